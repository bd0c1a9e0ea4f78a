/*
 * Declares the app engine's request methods; every method returns void, so results can arrive only
 * through a callback argument. Most methods take a TaskCallback whose first type argument is the
 * data type the request yields and whose second is always Failture. deleteFeedComment and
 * sendException take no callback at all. getOpportunitiesByKeyword takes a fragment-defined
 * callback instead of a TaskCallback. List results come either as ZHPageData pages, whose first
 * type argument is String or Long depending on the method, or as plain ArrayLists with no page
 * wrapper.
 */
package com.dratera.android.engine;

import android.content.Context;

import com.dratera.afrag.supplydemand.GroupSupplyDemandListFrag;
import com.dratera.android.dto.ZHLogin;
import com.dratera.android.dto.ZHLongArticle;
import com.dratera.android.dto.ZHPrimitiveObject;
import com.dratera.android.dto.ZHRetweetRes;
import com.dratera.android.dto.ZHUpgrade;
import com.dratera.android.dto.ZHUploadImageRes;
import com.dratera.android.dto.activity.OrderVersion;
import com.dratera.android.dto.activity.ZHActivityDetail;
import com.dratera.android.dto.group.Group;
import com.dratera.android.dto.group.GroupComment;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.group.GroupGood;
import com.dratera.android.dto.group.GroupMember;
import com.dratera.android.dto.group.LightGroupInfo;
import com.dratera.android.dto.group.ZHGroupLightUserItem;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.android.dto.group.ZHResExtra;
import com.dratera.android.dto.group3.GroupInfo;
import com.dratera.android.dto.group3.PhoneCalldto;
import com.dratera.android.dto.group3.ZHIMSupplyDemand;
import com.dratera.android.dto.info.ZHBlogWebData;
import com.dratera.android.dto.info.ZHGallery;
import com.dratera.android.dto.info.ZHMobileNewsItem;
import com.dratera.android.dto.lookfor.ZHLookforSection;
import com.dratera.android.dto.profile.Guest;
import com.dratera.android.dto.profile.IdTitle;
import com.dratera.android.dto.profile.ZhPageMedal;
import com.dratera.android.dto.search.ZHSearchItem;
import com.dratera.android.dto.search.ZHSearchUserItem;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.dto.square.ZHBanner;
import com.dratera.android.dto.square.ZHBannerData;
import com.dratera.android.dto.subject.ZHSpecialTopicList;
import com.dratera.android.dto.subject.ZHSubject;
import com.dratera.android.dto.subject.ZHTopic;
import com.dratera.android.dto.user.GoldUser;
import com.dratera.android.dto.user.ZHActionUserList;
import com.dratera.android.dto.user.ZHBusGuideDto;
import com.dratera.android.dto.user.ZHLightUserList;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.dto.user.ZHUserRes;
import com.dratera.android.file.DownloadInfo;
import com.dratera.android.file.UploadInfo;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.load.DownloadFileRes;
import com.dratera.lib.load.UploadFileRes;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

/**
 * Extends the same WeiboEngineBase as ZHBusApi; the business calls of that interface are not
 * declared here, so a reference of this type does not expose them.
 */
public interface ZHEngineAPI extends WeiboEngineBase {

	/**
	 * Overload that takes a title; it yields a ZHNewGroupVcard. The overload further down without
	 * title yields only Object, so the number of String arguments decides which callback type the
	 * caller must supply.
	 */
	public void updateGroupInfo(long groupId, String name, String title,
			String des, String image,
			TaskCallback<ZHNewGroupVcard, Failture, Object> responseCallback);

