/*
 * An ORMLite-persisted record of a group feed post being uploaded, stored through PostFeedDao.
 * Image paths and ids are held as comma-joined strings and split by getPaths and getImgIds. Two
 * builders turn the record into display objects that carry the current user's stored id, nickname
 * and avatar: generateInfo returns a GroupFeed with the inherited token and status, and
 * generateNewFeedInfo returns a ZHIMFeed.
 */
package com.dratera.android.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.android.datacache.PostFeedDao;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.group.ZHIMFeed;
import com.dratera.android.dto.group.ZHImFeedTypeData;
import com.dratera.android.dto.group.ZHImPicData;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.load.BaseLoadInfo;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

@DatabaseTable(daoClass = PostFeedDao.class, tableName = PostFeedInfo.TABLE_NAME)
public class PostFeedInfo extends BaseLoadInfo {
	private static final long serialVersionUID = 1L;
	/**数据表名*/
	public static final String TABLE_NAME = "post_feed_info";
	/**列名称*/	
	public static final String COL_UPLOAD_TOKEN = "feed_upload_token";
	public static final String COL_CONTENT = "feed_content";
	public static final String COL_LOCAL_ID = "feed_local_id";
	public static final String COL_CREATE_TIME = "feed_create_itme";
	public static final String COL_TITLE = "feed_title";
	public static final String COL_IMG_IDS = "feed_image_id";	
	public static final String COL_IMG_PATHS = "feed_image_path";
	public static final String COL_ALL_IMG_PATHS = "feed_all_image_path";
	public static final String COL_GROUP_ID = "feed_group_id";
	public static final String COL_TYPE = "feed_type";

	/**分隔符*/
	public static final String PATH_SPLIT = ",";
	
	@DatabaseField(columnName = COL_UPLOAD_TOKEN)
	public long uploadToken;
	@DatabaseField(columnName = COL_LOCAL_ID)
	public String localId;
	@DatabaseField(columnName = COL_CONTENT)
	public String content = null;
	@DatabaseField(columnName = COL_TITLE)
	public String title;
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
	public int type;
	
	/**
	 * Returns null when imgPaths is null or empty. Otherwise it returns the comma-split parts,
	 * with trailing empty parts dropped.
	 */
	public String[] getPaths()
	{
		if(StringUtil.isNullOrEmpty(imgPaths))
			return null;
		
		return imgPaths.split(PATH_SPLIT);
	}
	
	/**
	 * Starts the list with the first id and then joins each later id with a comma, so "3" followed
	 * by "5" gives "3,5".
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
	 * id is -1 in place of a server id. The group holds only groudId, and the comment and praise
	 * flags start false.
	 */
	public GroupFeed generateInfo() {
		GroupFeed info = new GroupFeed();
		info.postToken = this.token;
		info.id = -1;
		info.content = this.content;
		info.ctime = this.createTime;
		info.group = new ZHNewGroup();
		info.group.id = groudId;
		// Type 0 means no images. Otherwise type 256 gets one ZHImPicData per comma-separated
		// path, in order: "a,b" gives two images, a then b.
		if(StringUtil.isNullOrEmpty(imgAllPaths))
		{
			info.type = 0;
		}
		else
		{
			info.type = 256;
			info.typeData = new ZHImFeedTypeData();
			info.typeData.images = new ArrayList<ZHImPicData>();
			String[] paths = imgAllPaths.split(PATH_SPLIT);
			
			if(paths != null){
				for(String str:paths)
				{
					ZHImPicData pic = new ZHImPicData();
					pic.url = str;
					info.typeData.images.add(pic);
				}				
			}
		}
		info.user = new ZHNewUser();
		info.user.uid = AppPreference.getInstance().getUserID();
		info.user.name = AppPreference.getInstance().getProxyNickName();
		info.user.avatarUrl = AppPreference.getInstance().getProxyAvatar();
		info.isCommented = false;
		info.isPraised = false;
		
		info.postStatus = this.status;

		return info;
	}

	/**
	 * Performs the same content, time, group, image and user mapping as generateInfo, but into a
	 * ZHIMFeed. It sets no id, postToken, postStatus or comment and praise flags.
	 */
	public ZHIMFeed generateNewFeedInfo() {
		ZHIMFeed info = new ZHIMFeed();

		info.content = this.content;
		info.ctime = this.createTime;
		info.group = new ZHNewGroup();
		info.group.id = groudId;
		
		if(StringUtil.isNullOrEmpty(imgAllPaths))
		{
			info.type = 0;
		}
		else
		{
			info.type = 256;
			info.typeData =  new ZHImFeedTypeData();
			info.typeData.images = new ArrayList<ZHImPicData>();
			String[] paths = imgAllPaths.split(PATH_SPLIT);
			
			if(paths != null){
				for(String str:paths)
				{
					ZHImPicData pic = new ZHImPicData();
					pic.url = str;
					info.typeData.images.add(pic);
				}				
			}
		}

		info.user = new ZHNewUser();
		info.user.uid = AppPreference.getInstance().getUserID();
		info.user.name = AppPreference.getInstance().getProxyNickName();
		info.user.avatarUrl = AppPreference.getInstance().getProxyAvatar();
		
		return info;
	}
}
