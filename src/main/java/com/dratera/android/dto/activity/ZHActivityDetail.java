/*
 * Detail model of an activity, adding description, poster, member and location data to the summary
 * fields of ZHNewActivity. getPics prunes posters in place, and getShareStr builds share text from
 * the inherited times, location and owner.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.user.ZHNewLightUser;
import com.dratera.lib.util.StringUtil;

import java.util.ArrayList;

public class ZHActivityDetail extends ZHNewActivity {
	
	private static final long serialVersionUID = -5974391163108733882L;

	/** Activity介绍Url */
	@SerializedName("des_url")
	public String desUrl;
	
	/** 活动简介 */
	@SerializedName("des")
	public String desc;
	
	/** 关注成员列表 */
	@SerializedName("intrestedlist")
	public ArrayList<ZHNewLightUser> intrestedList;
	
	@SerializedName("share_text")
    public String shareText;
	
	/** 报名人数满 */
	@SerializedName("isfull")
	public boolean isFull;
	
	/** 是否已报名 */
	@SerializedName("isregisted")
	public boolean isRegisted;
	
	/**
	 * 图片集合
	 */
	@SerializedName("posters")
	public ArrayList<ZHPicture> posters;
	
	/** 已报名成员列表 */
	@SerializedName("registedlist")
	public ArrayList<ZHNewLightUser> registedList;
	
	/** 人数限制 */
	@SerializedName("limited")
	public int limited;
	
	/** 经度	 */
	@SerializedName("lon")
	public String lon;
	
	/** 纬度	 */
	@SerializedName("lat")
	public String lat;
	
	@SerializedName("phonenum")
	public ArrayList<String> phonenum;

	/**
	 * 图片，去掉id为空的项
	 */
	public ArrayList<ZHPicture> getPics(){
		// Removes each poster whose id is empty from the same list it returns; i and size both
		// step back after a removal so the element shifted into slot i is checked next. Example:
		// ids "a", "", "" remove slot 1, size drops to 2, and the next empty id is removed,
		// leaving one poster.
		int size = posters.size();
		for(int i = 0; i < size; i++){
			ZHPicture pic = posters.get(i);
			if(pic.id.length() == 0){
				posters.remove(pic);
				i--;
				size--;
			}
		}
		return posters;
	}
	
	/**
	 * Builds up to three lines: time, location, then owner with no trailing newline, skipping
	 * empty parts. The time shows "start 至 end" when both are set, only the start when the end is
	 * missing, and nothing when only the end exists.
	 */
	public String getShareStr(){
		StringBuffer shareStr = new StringBuffer();
		String timeStr= "";
		
		String startTime = getStartTime();
		String endTime = getEndTime();
		if(!StringUtil.isNullOrEmpty(endTime) && !StringUtil.isNullOrEmpty(startTime)){
			timeStr = timeStr + startTime + " 至 " + endTime;
		}else if(!StringUtil.isNullOrEmpty(startTime)){
			timeStr = timeStr + startTime;
		}
		
		if(!StringUtil.isNullOrEmpty(timeStr)){
			timeStr = "时间：" + timeStr;
		}
		
		if(!StringUtil.isNullOrEmpty(timeStr)){
			shareStr.append(timeStr + "\n");
		}
		
		if(!StringUtil.isNullOrEmpty(location)){
			shareStr.append("地点：" + location + "\n");
		}
		
		if(!StringUtil.isNullOrEmpty(owner)){
			shareStr.append("发起：" + owner);
		}
		
		return shareStr.toString();
	}
}
