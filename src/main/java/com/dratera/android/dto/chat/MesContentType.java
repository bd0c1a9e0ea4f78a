/*
 * Integer codes for ZHMes.type, which ZHMes.fileExt and ZHMes.getText switch on. Text and card
 * codes sit at 0x1xxxx, media codes at 0x2xxxx, and system recommendations and notices at 0x8xxxx.
 * New codes must be added to those switches to get a preview text or file extension.
 */
package com.dratera.android.dto.chat;

public interface MesContentType {
	
	int NORMAL = 0x10001;
	
	int VCARD = 0x10002;
	
	int PICTURE = 0x20001;
	
	int AUDIO = 0x20002;
	
	int VIDEO = 0x20003;
	
	int LOCATION = 0x20004;
	
	/**
	 * Negative, outside the other ranges; getText has no case for it, so its preview text is
	 * empty.
	 */
	int TIME_TITLE = -100;
	
	/**  推荐每日一问 */
	int REC_QUESTION = 0x80024;
	
	/** 推荐分享 */
	int REC_FEED = 0x80025;
	
	/** 推荐供求 */
	int REC_SUPPLY_REQUIRE = 0x80026;
	
	/** 系统推荐活动给用户 */
	int REC_ACTIVITY = 0x80027;

	/** 系统推荐部落给用户 */
	int REC_GROUP = 0x80023;

	/** 根据地理位置推荐的人脉圈 */
	int REC_USER_AREA = 0x80022;

	/** 根据加入圈子推荐的人脉圈 */
	int REC_USER_CATEGORY = 0x80021;

	/**  系统推荐资讯文章 */
	int REC_INFO_ARTICLE = 0x80010;

	/**  对方关注了您 */
	int MES_FOLLOWED = 0x80051;
	
	/**  对方请求您关注 */
	int MES_ASK_FOLLOW = 0x80052;
	
	/**  对方申请加入个人圈 */
	int MES_APPLY_GOURP = 0x80053;
	
	/**  对方邀请您加入个人圈 */
	int MES_INVITED_TO_GOURP = 0x80054;
	
	/**  系统推荐活动 */
	int MES_INVITED_TO_ACTIVITY = 0x80055;
	
	/**  对方更新了信息  */
	int MES_UPDATE_PROFILE = 0x80056;
	
	/**  对方更新了工作经历  */
	int MES_UPDATE_COMPANY = 0x80057;
	
	/**  回复我的分享  -  对方回复了我在分享下发表的评论  */
	int MES_FEED_REPLIED = 0x80058;
	
	/**  提到我的分享  -  对方在分享下回复我或直接艾特我   */
	int MES_FEED_AT = 0x80059;
	
	/**  赞了我的分享  */
	int MES_FEED_PRAISE = 0x80061;
	
	/**  收藏了我的分享  */
	int MES_FEED_GOLDED = 0x80060;
	
	
	
	/**  分享资讯  */
	int SHARE_INFO_ = 0x80091;
	
	/**  分享文章  */
	int SHARE_ARTICLE = 0x80092;
	
}
