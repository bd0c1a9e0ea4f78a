/*
 * ORMLite entity stored in the phoneCall table through DaoPhoneCall, holding a phone number and a
 * time per id.
 */
package com.dratera.android.dto.group3;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.android.datacache.DaoPhoneCall;
import com.dratera.lib.data.OrmDto;

@DatabaseTable(daoClass = DaoPhoneCall.class, tableName = phoneCallDT.TABLE_NAME)
public class phoneCallDT extends OrmDto {

    protected static final String TABLE_NAME = "phoneCall";
    public static final String DB_KEY = "phoneCallDT";
    /**
     * PHONE_ID is the same string as DB_KEY.
     */
    public static final String PHONE_ID = DB_KEY;
    public static final String COL_NAME  = "userId";
    private static final long serialVersionUID = 1L;
    /**
     * id = true makes the userId column the primary key, so each id has at most one row.
     */
    @DatabaseField(columnName = COL_NAME,id = true)
    public long id;
    @DatabaseField(columnName = "phoneNum")
    public String phoneNum;
    @DatabaseField(columnName = "time")
    public long time;


}
