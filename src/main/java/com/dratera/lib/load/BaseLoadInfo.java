/*
 * ORMLite-persisted record of a load task, holding its owner, local file path, status, status
 * description and priority, each stored under a column named by these constants.
 */
package com.dratera.lib.load;

import com.j256.ormlite.field.DatabaseField;
import com.dratera.lib.data.OrmDto;

public class BaseLoadInfo extends OrmDto {
    private static final long serialVersionUID = 1L;
    /**
     * The field annotations use these names, so changing a value changes which database column
     * that field maps to.
     */
    public static final String COL_TOKEN = "ftoken";
    public static final String COL_OWNER_ID = "owner_id";
    public static final String COL_FILEPATH = "filpath";
    public static final String COL_STATUS_DESC = "status_desc";
    public static final String COL_STATUS = "status";
    public static final String COL_PRIORITY = "priority";
    /** 自动生成的唯一ID */
    @DatabaseField(columnName = COL_TOKEN, generatedId = true)
    public long token;

    /** 所属者ID */
    @DatabaseField(columnName = COL_OWNER_ID)
    public long ownerId;

    /** 文件在本地的路径 */
    @DatabaseField(columnName = COL_FILEPATH)
    public String filePath;

    /** 任务当前状态的描述 */
    @DatabaseField(columnName = COL_STATUS_DESC)
    public int statusDesc;

    /** 任务当前的状态 */
    @DatabaseField(columnName = COL_STATUS)
    public int status;

    /** 任务的优先级 */
    @DatabaseField(columnName = COL_PRIORITY)
    public int priority;

}