	/**
	 * 同时向多个部落发送带图片的内容
	 * 
	 * @param name
	 * @param content
	 * @param images
	 * @param responseCallback
	 */
	public void postGroupsTextWithImages(String name, String content,
			String images, TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 同时向多个组发送文本和标题
	 * 
	 * @param name
	 * @param content
	 * @param responseCallback
	 */
	public void postGroupsText(String name, String content,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 获取弹层用户
	 */
	public void getLightInviteUser(long groupId, String content,
			TaskCallback<ZHGroupLightUserItem, Failture, Object> responseCallback);

	/**
	 * Same arguments and result type as getLightInviteUser above, so one callback implementation
	 * fits both.
	 */
	public void getLightInviteAdmin(long groupId, String content,
			TaskCallback<ZHGroupLightUserItem, Failture, Object> responseCallback);

	/**
	 * 添加好友请求
	 * 
	 * @param userID
	 * @param note
	 */
	public void authRequest(long userID, String note,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 发送助手欢迎语
	 */
	public void sendAssistantWelcome(long userId, String name,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 取消推荐话题到广场
	 */
	public void cancelMarkTop(long topicId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 在广场推荐话题
	 * 
	 * @param topicId
	 * @param type
	 */
	public void markTop(long topicId, String type,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Ids are passed as a single String rather than a collection, and the result is one
	 * ZHLightUserList, not a ZHPageData page.
	 */
	public void getLightUserList(String userIds,
			TaskCallback<ZHLightUserList, Failture, Object> responseCallback);

	/**
	 * Pages are keyed by String and hold ZHNewGroup entries, the same page type that getGroupList
	 * yields.
	 */
	public void getConnectedGroupList(long refGroupId, String userIds,
			TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback);

	/**
	 * Unlike the light invite lookups, this takes content and type as Strings and yields only
	 * Object.
	 */
	public void groupInviteUserTask(long groupId, String content, String type,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Four long ids plus userId, with pages keyed by Long; getFollowerList has exactly the same
	 * parameter list and result type.
	 */
	public void getFansList(long fristId, long secondId, long thirdId,
			long fourthId, long userId,
			TaskCallback<ZHPageData<Long, ZHUser>, Failture, Object> responseCallback);

	/**
	 * 获取我管理的所有部落的列表接口
	 */
	public void getAllMyGroupList(long userId,
			TaskCallback<ArrayList<Group>, Failture, Object> responseCallback);

	/**
	 * 查看黑名单
	 * 
	 * @param userId
	 * @param color
	 * @param content
	 * @param responseCallback
	 */
	public void getBlockUserList(long userId, String color, String content,
			TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback);

	/**
	 * 移除黑名单
	 * 
	 * @param userId
	 * @param responseCallback
	 */
	public void removeBlock(long userId, String behavior,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 部落人数列表接口
	 * 
	 * @param groupId
	 * @param name
	 * @param type
	 * @param color
	 * @param content
	 * @param responseCallback
	 */
	public void getGroupUserListTask(long groupId, String name, int type,
			String color, String content,
			TaskCallback<ZHPageData<String, GroupMember>, Failture, Object> responseCallback);

	/**
	 * 添加管理员，删除成员，批准入组
	 * 
	 * @param groupId
	 * @param userId
	 * @param color
	 * @param topicId
	 * @param responseCallback
	 */
	public void groupMemberAction(long groupId, long userId, String color,
			long topicId,
			TaskCallback<ZHResExtra, Failture, Object> responseCallback);

	/**
	 * 批量移除管理员，批量删除成员，批量同意入组
	 * 
	 * @param groupId
	 * @param userId
	 * @param color
	 * @param responseCallback
	 */
	public void groupMemberActionBatch(long groupId, String userId,
			String color, TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 向另外的社区推荐
	 * 
	 * @param groupId
	 * @param topicId
	 * @param userId
	 * @param responseCallback
	 */
	public void groupRecommend(long groupId, long topicId, String userId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 取消向另外的社区推荐话题
	 * 
	 * @param groupId
	 * @param topicId
	 * @param responseCallback
	 */
	public void groupRecommendCancel(long groupId, long topicId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 置顶
	 * 
	 * @param groupId
	 * @param topicId
	 * @param responseCallback
	 */
	public void topFeed(long groupId, long topicId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 取消置顶
	 * 
	 * @param groupId
	 * @param topicId
	 * @param responseCallback
	 */
	public void cancelTopFeed(long groupId, long topicId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 编辑群话题
	 * 
	 * @param topicId
	 * @param content
	 * @param responseCallback
	 */
	public void editGroupFeed(long topicId, String content,
			TaskCallback<GroupFeed, Failture, Object> responseCallback);

	/**
	 * 发表部落评论
	 * 
	 * @param groupId
	 * @param text
	 * @param content
	 * @param responseCallback
	 */
	public void postGroupCommentText(long groupId, String text, long content,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Image form of postGroupCommentText; here the trailing long is named commentId, while the
	 * text-only form names its long content.
	 */
	public void postGroupCommentTextWithImage(long groupId, String text,
			String image, long commentId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 删除微社区群微博
	 * 
	 * @param groupId
	 * @param responseCallback
	 */
	public void groupDelWeibo(long groupId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 删除微社区评论
	 * 
	 * @param groupId
	 * @param topicId
	 * @param responseCallback
	 */
	public void groupDelComment(long groupId, long topicId,
			TaskCallback<ZHPageData<String, GroupComment>, Failture, Object> responseCallback);

	/**
	 * 赞或取消赞
	 * 
	 * @param add
	 * @param topicId
	 * @param responseCallback
	 */
	public void groupGoodAction(boolean add, long topicId,
			TaskCallback<ZHPageData<String, GroupGood>, Failture, Object> responseCallback);

	/**
	 * 获取赞的列表
	 * 
	 * @param count
	 * @param topicId
	 * @param startId
	 * @param endId
	 * @param responseCallback
	 */
	public void getGroupGoodList(int count, long topicId, String startId,
			String endId,
			TaskCallback<ZHPageData<String, GroupGood>, Failture, Object> responseCallback);

	/**
	 * 获取评论列表
	 * 
	 * @param context
	 * @param count
	 * @param topicId
	 * @param startId
	 * @param endId
	 */
	public void getGroupCommentList(Context context, int count, long topicId,
			String startId, String endId,
			TaskCallback<ZHPageData<String, GroupComment>, Failture, Object> responseCallback);

	/**
	 * This call and the two below all start with hid and name; only the audio form yields a typed
	 * GroupFeed, and the other two yield Object.
	 */
	public void postGroupTextWithImage(long hid, String name, String color,
			TaskCallback<Object, Failture, Object> responseCallback);

	public void postGroupTextWithAudio(long hid, String name, String color,
			TaskCallback<GroupFeed, Failture, Object> responseCallback);

	/**
	 * Two-argument postGroupText; a three-String overload near the end uses groupId, content and
	 * remarkA, and the argument count alone picks between them.
	 */
	public void postGroupText(long hid, String name,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 创建链接IM群
	 * 
	 * @param groupId
	 *            部落id
	 * @param team_id
	 *            IM群id
	 * @param responseCallback
	 */
	public void relateIMGroup(long groupId, long team_id,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 解除链接IM群
	 * 
	 * @param groupId
	 *            部落id
	 * @param responseCallback
	 */
	public void delRelatedIMGroup(long groupId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 获取用户列表
	 * 
	 * @param authorId
	 * @param userStatus
	 * @param linkerId
	 * @param filterType
	 * @param userName
	 * @param responseCallback
	 */
	public void getUserList(int authorId, String userStatus, String linkerId,
			String filterType, String userName,
			TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback);

	/**
	 * 我在的微社区
	 * 
	 * @param dimensionId
	 * @param isNew
	 * @param name
	 * @param responseCallback
	 */
	public void getMyGroupList(long dimensionId, String isNew, String name,
			TaskCallback<ZHPageData<String, Group>, Failture, Object> responseCallback);

	/**
	 * 推荐的微社区
	 * 
	 * @param isNew
	 * @param name
	 * @param responseCallback
	 */
	public void getRecommendGroupList(String isNew, String name,
			TaskCallback<ZHPageData<String, Group>, Failture, Object> responseCallback);

	/**
	 * 分享动态到微社区
	 * 
	 * @param gid
	 *            :微社区Id
	 * @param name
	 * @param impressFeed
	 * @param responseCallback
	 */
	public void forwardBetweenGroups(long gid, String name, String impressFeed,
			TaskCallback<Object, Failture, Object> responseCallback);

	/***
	 * 评论帖子接口
	 * 
	 * @param content
	 * @param id
	 * @param type
	 * @param feedId
	 * @param responseCallback
	 */
	public void commentText(String content, long id, int type,
			long feedId, TaskCallback<ZHRetweetRes, Failture, Object> responseCallback);

	/**
	 * Takes an activity id and a long version and yields an OrderVersion; the callback has a
	 * different parameter name but the usual type shape.
	 */
	public void getNewOrderCount(
			long activityId,
			long version,
			TaskCallback<OrderVersion, Failture, Object> objectFailtureObjectTaskCallback);

	/**
	 * 删除评论接口
	 * 
	 * @param fid
	 */
	public void deleteFeedComment(long fid);

	/**
	 * 支持评论
	 * 
	 * @param feedId
	 * @param coin
	 * @param responseCallback
	 */
	public void coinFeedComment(long feedId, int coin,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Takes newsId and groupId together with title and content text, and yields only Object.
	 */
	public void shareNews(long newsId, long groupId, String title,
			String content, TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Yields a ZHGallery for one newsId.
	 */
	public void getPicNews(long newsId,
			TaskCallback<ZHGallery, Failture, Object> responseCallback);

	/**
	 * The only TaskCallback here whose third type argument is Void rather than Object; because
	 * generic types do not convert, a callback typed with Object cannot be passed.
	 */
	public void getWebviewData(long gid, long topicId, String owner, long userId,
			TaskCallback<ZHBlogWebData, Failture, Void> responseCallback);

	/**
	 * No request arguments; the Integer status comes wrapped in ZHPrimitiveObject.
	 * java.lang.Object here is the same type as the plain Object used elsewhere.
	 */
	public void getMobilePhoneBookStatus(
			TaskCallback<ZHPrimitiveObject<Integer>, Failture, java.lang.Object> responseCallback);

	/**
	 * Takes the status as a primitive int, the same value type that getMobilePhoneBookStatus wraps
	 * as Integer; this setter yields only Object.
	 */
	public void setMobilePhoneBookStatus(int status,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Shares its single long argument and Object result with removeAttentionTo further down.
	 */
	public void addAttentionTo(long feedUserId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * The argument is named gid, and the result is a ZHActivityDetail.
	 */
	public void getActivityDetail(long gid,
			TaskCallback<ZHActivityDetail, Failture, Object> responseCallback);

	/**
	 * 上传电话簿
	 * 
	 * @param phoneList
	 * @param responseCallback
	 */
	public void UploadPhoneCall(String phoneList,
			TaskCallback<PhoneCalldto, Failture, Object> responseCallback);

	/**
	 * 同时获取好友和好友的好友接口
	 * 
	 * @param refObj2Id
	 * @param refsecObj2Id
	 * @param firstid
	 * @param userId
	 * @param responseCallback
	 */
	public void getDoubleFollow(long refObj2Id, long refsecObj2Id,
			long firstid, long userId,
			TaskCallback<ZHLightUserList, Failture, Object> responseCallback);

	/**
	 * 上传微服务状态
	 * 
	 * @param userId
	 * @param status
	 * @param responseCallback
	 */
	public void setMessageType(long userId, String status,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 获取微服务状态
	 * 
	 * @param userId
	 * @param responseCallback
	 */
	public void getMessageType(long userId,
			TaskCallback<ZHPrimitiveObject<String>, Failture, Object> responseCallback);

	/**
	 * 搜索地区分类列表
	 * 
	 * @param requestData
	 * @param responseCallback
	 */
	public void getSearchAreaList(int requestData,
			TaskCallback<ZHPageData<Long, ZHSearchItem>, Failture, Object> responseCallback);

	/**
	 * 搜索分类行业列表
	 * 
	 * @param cityId
	 * @param responseCallback
	 */
	public void getSearchCategoryList(int cityId,
			TaskCallback<ZHPageData<Long, ZHSearchItem>, Failture, Object> responseCallback);

	/**
	 * 按地区搜索用户列表
	 * 
	 * @param refUserId
	 * @param refUserGender
	 * @param cityId
	 * @param fkCategory
	 * @param requestData
	 * @param responseCallback
	 */
	public void getSearchAreaUserList(int refUserId, int refUserGender,
			int cityId, long fkCategory, String requestData,
			TaskCallback<ZHSearchUserItem, Failture, Object> responseCallback);

	/**
	 * 提交接口
	 * 
	 * @param requestData
	 * @param Fkregion
	 * @param refFkRegionId
	 * @param fkRegistry1
	 * @param responseCallback
	 */
	public void postText(String requestData, String Fkregion,
			int refFkRegionId, long fkRegistry1,
			TaskCallback<SquareFeed, Failture, Object> responseCallback);

	/**
	 * 搜索用户
	 * 
	 * @param refUserId
	 * @param refPageSize
	 * @param refPageIndex
	 * @param fkRegistry1
	 * @param responseCallback
	 */
	public void searchUser(String refUserId, long refPageSize,
			int refPageIndex, int fkRegistry1,
			TaskCallback<ZHUserRes, Failture, Object> responseCallback);

	/**
	 * 活动详情页面接口：全部人员接口
	 * 
	 * @param action_id
	 * @param type
	 * @param responseCallback
	 */
	public void getAllUsers(long action_id, int type,
			TaskCallback<ZHUserRes, Failture, Object> responseCallback);

	/**
	 * 已发布的供需
	 * 
	 * @param time
	 * @param userId
	 * @param name
	 * @param responseCallback
	 */
	public void getMySupplyDemandList(long time, long userId, String name,
			TaskCallback<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> responseCallback);

	/**
	 * 根据专题Id获取话题列表
	 * 
	 * @param labelId
	 *            ： 专题id
	 * @param time
	 * @param count
	 * @param type
	 * @param responseCallback
	 */
	public void getTopicList(long labelId, long time, int count, int type,
			TaskCallback<ZHPageData<Long, ZHTopic>, Failture, Object> responseCallback);

	/**
	 * Phone and password are plain Strings; the result type ZHLogin is shared with activate below.
	 */
	public void login(String phone, String password,
			TaskCallback<ZHLogin, Failture, Object> responseCallback);

	/**
	 * Adds nick to the login arguments and also yields ZHLogin, so one callback type serves both
	 * calls.
	 */
	public void activate(String phone, String password, String nick,
			TaskCallback<ZHLogin, Failture, Object> responseCallback);

	/**
	 * Takes an email String, whereas login and activate take a phone; the result is untyped.
	 */
	public void resetPassword(String email,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Same five leading parameters as getUserList, with groupName in place of userName, but pages
	 * hold ZHNewGroup instead of ZHNewUser.
	 */
	public void getGroupList(int authorId, String userStatus, String linkerId,
			String filterType, String groupName,
			TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback);

	/**
	 * userId is an int, name a String and time a long; pages of ZHUser are keyed by String.
	 */
	public void getAbilityUserList(int userId, String name, long time,
			TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback);

	/**
	 * Yields one ZHSubject, the same type that getUserActionList yields.
	 */
	public void getSubject(long refUserId,
			TaskCallback<ZHSubject, Failture, Object> responseCallback);

	/**
	 * A String argument named responseData is sent with the request; pages hold ZHIMSupplyDemand,
	 * like getMySupplyDemandList and getGroupSupplyDemand.
	 */
	public void getSupplyDemandList(long userId, long fkCategory,
			String responseData,
			TaskCallback<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> responseCallback);

	/**
	 * One of three methods here that take an Android Context; besides the ids and the category it
	 * carries two image Strings, requestData and a long responseData, and yields a
	 * ZHIMSupplyDemand.
	 */
	public void postSupplyDemand(Context context, String refUserId,
			int refUserGender, long cityId, String fkCategory,
			String imageResult1, String ImageResult2, String requestData,
			long responseData,
			TaskCallback<ZHIMSupplyDemand, Failture, Object> responseCallback);

	/**
	 * One long argument, named userId, yields a single ZHIMSupplyDemand rather than a page.
	 */
	public void getSupplyDemandDetail(long userId,
			TaskCallback<ZHIMSupplyDemand, Failture, Object> responseCallback);

	/**
	 * Same single long argument as getSupplyDemandDetail, but it yields only Object.
	 */
	public void deleteSupplyDemand(long userId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * The data goes as one String named json, and the result comes back as a typed ZHUser.
	 */
	public void updateUserInfo(String json,
			TaskCallback<ZHUser, Failture, Object> responseCallback);

	/**
	 * startId and endId are long here, while several other list calls take them as Strings; pages
	 * are keyed by Long.
	 */
	public void getFavoriteFeedList(long userId, int type, int count,
			long startId, long endId,
			TaskCallback<ZHPageData<Long, SquareFeed>, Failture, Object> responseCallback);

	/**
	 * Takes two int arguments and yields a ZHBusGuideDto.
	 */
	public void checkBusGuide(int refinfoCnt3, int textFields,
			TaskCallback<ZHBusGuideDto, Failture, Object> responseCallback);

	/**
	 * Yields the same ZHSpecialTopicList type as getWeiTalkList, but takes no count.
	 */
	public void getSpecialTopicList(long specialTopicId, int type,
			long longArticleId,
			TaskCallback<ZHSpecialTopicList, Failture, Object> responseCallback);

	/**
	 * Like getSpecialTopicList but with an int count added, and it starts from a long named weibo.
	 */
	public void getWeiTalkList(long weibo, int type, int count,
			long longArticleId,
			TaskCallback<ZHSpecialTopicList, Failture, Object> responseCallback);

	/**
	 * sendDate is a String, and the callback yields Object rather than a numeric type.
	 */
	public void getMessageCount(String sendDate,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * A String named responseData is sent with the request; sections come back as ZHLookforSection
	 * pages keyed by String.
	 */
	public void getLookforHome(int count, String responseData,
			TaskCallback<ZHPageData<String, ZHLookforSection>, Failture, Object> responseCallback);

	/**
	 * count is a long here, unlike the int counts in the other list calls; pages of Guest are
	 * keyed by String.
	 */
	public void getGuests(long count, int type, String responseData,
			TaskCallback<ZHPageData<String, Guest>, Failture, Object> responseCallback);

	/**
	 * Both ids are Strings; it yields the same ZHIMSupplyDemand page type as the other
	 * supply-demand lists.
	 */
	public void getGroupSupplyDemand(String refUserId,
			String refUserListId,
			TaskCallback<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> responseCallback);

	/**
	 * Two overloads share this name. This one starts with a long hid; the next starts with a
	 * Context. The type of the first parameter keeps them apart.
	 */
	public void postGroupTextWithImages(long hid, String name, String color,
			String response_data, TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Context-first overload; images is one String, the same form that postGroupsTextWithImages
	 * takes.
	 */
	public void postGroupTextWithImages(Context context, String title,
			long hid, String content, String images,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Takes only title and content and yields a SquareFeed, like postText and editFeed.
	 */
	public void postLongArticle(String title, String content,
			TaskCallback<SquareFeed, Failture, Object> responseCallback);

	/**
	 * Its ZHNewGroupVcard result matches the titled updateGroupInfo overload.
	 */
	public void connectOtherGroup(long fkUserGroupId,
			String normalItem,
			TaskCallback<ZHNewGroupVcard, Failture, Object> responseCallback);

	/**
	 * Yields a single ZHLongArticle for a long named refUserId.
	 */
	public void getLongArticle(long refUserId,
			TaskCallback<ZHLongArticle, Failture, Object> responseCallback);

	/**
	 * Pages of SquareFeed are keyed by Long, the same type that getFavoriteFeedList and
	 * getUserFeedList yield.
	 */
	public void getTopicFeedList(long refUserId, int type, int count,
			long topicId, long requestData,
			TaskCallback<ZHPageData<Long, SquareFeed>, Failture, Object> responseCallback);

	/**
	 * Takes fkUserGroupId plus userId, where connectOtherGroup takes fkUserGroupId plus a String,
	 * and yields only Object.
	 */
	public void delConnectGroup(long fkUserGroupId, long userId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Apart from its name, the signature is identical to getFansList.
	 */
	public void getFollowerList(long fristId, long secondId, long thirdId,
			long fourthId, long userId,
			TaskCallback<ZHPageData<Long, ZHUser>, Failture, Object> responseCallback);

	/**
	 * Takes a remote address and a local path as Strings and yields a String, unlike downloadFile,
	 * which works with DownloadInfo and DownloadFileRes.
	 */
	public void getFile(String mGetFileUrl, String localPath,
			TaskCallback<String, Failture, Object> responseCallback);

	/**
	 * realName goes with the request; it yields ZHBannerData, the same type as
	 * cancelJoinActionTask.
	 */
	public void joinActionTask(long actionId, long userId,
			String realName,
			TaskCallback<ZHBannerData, Failture, Object> responseCallback);

	/***
	 * 取消参加活动
	 * 
	 * @param id
	 * @param actionId
	 * @param responseCallback
	 */
	public void cancelJoinActionTask(long id, long actionId,
			TaskCallback<ZHBannerData, Failture, Object> responseCallback);

	/**
	 * Yields one ZHActionUserList for a user id, not a page.
	 */
	public void getActionUserTask(long userId,
			TaskCallback<ZHActionUserList, Failture, Object> responseCallback);

	/**
	 * Takes only two Strings, the first named requestData, and yields a SquareFeed.
	 */
	public void postTextWithImage(String requestData, String Fkregion,
			TaskCallback<SquareFeed, Failture, Object> responseCallback);

	/**
	 * This image form and the audio form below share the same five parameters (three Strings, an
	 * int gender and a long content), and both yield SquareFeed.
	 */
	public void postTextWithImages(String hid, String name, String color,
			int gender, long content,
			TaskCallback<SquareFeed, Failture, Object> responseCallback);

	public void postTextWithAudio(String hid, String name, String color,
			int gender, long content,
			TaskCallback<SquareFeed, Failture, Object> responseCallback);

	/**
	 * 社区删除话题
	 * 
	 * @param feedId
	 */
	public void deleteFeed(long feedId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 社区编辑话题
	 * 
	 * @param feedId
	 * @param title
	 * @param content
	 * @param groupId
	 */
	public void editFeed(long feedId, String title, String content,
			long groupId, TaskCallback<SquareFeed, Failture, Object> responseCallback);

	/**
	 * Adds an int type between content and groupId; the argument count picks between the two
	 * editFeed forms, and both yield SquareFeed.
	 */
	public void editFeed(long feedId, String title, String content,
			int type, long groupId,
			TaskCallback<SquareFeed, Failture, Object> responseCallback);

	/**
	 * 部落编辑
	 * 
	 * @param groupId
	 * @param name
	 * @param des
	 * @param image
	 */
	public void updateGroupInfo(long groupId, String name, String des,
			String image,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 检查部落名称是否可用
	 * 
	 * @param dulColour
	 * @param responseCallback
	 */
	public void checkValidGroupName(String dulColour,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * currentVersion is a String, deviceDensity a double and updateNow a boolean; the result is
	 * ZHUpgrade.
	 */
	public void checkUpgrade(String currentVersion, double deviceDensity,
			boolean updateNow,
			TaskCallback<ZHUpgrade, Failture, Object> objectFailtureObjectTaskCallback);

	/**
	 * Yields an ArrayList of LightGroupInfo directly, with no ZHPageData wrapper.
	 */
	public void getCanSendGroups(String refUserId,
			TaskCallback<ArrayList<LightGroupInfo>, Failture, Object> objectFailtureObjectTaskCallback);

	/**
	 * Yields ZHSubject like getSubject, here for a userId and a refobjId.
	 */
	public void getUserActionList(long userId, long refobjId,
			TaskCallback<ZHSubject, Failture, Object> responseCallback);

	/**
	 * 分享动态列表
	 * 
	 * @param refoutsideId
	 * @param requestData
	 * @param refinfoCnt
	 * @param back
	 * @param next
	 */
	public void getShareFeedList(long refoutsideId, int requestData,
			int refinfoCnt, String back, String next,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback);

	/***
	 * 拉取用户动态列表
	 * 
	 * @param refUserId
	 * @param refUserStatusId
	 */
	public void getUserFeedList(long refUserId, long refUserStatusId,
			TaskCallback<ZHPageData<Long, SquareFeed>, Failture, Object> responseCallback);

	/**
	 * 根据标签拉取动态列表
	 * 
	 * @param tagId
	 * @param count
	 * @param startId
	 * @param endId
	 */
	public void getFeedsByTagId(long tagId, int count,
			String startId, String endId,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback);

	/**
	 * Yields GroupInfo from the group3 dto package, a different type from the Group that
	 * CreateGroup yields.
	 */
	public void getGroupInfo(long gid,
			TaskCallback<GroupInfo, Failture, Object> responseCallback);

	/**
	 * Three-String overload of postGroupText; the two-argument form above calls its fields hid and
	 * name.
	 */
	public void postGroupText(long groupId, String content, String remarkA,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * This call and the two below take just a user id and yield Object, so one callback type
	 * serves all three.
	 */
	public void AgreeFollowRequest(long userId,
			TaskCallback<Object, Failture, Object> responseCallback);

	public void AskFollowTo(long userId,
			TaskCallback<Object, Failture, Object> responseCallback);

	public void IgnoreFollowRequest(long userId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Sends a whole Group object with a user id and yields a Group.
	 */
	public void CreateGroup(Group group, long userId,
			TaskCallback<Group, Failture, Object> responseCallback);

	/**
	 * Pages here are ZhPageMedal rather than ZHPageData, take a String nextId and hold GoldUser
	 * entries.
	 */
	public void GetMedalUser(int count, String nextId, long medalId,
			TaskCallback<ZhPageMedal<String, GoldUser>, Failture, Object> responseCallback);

	/**
	 * Yields a flat ArrayList of IdTitle for a String type.
	 */
	public void GetSelectLists(String type,
			TaskCallback<ArrayList<IdTitle>, Failture, Object> responseCallback);

	/**
	 * Takes an int type and String start and end ids; pages of ZHUser are keyed by String.
	 */
	public void GetUserByTypeListTask(int type, String startId, String endId,
			TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback);

	/**
	 * The file transfer calls take descriptor objects and yield the library's DownloadFileRes or
	 * UploadFileRes.
	 */
	public void downloadFile(DownloadInfo info,
			TaskCallback<DownloadFileRes, Failture, Object> responseCallback);

	public void uploadFile(UploadInfo info,
			TaskCallback<UploadFileRes, Failture, Object> responseCallback);

	/**
	 * Takes a path String and yields ZHUploadImageRes instead of the generic UploadFileRes.
	 */
	public void uploadImage(String path,
			TaskCallback<ZHUploadImageRes, Failture, Object> responseCallback);

	/**
	 * 转发到广场
	 */
	public void forwardToSquare(long feedId, String name, String comment,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Arguments come in the order startId, endId, categoryId, count, whereas getFeedsByTagId puts
	 * count before the ids.
	 */
	public void getNewsList(String startId, String endId, long categoryId,
			int count,
			TaskCallback<ZHPageData<Long, ZHMobileNewsItem>, Failture, Object> responseCallback);

	/**
	 * Yields ZHIMSupplyDemand pages, the same type as the supply-demand lists.
	 */
	public void getOpportunities(String startId, String endId,
			TaskCallback<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> responseCallback);

	/**
	 * The only method here whose callback is the nested
	 * GroupSupplyDemandListFrag.GroupSupplyDemandListCallback rather than a TaskCallback, so
	 * callers must supply that type.
	 */
	public void getOpportunitiesByKeyword(String keyword, String nextId,
			GroupSupplyDemandListFrag.GroupSupplyDemandListCallback responseCallback);

	/**
	 * Takes an int type and a String nextId; pages hold IdTitle entries.
	 */
	public void getPersonAbilityList(int type, String nextId,
			TaskCallback<ZHPageData<String, IdTitle>, Failture, Object> responseCallback);

	/**
	 * No request arguments; the result type is ZHBanner.
	 */
	public void getRecommendedTopic(
			TaskCallback<ZHBanner, Failture, Object> responseCallback);

	/**
	 * Same six parameters and the same ZHSearchUserItem result as getSearchAreaUserList.
	 */
	public void getSearchCategoryUserList(int refUserId, int refUserGender,
			int cityId, long fkCategory, String requestData,
			TaskCallback<ZHSearchUserItem, Failture, Object> responseCallback);

	/**
	 * Takes only a callback, which yields a ZHUser.
	 */
	public void logout(TaskCallback<ZHUser, Failture, Object> responseCallback);

	/**
	 * The old and new passwords are separate Strings; the result is untyped.
	 */
	public void modifyPassword(String oldPassword, String newPassword,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * No request arguments; it yields a plain ArrayList of ZHUser.
	 */
	public void recommendUsers(
			TaskCallback<ArrayList<ZHUser>, Failture, Object> responseCallback);

	/**
	 * Shares its single long argument and Object result with addAttentionTo.
	 */
	public void removeAttentionTo(long userId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * Only the feed id is passed; there is no argument for a reason.
	 */
	public void reportFeed(long feedId,
			TaskCallback<Object, Failture, Object> responseCallback);

	/**
	 * 转发动态
	 */
	public void retweetText(String content, long id, int type,
			TaskCallback<ZHRetweetRes, Failture, Object> responseCallback);

	/**
	 * Like deleteFeedComment, it takes no callback, so the caller gets neither a result nor a
	 * Failture from it.
	 */
	public void sendException(long userId, String exception);

	/**
	 * setTopGroup and unTopGroup take the same arguments and the same result type, so one callback
	 * type serves both.
	 */
	public void setTopGroup(long userId, long groupId,
			TaskCallback<Object, Failture, Object> responseCallback);

	public void unTopGroup(long userId, long groupId,
			TaskCallback<Object, Failture, Object> responseCallback);

}
