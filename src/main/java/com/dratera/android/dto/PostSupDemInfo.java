/*
 * An ORMLite-persisted record of a supply or demand post being uploaded, stored through
 * PostSupDemDao. Image paths and ids are comma-joined strings that appenImgId extends and getPaths
 * and getImgIds split. generateInfo builds a ZHIMSupplyDemand from the title, description, time,
 * ability type, images, inherited token and status, and the current user's stored id, nickname and
 * avatar.
 */
package com.dratera.android.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratera.android.datacache.PostSupDemDao;
import com.dratera.android.dto.group3.ZHIMSupplyDemand;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.load.BaseLoadInfo;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

@DatabaseTable(daoClass = PostSupDemDao.class, tableName = PostSupDemInfo.TABLE_NAME)
public class PostSupDemInfo extends BaseLoadInfo {
	public static final long serialVersionUID = 1L;
	/**数据表名*/
	public static final String TABLE_NAME = "post_sup_dem_info";
	/**列名称*/	
	public static final String COL_UPLOAD_TOKEN = "sd_upload_token";
	public static final String COL_TITLE = "sd_title";
	public static final String COL_DES = "sd_des";
	public static final String COL_LOCAL_ID = "sd_local_id";
	public static final String COL_CITY_ID = "sd_city_id";
	public static final String COL_CREATE_TIME = "sd_create_itme";
	public static final String COL_GROUP_ID = "sd_group_id";
	public static final String COL_IMG_IDS = "sd_image_id";	
	public static final String COL_IMG_PATHS = "sd_image_path";
	public static final String COL_ALL_IMG_PATHS = "sd_all_image_path";
	public static final String COL_TYPE = "sd_type";
	public static final String COL_NAME = "sd_name";
	
	
	/**分隔符*/
	public static final String PATH_SPLIT = ",";
	
	@DatabaseField(columnName = COL_UPLOAD_TOKEN)
	public long uploadToken;
	@DatabaseField(columnName = COL_LOCAL_ID)
	public String localId;
	@DatabaseField(columnName = COL_CITY_ID)
	public long city_id;
	@DatabaseField(columnName = COL_TITLE)
	public String title;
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
	public int abilityType;
	@DatabaseField(columnName = COL_NAME)
	public String abilityName;
	
	/**
	 * Returns null for a null or empty imgPaths. Otherwise it returns the comma-split parts.
	 */
	public String[] getPaths()
	{
		if(StringUtil.isNullOrEmpty(imgPaths))
			return null;
		
		return imgPaths.split(PATH_SPLIT);
	}
	
	/**
	 * Adds an id after a comma, or stores it alone when the list is empty. "4" then "8" gives
	 * "4,8".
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
	 * Uses -1 in place of a server id. createTime becomes post_time.
	 */
	public ZHIMSupplyDemand generateInfo() {
		ZHIMSupplyDemand info = new ZHIMSupplyDemand();
		
		info.postToken = this.token;
		info.postStatus = this.status;
		info.id = -1;
		info.title = this.title;
		info.des = this.des;
		info.post_time = this.createTime;
		// The stored abilityType becomes the type. abilityName is not carried over.
		info.type = this.abilityType;

		// pic_url is left unset when there are no images. Otherwise it gets one ZHPicture per
		// path, so "x,y" gives two.
		if(!StringUtil.isNullOrEmpty(imgAllPaths))
		{
			info.pic_url = new ArrayList<ZHPicture>();
			String[] paths = imgAllPaths.split(PATH_SPLIT);
			
			if(paths != null){
				for(String str:paths)
				{
					ZHPicture pic = new ZHPicture();
					pic.url = str;
					info.pic_url.add(pic);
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
