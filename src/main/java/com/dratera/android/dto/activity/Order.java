/*
 * Gson model of one consultation order, linking an expert, a user and a skill through the nested
 * types of Professor. Its next_action block holds text and button lists of Text entries, and
 * getNextActionText reads only the first text entry.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable{

	/**
	 * Integer button codes 2 through 6, each constant a distinct value.
	 */
	public static final int ORDER_BTN_CONSULT_LATER =3;
	public static final int ORDER_BTN_START_NOW = 2;
	public static final int ORDER_BTN_TO_COMMENT =4;
    public static final int ORDER_BTN_CONSULT_AGAIN =5;//再次选择专家
    public static final int ORDER_BTN_CALL_NOW =6;
	
	@SerializedName("id")
	public String id;
	@SerializedName("order_id")
	public String order_id;
	@SerializedName("tuid")
	public int tuid;
	@SerializedName("fuid")
	public long fuid;
	@SerializedName("skill_id")
	public long skill_id;
	@SerializedName("start_time")
	public String start_time;
	@SerializedName("end_time")
	public String end_time;
	@SerializedName("content")
	public String content;
	@SerializedName("price")
	public int price;
	@SerializedName("timeuse")
	public long timeuse;
	@SerializedName("timer_time")
	public String timer_time;
	@SerializedName("type")
	public int type;// 订单类型
	@SerializedName("status")
	public int status;
	@SerializedName("is_finished")
	public boolean is_finished;//是否完成，true-已完成，false-进行中
	@SerializedName("service_start_time")
	public String service_start_time;
	@SerializedName("service_end_time")
	public String service_end_time;
	@SerializedName("next_action")
	public NextAction next_action;
	@SerializedName("xiaomishu_uid")
	public long xiaomishu_uid;//客户经理uid
	@SerializedName("from_mobile")
	public String  from_mobile;//发起通话电话号码
	@SerializedName("request_timeuse")
	public int  request_timeuse;
	@SerializedName("expert")
	public Professor.User expert;
	@SerializedName("user")
	public Professor.User user;
	@SerializedName("skill")
	public Professor.Skill skill;
	
	/**
	 * Returns the content of the first next_action text entry, or an empty string when next_action
	 * or its text list is missing or empty; a present entry with null content yields null.
	 */
	public CharSequence getNextActionText(){
		CharSequence ret = "";
		if (next_action != null && next_action.text != null && next_action.text.size()>0) {
			Text t = next_action.text.get(0);
			ret = t.content;
		}
		return ret;
	}
	
	/**
	 * Non-static inner class, so each instance keeps a reference to its enclosing Order; the text
	 * and button lists share the Text type.
	 */
	public class NextAction implements Serializable{
		@SerializedName("text")
		public List<Text> text;
		@SerializedName("button")
		public List<Text> button;
	}
	
	public class Text implements Serializable{
		@SerializedName("type_id")
		public int type_id;
		@SerializedName("content")
		public String content;
	}

}
