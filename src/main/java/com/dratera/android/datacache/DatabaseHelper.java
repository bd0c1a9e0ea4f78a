/*
 * Owns the app's single SQLite database: it defines six cache tables, seeds the channel table and
 * migrates older schemas when the version changes. The instance is created lazily through
 * getDbHelperInstance, and its constructor opens a writable connection; opening that connection is
 * what makes SQLiteOpenHelper call onCreate, onUpgrade or onDowngrade. Callers such as DraftUtil
 * then use the thin query, insert, update and delete wrappers. All of these wrappers pass null
 * selection arguments, so every condition must arrive as a complete SQL clause. doTransaction runs
 * a TranOperation callback on the same connection inside one transaction.
 */
package com.dratera.android.datacache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratera.android.blog.DrateRaApplication;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "dratera.db";
    /**
     * onUpgrade switches on the old version, so each bump needs a step from the version before
     * it there, or the upgrade drops and recreates every table.
     */
    private static final int DATABASE_VERSION = 47;

    /**
     * Old schema versions that onUpgrade recognises; the switch uses 45 and 46, and 47 equals
     * DATABASE_VERSION.
     */
    private static final int VERSION_13_04_09 = 45;
    private static final int VERSION_13_06_01 = 46;
    private static final int VERSION_13_08_10 = 47;

    /**
     * Opened once in the constructor and shared by every wrapper method and by doTransaction.
     */
    private final SQLiteDatabase db;
    /**
     * Set on the first getDbHelperInstance call and kept for the life of the process.
     */
    private static DatabaseHelper dbHelper = null;

    /**
     * Synchronized so concurrent first calls create only one instance.
     * DrateRaApplication.APP_CONTEXT must already be set.
     */
    public synchronized static DatabaseHelper getDbHelperInstance() {
        if (dbHelper == null) {
            dbHelper = new DatabaseHelper(DrateRaApplication.APP_CONTEXT);
        }
        return dbHelper;
    }

    private DatabaseHelper(Context context) {
        // calls the super constructor, requesting the default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // The first getWritableDatabase call creates or migrates the file, so building the helper
        // can run onCreate, onUpgrade or onDowngrade before the constructor returns.
        db = getWritableDatabase();
    }

    private void createTables(SQLiteDatabase db) {
        // kvtable and draft_box get an autoincrement _id; the other four tables have no declared
        // key, so nothing in the schema stops duplicate rows.
        String sql = "CREATE TABLE kvtable (_id INTEGER PRIMARY KEY AUTOINCREMENT, key STRING, ctime INTEGER, max_id INTEGER, last_modified INTEGER, bytes BLOB);";
        db.execSQL(sql);

        sql = "CREATE TABLE search_history_table (uid INTEGER, type STRING, bytes BLOB);";
        db.execSQL(sql);

        // Column names here must match the DraftClumns constants, because DraftUtil reads and
        // writes the table only through those names.
        sql = "CREATE TABLE draft_box (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, type INTEGER, filepath STRING, forward_id INTEGER, forward_username STRING, time INTEGER, content STRING, reply_comment_id INTEGER, article_summary STRING, audiopath STRING, group_id INTEGER, tag_id INTEGER, tag_name STRING, article_title STRING, date_time INTEGER, article_content BLOB);";
        db.execSQL(sql);

        sql = "CREATE TABLE channel (chid INTEGER, type INTEGER, tag INTEGER, name STRING);";
        db.execSQL(sql);

        sql = "CREATE TABLE atuser_history_table (uid INTEGER, username STRING);";
        db.execSQL(sql);

        sql = "CREATE TABLE web_cache (content_length INTEGER, key STRING, last_visit_time INTEGER, maxage INTEGER, created INTEGER, content BLOB, timestamp INTEGER, filepath STRING);";
        db.execSQL(sql);
    }

    /**
     * IF EXISTS lets this run on a database where some or all of the tables are already missing.
     */
    private void deleteTables(SQLiteDatabase db) {
        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "kvtable"));
        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "search_history_table"));
        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "draft_box"));
        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "channel"));
        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "atuser_history_table"));
        db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "web_cache"));
    }

    /**
     * Seeds six channel rows, all with type 1; onCreate, the version 45 upgrade step and the
     * default rebuild all call it, and each call appends rows, so a caller that reuses existing
     * data must clear channel first.
     */
    private void initvalues(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("chid", 2);
        values.put("type", 1);
        values.put("name", "天下");
        db.insert("channel", "_id", values);

        values = new ContentValues();
        values.put("chid", 3);
        values.put("type", 1);
        values.put("name", "商道");
        db.insert("channel", "_id", values);

        values = new ContentValues();
        values.put("chid", 4);
        values.put("type", 1);
        values.put("name", "主角");
        db.insert("channel", "_id", values);

        values = new ContentValues();
        values.put("chid", 5);
        values.put("type", 1);
        values.put("name", "生活");
        db.insert("channel", "_id", values);

        values = new ContentValues();
        values.put("chid", 7);
        values.put("type", 1);
        values.put("name", "悦读");
        db.insert("channel", "_id", values);

        values = new ContentValues();
        values.put("chid", 10003);// 影像
        values.put("type", 1);
        values.put("name", "影像");
        db.insert("channel", "_id", values);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
        initvalues(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Switches on the old version. 45 and 46 migrate in place step by step and keep drafts.
        // Any other old version falls through to default and loses all data.
        switch (oldVersion) {
            // Adds the four draft columns that createTables already declares, so a version 45
            // draft_box reaches the current shape without losing its rows.
            case VERSION_13_04_09:
                String sql = alterSql("draft_box", "tag_id", " INTEGER");
                db.execSQL(sql);
                sql = alterSql("draft_box", "tag_name", " STRING");
                db.execSQL(sql);
                sql = alterSql("draft_box", "article_title", " STRING");
                db.execSQL(sql);
                sql = alterSql("draft_box", "date_time", " INTEGER");
                db.execSQL(sql);

                // Clears channel before reseeding so that initvalues does not add a second copy of
                // each channel.
                db.execSQL("delete from channel");
                initvalues(db);

                // Inside this case oldVersion is 45, so the condition holds; types 2, 3 and 5 are
                // the codes DraftUtil gives to forward, comment and reply-to-comment drafts.
                if (oldVersion <= VERSION_13_04_09) {
                    // 清空动态、评论等草稿
                    db.execSQL("delete from draft_box where type in (2,3,5)");
                }
                // falls through to the 46 to 47 step
            case VERSION_13_06_01:
                // Drops and recreates search_history_table with the current layout, so all saved
                // search history is lost on this step.
                db.execSQL(String.format("DROP TABLE IF EXISTS %s;", "search_history_table"));
                sql = "CREATE TABLE search_history_table (uid INTEGER, type STRING, bytes BLOB);";
                db.execSQL(sql);
                // Stops the fall-through; without the break, the 45 and 46 upgrades would also run
                // the default branch and wipe every table.
                break;

            default:
                // Any unrecognised old version is rebuilt from scratch: all six tables are dropped
                // and recreated, and the channels are reseeded.
                deleteTables(db);
                createTables(db);
                initvalues(db);
                break;
        }
    }

    /**
     * For example, alterSql("draft_box", "tag_id", " INTEGER") yields "ALTER TABLE draft_box ADD
     * COLUMN tag_id  INTEGER"; the extra space from the type argument is harmless to SQLite.
     */
    private String alterSql(String tableName, String clumn, String type) {
        return String.format("ALTER TABLE %s ADD COLUMN %s %s", tableName,
                clumn, type);
    }

    /**
     * Callback that does its database work inside doTransaction, using the connection it is
     * handed.
     */
    interface TranOperation {
        public void doTransation(SQLiteDatabase db);
    }

    /**
     * Commits only if doTransation returns normally; if it throws, endTransaction runs without the
     * success mark, so the work is rolled back and the exception propagates.
     */
    protected void doTransaction(TranOperation ope) {
        db.beginTransaction();
        try {
            ope.doTransation(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A null selection returns every row and a null sortOrder leaves the order to SQLite; the
     * caller must close the returned cursor.
     */
    public Cursor query(String table, String[] columns, String selection, String sortOrder) {
        return db.query(table, columns, selection, null, null, null, sortOrder);
    }

    /**
     * limit is passed as SQL text, for example "10", and a null limit returns all matching rows.
     */
    public Cursor query(String table, String[] columns, String selection, String sortOrder, String limit) {
        return db.query(table, columns, selection, null, null, null, sortOrder, limit);
    }

    public long insert(String table, ContentValues initialValues) {
        // Returns the new row id, or -1 if SQLite rejects the insert; "_id" is the null-column
        // hack used when initialValues is empty.
        return db.insert(table, "_id", initialValues);
    }

    public int update(String table, ContentValues values, String whereClause) {
        // Returns the number of rows changed; a null whereClause updates every row in the table.
        return db.update(table, values, whereClause, null);
    }

    public int delete(String table, String whereClause) {
        // Returns the number of rows removed; a null whereClause empties the table.
        return db.delete(table, whereClause, null);
    }

    /**
     * Rebuilds empty tables but, unlike onCreate, does not call initvalues, so channel stays empty
     * after a downgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        deleteTables(db);
        createTables(db);
    }

}
