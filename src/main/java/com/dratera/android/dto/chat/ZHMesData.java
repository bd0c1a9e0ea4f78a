/*
 * Payload of one chat message. It holds media fields (remote address, thumbnail, local path, size,
 * duration, coordinates kept as strings), plain text, transfer bookkeeping, and one optional
 * nested object for each notice or recommendation kind. Which nested field is filled follows
 * ZHMes.type, and ZHMes.getText reads the matching one. The upload and download tokens start at
 * -1, and ZHMes.downloaded treats a negative downloadToken together with a local path as
 * downloaded. textStatus starts at TextStatus.FINISH.
 */
package com.dratera.android.dto.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHMesData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 语音、视频、图片文件的在远程的地址
	 */
	@SerializedName("url")
	public String url;
	
	/**
	 * 文本消息
	 */
	@SerializedName("text")
	public String text;
	
	/**
	 * 语音、视频的时长
	 */
	@SerializedName("time")
	public long duration;
	
	/**
	 * 图片缩略图的在远程的地址
	 */
	@SerializedName("thumb")
	public String thumb;
	
	/**
	 * 纬度
	 */
	@SerializedName("la")
	public String lat;
	
	/**
	 * 经度
	 */
	@SerializedName("lo")
	public String lon; 
	
	/**
	 * 语音、视频、图片 文件的本地path
	 */
	@SerializedName("localPath")
	public String localPath;
	
	/**
	 * 语音、视频、图片 文件大小
	 */
	@SerializedName("size")
	public long size;
	
	/**
	 * 上传的Token
	 */
	@SerializedName("uploadToken")
	public long uploadToken = -1;
	
	/**
	 * 下载的Token
	 */
	@SerializedName("downloadToken")
	public long downloadToken = -1;
	
	/**
	 * 发送消息提示  
	 */
	@SerializedName("textStatus")
	public int textStatus = TextStatus.FINISH;

	/**
	 * Not read by ZHMes.getText, which labels REC_INFO_ARTICLE with fixed text.
	 */
	@SerializedName("info_article_recommends")
	public ArrayList<MesFeed> infoArticleRecommends;
	
	/** 提到我的分享 */
	@SerializedName("feed_at")
	public MesUpdate feedAt;
	
	/** 回复了我的分享 */
	@SerializedName("feed_replied")
	public MesUpdate feedReplied;
	
	/** 赞了我的分享 */
	@SerializedName("feed_praise")
	public MesUpdate feedPraise;
	
	/** 收藏了我的分享 */
	@SerializedName("feed_golded")
	public MesUpdate feedGolded;

	/** 推荐的分享 */
	@SerializedName("feed_recommend")
	public MesFeed feedRecommend;

	/** 对方关注了您 */
	@SerializedName("followed")
	public MesPromptMes followed;

	/**  对方请求您关注 */
	@SerializedName("ask_followed")
	public MesPromptMes askFollowed;

	/**  对方申请加入个人圈 */
	@SerializedName("apply_jion_group")
	public MesPromptMes applyJionGroup;
	
	/**  对方邀请您加入个人圈 */
	@SerializedName("invited_to_group")
	public MesPromptMes invitedToGroup;

	/**  系统推荐活动 */
	@SerializedName("invited_to_activity")
	public MesActivity invitedToActivity;

	/**  对方更新了信息  */
	@SerializedName("profile_updated")
	public MesUpdate profileUpdated;

	/**  对方更新了工作经历  */
	@SerializedName("company_updated")
	public MesUpdate companyUpdated;

	/**  系统推荐的活动 */
	@SerializedName("activity_recommend")
	public MesActivity activityRecommend;

	/**  系统推荐的供求  */
	@SerializedName("supply_req_recommends")
	public ArrayList<MesSupplyRequire> supplyReqRecommends;
	
	/**  每日一问  */
	@SerializedName("day_ask")
	public MesFeed dayAsk;
	
	/**  在区域内推荐用户 */
	@SerializedName("area_user_recommend")
	public MesUserGroup areaUserRecommend;

	/**  按业务推荐用户 */
	@SerializedName("category_user_recommend")
	public MesUserGroup categoryUserRecommend;

	/**  推荐部落 */
	@SerializedName("group_recommend")
	public MesUserGroup groupRecommend;

	/**
	 * getText shows both share types with the same fixed label and does not read this object or
	 * articleShare.
	 */
	@SerializedName("info_share")
	public MesFeed infoShare;
	
	@SerializedName("article_share")
	public MesFeed articleShare;

}
