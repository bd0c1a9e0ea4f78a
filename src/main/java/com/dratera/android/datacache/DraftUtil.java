/*
 * Stores and loads the current user's drafts in the draft_box table through the shared
 * DatabaseHelper. Every read, update and delete filters on the user id from PreferenceUtil, and
 * every insert stamps that id and the current time. Image and audio attachments are copied into a
 * private draft directory created when the class loads, and the draft then keeps the path of the
 * copy. The save helpers fill a Draft with a fixed type code (1 new feed, 2 forward, 3 comment, 4
 * long article, 5 reply to comment) and hand it to insertDraft. Long-article text is kept as a
 * blob that createDraft skips and loadArticleContent fetches on demand.
 */
package com.dratera.android.datacache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dratera.android.blog.DrateRaApplication;
import com.dratera.android.dto.Draft;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.bitmap.DiskLruCache;
import com.dratera.improtocol.utils.FileManager;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class DraftUtil {

    private static final String TAG = "DraftUtil";
    /**
     * Directory that receives the copied attachment files; it is set once by the static block.
     */
    private static File cacheDir = null;
    public final static String CACHE_DIR = "draft";

    static {
        // Runs on first use of the class, so DrateRaApplication.APP_CONTEXT must be set by then.
        cacheDir = DiskLruCache.getDiskCacheDir(DrateRaApplication.APP_CONTEXT, CACHE_DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Returns the current user's drafts, newest first. It returns null when there is no row or no
     * cursor, never an empty list. If reading a row throws, the exception is logged and the rows
     * built so far are returned.
     */
    public static ArrayList<Draft> getDrafts() {
        String query = DraftClumns.TIME + " DESC";
        // Locale.US keeps the user id in ASCII digits, because the id goes into the SQL text
        // rather than into a bound argument.
        String selection = String.format(Locale.US, "%s=%d", DraftClumns.USER_ID,
                PreferenceUtil.getUserID());

        Cursor cursor = DatabaseHelper.getDbHelperInstance().query("draft_box", null, selection,
                query);

        if (cursor != null) {
            ArrayList<Draft> drafts = null;
            try {
                if (cursor.moveToFirst()) {
                    drafts = new ArrayList<Draft>();

                    do {
                        Draft draft = createDraft(cursor);
                        drafts.add(draft);
                    } while (cursor.moveToNext());
                }
                return drafts;

            } catch (RuntimeException e) {
                MLog.w(TAG, "Caught unexpected exception.", e);
            } finally {
                cursor.close();
            }
            return drafts;
        }
        return null;
    }

    /**
     * Maps one cursor row to a Draft. Each field is set only when its column is not NULL, so NULL
     * columns leave the Draft defaults in place. article_content is not read here, which keeps
     * list queries light; loadArticleContent fetches it later.
     */
    private static Draft createDraft(Cursor cursor) {
        int index = cursor.getColumnIndex(DraftClumns._ID);
        // getColumnIndexOrThrow fails fast with IllegalArgumentException if a column is missing;
        // getDrafts and getDraft catch that as a RuntimeException.
        int contentIndex = cursor.getColumnIndexOrThrow(DraftClumns.CONTENT);
        int draftTypeCol = cursor.getColumnIndexOrThrow(DraftClumns.DRAFT_TYPE);
        int filepathCol = cursor.getColumnIndexOrThrow(DraftClumns.FILEPATH);
        int audiopathCol = cursor.getColumnIndexOrThrow(DraftClumns.AUDIOPATH);
        int forwardIdCol = cursor.getColumnIndexOrThrow(DraftClumns.FORWARD_ID);
        int forwardUsernameCol = cursor.getColumnIndexOrThrow(DraftClumns.FORWARD_USERNAME);
        int timeCol = cursor.getColumnIndexOrThrow(DraftClumns.TIME);
        int replyCommentId = cursor.getColumnIndexOrThrow(DraftClumns.REPLY_COMMENT_ID);
        int articleSummaryCol = cursor.getColumnIndexOrThrow(DraftClumns.ARTICLE_SUMMARY);
        int groupIdCol = cursor.getColumnIndexOrThrow(DraftClumns.GROUP_ID);

        int titleCol = cursor.getColumnIndexOrThrow(DraftClumns.ARTICLE_TITLE);
        int tagIdCol = cursor.getColumnIndexOrThrow(DraftClumns.TAG_ID);
        int tagNameCol = cursor.getColumnIndexOrThrow(DraftClumns.TAG_NAME);
        int dateTimeCol = cursor.getColumnIndexOrThrow(DraftClumns.DATE_TIME);

        Draft draft = new Draft();

        if (!cursor.isNull(index)) {
            draft.draftid = cursor.getLong(index);
        }

        if (!cursor.isNull(contentIndex)) {
            draft.content = cursor.getString(contentIndex);
        }

        if (!cursor.isNull(draftTypeCol)) {
            draft.draftType = cursor.getInt(draftTypeCol);
        }

        if (!cursor.isNull(filepathCol)) {
            draft.filePath = cursor.getString(filepathCol);
        }

        if (!cursor.isNull(audiopathCol)) {
            draft.audioPath = cursor.getString(audiopathCol);
        }

        if (!cursor.isNull(forwardIdCol)) {
            draft.forwardFeedId = cursor.getLong(forwardIdCol);
        }

        if (!cursor.isNull(forwardUsernameCol)) {
            draft.forwardUserName = cursor.getString(forwardUsernameCol);
        }

        if (!cursor.isNull(timeCol)) {
            draft.time = cursor.getLong(timeCol);
        }

        if (!cursor.isNull(replyCommentId)) {
            draft.replyCommentId = cursor.getLong(replyCommentId);
        }

        if (!cursor.isNull(articleSummaryCol)) {
            draft.articleSummary = cursor.getString(articleSummaryCol);
        }

        if (!cursor.isNull(groupIdCol)) {
            draft.groupId = cursor.getLong(groupIdCol);
        }

        if (!cursor.isNull(titleCol)) {
            draft.title = cursor.getString(titleCol);
        }

        if (!cursor.isNull(tagIdCol)) {
            draft.tagId = cursor.getInt(tagIdCol);
        }

        if (!cursor.isNull(tagNameCol)) {
            draft.tagName = cursor.getString(tagNameCol);
        }

        if (!cursor.isNull(dateTimeCol)) {
            draft.dateTime = cursor.getLong(dateTimeCol);
        }

        return draft;
    }

    /**
     * Returns -1 for a null draft, or otherwise the result of DatabaseHelper.insert. It mutates
     * the draft passed in: userId, time and both attachment paths are overwritten.
     */
    public static long insertDraft(Draft draft) {
        if (draft == null) {
            return -1;
        }

        draft.userId = PreferenceUtil.getUserID();
        draft.time = System.currentTimeMillis();

        if (!StringUtil.isNullOrEmpty(draft.filePath)) {
            // Copies the picture under a random UUID name, so two drafts that use the same source
            // file get separate copies; the draft is then pointed at the copy.
            String path = DiskLruCache.createFilePath(cacheDir, UUID.randomUUID().toString());
            FileManager.copyFile(new File(draft.filePath), new File(path));
            draft.filePath = path;
        }

        if (!StringUtil.isNullOrEmpty(draft.audioPath)) {
            // The audio copy gets the same random naming plus an ".amr" extension.
            String path = DiskLruCache.createFilePath(cacheDir, UUID.randomUUID().toString() + ".amr");
            FileManager.copyFile(new File(draft.audioPath), new File(path));
            draft.audioPath = path;
        }

        ContentValues values = createContentValues(draft);

        return DatabaseHelper.getDbHelperInstance().insert("draft_box", values);
    }

    /**
     * Builds the row values from a Draft. user_id comes from PreferenceUtil rather than
     * draft.userId. Null String fields are stored as NULL.
     */
    private static ContentValues createContentValues(Draft draft) {
        ContentValues values = new ContentValues();

        values.put(DraftClumns.CONTENT, draft.content);

        values.put(DraftClumns.DRAFT_TYPE, draft.draftType);

        values.put(DraftClumns.FILEPATH, draft.filePath);

        values.put(DraftClumns.AUDIOPATH, draft.audioPath);

        values.put(DraftClumns.FORWARD_ID, draft.forwardFeedId);

        values.put(DraftClumns.FORWARD_USERNAME, draft.forwardUserName);

        values.put(DraftClumns.TIME, draft.time);

        values.put(DraftClumns.USER_ID, PreferenceUtil.getUserID());

        values.put(DraftClumns.REPLY_COMMENT_ID, draft.replyCommentId);

        values.put(DraftClumns.ARTICLE_SUMMARY, draft.articleSummary);

        values.put(DraftClumns.GROUP_ID, draft.groupId);

        values.put(DraftClumns.TAG_ID, draft.tagId);
        values.put(DraftClumns.TAG_NAME, draft.tagName);
        values.put(DraftClumns.ARTICLE_TITLE, draft.title);
        values.put(DraftClumns.DATE_TIME, draft.dateTime);

        // article_content is added only when non-null, so an update with a null articleContent
        // leaves the stored blob unchanged; getBytes uses the platform charset, the same one
        // loadArticleContent decodes with.
        if (draft.articleContent != null)
            values.put(DraftClumns.ARTICLE_CONTENT, draft.articleContent.getBytes());
        return values;
    }

    /**
     * Matches only the current user's row and returns 0 if the id is not theirs. Old attachment
     * files are deleted after the new ones are copied, unless the draft still points at them.
     */
    public static int updateDraft(Draft draft) {

        // Filtering on both _id and user_id means the old-draft lookup, the file cleanup and the
        // update all touch only a row owned by the current user.
        String selection = String.format(Locale.US, "%s=%d AND %s=%d", DraftClumns._ID,
                draft.draftid, DraftClumns.USER_ID, PreferenceUtil.getUserID());

        // Fetched before any copying, so its paths can be compared with the new ones afterwards.
        Draft old = getDraft(selection);

        if (!StringUtil.isNullOrEmpty(draft.filePath)) {
            // Unlike insertDraft, the new name is derived from the draft's current path instead of
            // a random UUID.
            String path = DiskLruCache.createFilePath(cacheDir, draft.filePath);
            FileManager.copyFile(new File(draft.filePath), new File(path));
            draft.filePath = path;
        }

        if (!StringUtil.isNullOrEmpty(draft.audioPath)) {
            String path = DiskLruCache.createFilePath(cacheDir, draft.audioPath);
            FileManager.copyFile(new File(draft.audioPath), new File(path));
            draft.audioPath = path;
        }

        // Deletes the old picture only when the new path differs from it, so a file the draft
        // still uses is kept.
        if (old != null && old.filePath != null && !old.filePath.equals(draft.filePath)) {
            File file = new File(old.filePath);
            if (file.exists()) {
                file.delete();
            }
        }

        if (old != null && old.audioPath != null && !old.audioPath.equals(draft.audioPath)) {
            File file = new File(old.audioPath);
            if (file.exists()) {
                file.delete();
            }
        }

        ContentValues values = createContentValues(draft);

        return DatabaseHelper.getDbHelperInstance().update("draft_box", values, selection);
    }

    /**
     * Returns the first row that matches selection, or null if no row matches, if the query gives
     * no cursor, or if mapping the row throws.
     */
    private static Draft getDraft(String selection) {
        Draft draft = null;
        Cursor cursor = DatabaseHelper.getDbHelperInstance().query("draft_box", null, selection,
                null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    draft = createDraft(cursor);
                }
            } catch (RuntimeException e) {
                MLog.w(TAG, "Caught unexpected exception.", e);
            } finally {
                cursor.close();
            }
        }

        return draft;
    }

    /**
     * Removes only the database row for the current user and returns the count, 0 or 1; attachment
     * files in the draft directory are not deleted.
     */
    public static int deleteDraft(long id) {
        String selection = String.format(Locale.US, "%s=%d AND %s=%d", DraftClumns._ID, id,
                DraftClumns.USER_ID, PreferenceUtil.getUserID());
        return DatabaseHelper.getDbHelperInstance().delete("draft_box", selection);
    }

    /**
     * Type 1 is a new feed; picPath, if non-empty, is copied into the draft directory by
     * insertDraft.
     */
    public static long saveNewFeed(String content, String picPath) {
        Draft draft = new Draft();
        draft.content = content;
        draft.filePath = picPath;
        // new feed
        draft.draftType = 1;

        return insertDraft(draft);
    }

    public static long saveForward(String content, long forwardFeedId, String forwardUserName) {
        Draft draft = new Draft();
        draft.content = content;
        draft.forwardFeedId = forwardFeedId;
        draft.forwardUserName = forwardUserName;
        // forward
        draft.draftType = 2;

        return insertDraft(draft);
    }

    /**
     * Same fields as saveForward; only the type code, 3, differs.
     */
    public static long saveComment(String content, long forwardFeedId, String forwardUserName) {
        Draft draft = new Draft();
        draft.content = content;
        draft.forwardFeedId = forwardFeedId;
        draft.forwardUserName = forwardUserName;
        // comment
        draft.draftType = 3;

        return insertDraft(draft);
    }

    /**
     * The reply target's user name goes into the forward_username column, and the comment id into
     * reply_comment_id.
     */
    public static long saveReplyComment(String content, long forwardFeedId, long replyCommentId,
            String replyUserName) {
        Draft draft = new Draft();
        draft.content = content;
        draft.forwardFeedId = forwardFeedId;
        draft.forwardUserName = replyUserName;
        draft.replyCommentId = replyCommentId;
        // reply to a comment
        draft.draftType = 5;

        return insertDraft(draft);
    }

    /**
     * The title is stored in the content column and the body in articleContent. A null body
     * becomes "". The summary is the first 30 characters: a 45-character body gives characters 0
     * to 29, and a 12-character body is used whole.
     */
    public static long saveLongArticle(String title, String content) {
        if (content == null)
            content = "";

        Draft draft = new Draft();
        draft.content = title;
        draft.articleContent = content;
        if (content.length() > 30) {
            draft.articleSummary = content.substring(0, 30);
        } else {
            draft.articleSummary = content;
        }

        // long article
        draft.draftType = 4;

        return insertDraft(draft);
    }

    /**
     * Returns the cached articleContent if present. Otherwise it reads the blob for the current
     * user's row and caches the result in the draft: "" when the row or blob is missing or reading
     * throws, and null only when the query gives no cursor.
     */
    public static String loadArticleContent(Draft draft) {
        String content = null;
        if (draft.articleContent != null) {
            content = draft.articleContent;
        } else {
            String selection = String.format(Locale.US, "%s=%d AND %s=%d", DraftClumns._ID,
                    draft.draftid, DraftClumns.USER_ID, PreferenceUtil.getUserID());
            Cursor cursor = DatabaseHelper.getDbHelperInstance().query("draft_box", null,
                    selection, null);
            if (cursor != null) {
                content = "";
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndexOrThrow(DraftClumns.ARTICLE_CONTENT);

                        if (!cursor.isNull(index)) {
                            byte[] bytes = cursor.getBlob(index);
                            content = new String(bytes);
                        }
                    }
                } catch (RuntimeException e) {
                    MLog.w(TAG, "Caught unexpected exception.", e);
                } finally {
                    cursor.close();
                }
                draft.articleContent = content;
            }
        }
        return content;
    }

    /**
     * Updates only the in-memory draft, with the same 30-character summary rule as
     * saveLongArticle; nothing is written to the database here.
     */
    public static void saveArticleContent(Draft draft, String content) {
        if (content == null)
            content = "";
        draft.articleContent = content;
        if (content.length() > 30) {
            draft.articleSummary = content.substring(0, 30);
        } else {
            draft.articleSummary = content;
        }
    }

}
