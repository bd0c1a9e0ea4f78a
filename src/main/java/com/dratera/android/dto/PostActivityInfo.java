/*
 * An ORMLite-persisted record of an activity being posted, stored through PostActivityDao under
 * the column names declared here. Image paths and uploaded image ids are kept as comma-joined
 * strings: appenImgId adds one id at a time, and getPaths and getImgIds split the strings back
 * into arrays. generateInfo builds a ZHNewActivity from these fields, the inherited token and
 * status, the current user's stored nickname and id, and the group looked up by groudId.
 */
package com.dratera.android.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.android.datacache.PostActivityDao;
import com.dratera.android.dto.activity.ZHNewActivity;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMGroup;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.load.BaseLoadInfo;
import com.dratera.lib.util.StringUtil;

@DatabaseTable(daoClass = PostActivityDao.class, tableName = PostActivityInfo.TABLE_NAME)
public class PostActivityInfo extends BaseLoadInfo {
	private static final long serialVersionUID = 1L;
	/**数据表名*/
	public static final String TABLE_NAME = "post_activity_info";
	/**列名称*/	
	public static final String COL_UPLOAD_TOKEN = "activity_upload_token";
	public static final String COL_ACTIVITY_ID = "activity_id";
	public static final String COL_STARTTIME = "activity_starttime";
	public static final String COL_ENDTIME = "activity_endtime";
	public static final String COL_LOC = "activity_location";
	public static final String COL_LIMIT = "activity_limit";
	public static final String COL_LOCAL_ID = "activity_local_id";
	public static final String COL_CREATE_TIME = "activity_create_itme";
	public static final String COL_TITLE = "activity_title";
	public static final String COL_MONEY = "activity_money";
	public static final String COL_DES = "activity_des";
	public static final String COL_IMG_IDS = "activity_image_id";	
	public static final String COL_IMG_PATHS = "activity_image_path";
	public static final String COL_ALL_IMG_PATHS = "activity_all_image_path";
	public static final String COL_GROUP_ID = "activity_group_id";
	public static final String COL_TYPE = "activity_type";
	public static final String COL_LAT = "activity_lat";
	public static final String COL_LON = "activity_lon";
	public static final String COL_CITY_ID = "activity_city_id";
	
	/**分隔符*/
	public static final String PATH_SPLIT = ",";
	
	@DatabaseField(columnName = COL_UPLOAD_TOKEN)
	public long uploadToken;
	@DatabaseField(columnName = COL_ACTIVITY_ID)
	public long activityId;
	@DatabaseField(columnName = COL_STARTTIME)
	public long startTime;
	@DatabaseField(columnName = COL_ENDTIME)
	public long endTime;
	@DatabaseField(columnName = COL_LOC)
	public String location;
	@DatabaseField(columnName = COL_LIMIT)
	public int limit;
	@DatabaseField(columnName = COL_LOCAL_ID)
	public String localId;
	@DatabaseField(columnName = COL_TITLE)
	public String title;
	@DatabaseField(columnName = COL_MONEY)
	public int money;
	@DatabaseField(columnName = COL_DES)
	public String des;
	@DatabaseField(columnName = COL_IMG_PATHS)
	public String imgPaths;
	@DatabaseField(columnName = COL_ALL_IMG_PATHS)
	public String imgAllPaths;
	@DatabaseField(columnName = COL_IMG_IDS)
	public String imgIds;
	@DatabaseField(columnName = COL_CREATE_TIME)
	public long createTime;
	@DatabaseField(columnName = COL_GROUP_ID)
	public long groudId;
	@DatabaseField(columnName = COL_TYPE)
	public String type;
	@DatabaseField(columnName = COL_LAT)
	public String lat;
	@DatabaseField(columnName = COL_LON)
	public String lon;
	@DatabaseField(columnName = COL_CITY_ID)
	public long city_id;
	
	/**
	 * Returns null, not an empty array, when imgPaths is null or empty. "a.jpg,b.jpg" gives two
	 * elements. String.split drops trailing empty strings, so "a.jpg," gives one.
	 */
	public String[] getPaths()
	{
		if(StringUtil.isNullOrEmpty(imgPaths))
			return null;
		
		return imgPaths.split(PATH_SPLIT);
	}
	
	/**
	 * A comma is added only once an id is already present. Starting from null, "7" gives "7", and
	 * then "9" gives "7,9". Duplicate ids are kept.
	 */
	public void appenImgId(String id)
	{
		if(StringUtil.isNullOrEmpty(imgIds))
			imgIds = id;
		else
			imgIds += PATH_SPLIT + id;
	}
	
	public String[] getImgIds()
	{
		if(StringUtil.isNullOrEmpty(imgIds))
			return null;
		
		return imgIds.split(PATH_SPLIT);
	}
	
	/**
	 * True only for a positive activityId. An id of 0 or below counts as not editing.
	 */
	public boolean isEdit()
	{
		return activityId > 0;
	}
	
	public ZHNewActivity generateInfo() {
		ZHNewActivity info = new ZHNewActivity();
		
		info.postToken = this.token;
		// Uses -1 in place of a server id.
		info.id = -1;
		info.startTime = this.startTime;
		info.endTime = this.endTime;
		info.location = this.location;
		info.name = this.title;
		info.owner = AppPreference.getInstance().getProxyNickName();
		info.ownerId = AppPreference.getInstance().getUserID();
		// A fixed display state meaning "publishing".
		info.state = "发布中";
		info.postStatus = this.status;
		// Reads the IM group for groudId from the local database and passes the result straight
		// into the ZHNewGroup constructor.
		IMGroup group = DatabaseHelper.getHelper().getGroupDao().getGroupById(groudId);
		info.group = new ZHNewGroup(group);
		// Only the first image path becomes the avatar: "a.jpg,b.jpg" gives "a.jpg". The length
		// check matters because a string made only of commas, such as ",,", splits into a
		// zero-length array.
		if(!StringUtil.isNullOrEmpty(imgAllPaths))
		{
			String[] paths = imgAllPaths.split(PATH_SPLIT);
			
			if(paths.length > 0){
				info.avatarUrl = paths[0];
			}
		}
		return info;
	}
}
