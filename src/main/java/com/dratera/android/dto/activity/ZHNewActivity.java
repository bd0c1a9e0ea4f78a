/*
 * Summary model of an activity as Gson reads it from JSON, and the base class of ZHActivityDetail.
 * Start and end times arrive as epoch seconds and become display strings; the state label string
 * decides the icon style and whether signing up applies.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHCityInfo;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;

public class ZHNewActivity implements Serializable{

	private static final long serialVersionUID = 7251936622834193760L;
	
	/**
	 * 活动已结束，灰色背景白字
	 */
	public static final int STATUS_TYPE_GRAY = 0; 
	/**
	 * 正在报名，活动正在进行， 活动已经完成  白色背景黑字
	 */
	public static final int STATUS_TYPE_LIGHT = 1; 
	
	/**
	 * These codes are separate from the label string in state and are not read by any method of
	 * this class.
	 */
	public static final int STATE_GOING = 1000; 
	public static final int STATE_DONE = 1001; 
	public static final int STATE_NOSTART = 1002; 
	
	/**
	 * 活动ID
	 */
	@SerializedName("id")
	public long id;
	
	@SerializedName("owner")
	public String  owner;
	
	/**
	 * 活动大图
	 */
	@SerializedName("avatar_url")
	public String avatarUrl;
	
	/**
	 * 开始时间
	 */
	@SerializedName("start_time")
	public long startTime; 
	
	@SerializedName("state")
	public String state;
	
	/** 结束时间 */
	@SerializedName("end_time")
	public long endTime;
	
	/**
	 * 地点
	 */
	@SerializedName("location")
	public String location;
	
	/**
	 * 城市ID
	 */
	@SerializedName("city_info")
	public ZHCityInfo city_info;
	
	/**
	 * 活动名
	 */
	@SerializedName("name")
	public String name;
	
	@SerializedName("group")
	public ZHNewGroup group;
	
	@SerializedName("money")
	public int money;
	
	@SerializedName("ownerid")
	public long ownerId;
	
	@SerializedName("state_type")
	public int stateType;//0：报名结束或截止，也就是灰色底的活动；1：正在报名，活动正在进行， 活动已经完成，也就是白色的活动;
	/**
	 * 报名人数
	 */
	@SerializedName("registedcount")
	public int registedCount;
	
	
	/**
	 * 关注人数
	 */
	@SerializedName("intrestedcount")
	public int intrestedCount;
	
	@SerializedName("activity_type")
	public String type;
	
	public long postToken;// 上传的唯一id
	public int postStatus;

	/**
	 * Converts seconds to milliseconds before formatting; zero or negative gives "". Example:
	 * 1500000000 becomes 1500000000000 ms.
	 */
	public String getStartTime(){
		if(startTime > 0){
			return StringUtil.getTimeString(startTime*1000);
		}else{
			return "";
		}
	}
	
	public String getEndTime(){
		if(endTime > 0){
			return StringUtil.getTimeString(endTime*1000);
		}else{
			return "";
		}
	}
	
	/**
	 * Light when state matches either label checked below, gray for every other value.
	 */
	public int getIconState() {
		int iState = STATUS_TYPE_GRAY;
		if (StringUtil.isEquals(this.state,"进行中")) {
			iState = STATUS_TYPE_LIGHT;
		}
		if (StringUtil.isEquals(this.state,"报名中")) {
			iState = STATUS_TYPE_LIGHT;
		}
		return iState;
	}
	
	/**
	 * True only for the sign-up label, one of the two labels that also make the icon light.
	 */
	public boolean needSign(){
		return StringUtil.isEquals(this.state,"报名中");
	}
}
