/*
 * Implements the application's remote-call API as one shared object. Each operation method takes
 * the caller's arguments, builds one task object for that operation and hands it to the inherited
 * addTask, together with the Context the base class holds. None of these methods returns a value:
 * results and failures reach the caller only through the callback passed in. deleteFeedComment and
 * sendException give the caller no callback at all. The class keeps no per-call state; the only
 * shared state is the lazily created instance and the inherited context. Three methods take their
 * own Context parameter, which hides the inherited field for that call.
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
import com.dratera.android.task.BaseTask;
import com.dratera.android.task.GetFileTask;
import com.dratera.android.task.SendExceptionTask;
import com.dratera.android.task.UpgradeTask;
import com.dratera.android.task.aa.ActivateTask;
import com.dratera.android.task.aa.LoginTask;
import com.dratera.android.task.aa.LogoutTask;
import com.dratera.android.task.aa.ModifyPasswordTask;
import com.dratera.android.task.aa.ResetPasswordTask;
import com.dratera.android.task.action.CancelJoinActionTask;
import com.dratera.android.task.action.GetActionUserTask;
import com.dratera.android.task.action.GetSpecialTopicListTask;
import com.dratera.android.task.action.GetUserActionTask;
import com.dratera.android.task.action.GetWeiTalkTask;
import com.dratera.android.task.action.JoinActionTask;
import com.dratera.android.task.activity.GetActivityDetailTask;
import com.dratera.android.task.activity.GetOrderVersionTask;
import com.dratera.android.task.business.GetLookforHomeTask;
import com.dratera.android.task.business.SendWelcomeForAssistantTask;
import com.dratera.android.task.connectedgroup.ConnectOtherGroupTask;
import com.dratera.android.task.connectedgroup.DeleteConnectGroupTask;
import com.dratera.android.task.connectedgroup.GetConnectedGroupListTask;
import com.dratera.android.task.connectedgroup.SetTopGroupTask;
import com.dratera.android.task.connectedgroup.UnTopGroupTask;
import com.dratera.android.task.feed.CommentTask;
import com.dratera.android.task.feed.DeleteFeedCommentTask;
import com.dratera.android.task.feed.DeleteFeedTask;
import com.dratera.android.task.feed.EditFeedTask;
import com.dratera.android.task.feed.GetFavoriteFeedsTask;
import com.dratera.android.task.feed.GetFeedsByTagTask;
import com.dratera.android.task.feed.GetLongArticleTask;
import com.dratera.android.task.feed.GetShareFeedsTask;
import com.dratera.android.task.feed.GetUserFeedList;
import com.dratera.android.task.feed.PostAudioTask;
import com.dratera.android.task.feed.PostTextWithImageTask;
import com.dratera.android.task.feed.ReportFeedTask;
import com.dratera.android.task.feed.RetweetTask;
import com.dratera.android.task.feed.UploadImageTask;
import com.dratera.android.task.file.DownloadLargeFileTask;
import com.dratera.android.task.file.UploadLargeFileTask;
import com.dratera.android.task.group.AddAllCoinTask;
import com.dratera.android.task.group.CancelTopFeedTask;
import com.dratera.android.task.group.CheckValidGroupNameTask;
import com.dratera.android.task.group.CreateGroupTask;
import com.dratera.android.task.group.DelCommentTask;
import com.dratera.android.task.group.DelRelatedIMGroupTask;
import com.dratera.android.task.group.DelWeiboTask;
import com.dratera.android.task.group.EditGroupFeedTask;
import com.dratera.android.task.group.GetAllMyGroupTask;
import com.dratera.android.task.group.GetBlackUsersTask;
import com.dratera.android.task.group.GetCanSendGroupsTask;
import com.dratera.android.task.group.GetCommentListTask;
import com.dratera.android.task.group.GetGoodListTask;
import com.dratera.android.task.group.GetGroupListTask;
import com.dratera.android.task.group.GetGroupUserListTask;
import com.dratera.android.task.group.GetLightInviteAdmin;
import com.dratera.android.task.group.GetLightInviteUser;
import com.dratera.android.task.group.GetMyGroupTask;
import com.dratera.android.task.group.GetRecommendGroupTask;
import com.dratera.android.task.group.GoodActionTask;
import com.dratera.android.task.group.GroupInviteUserTask;
import com.dratera.android.task.group.GroupMemberActionBatchTask;
import com.dratera.android.task.group.GroupMemberActionTask;
import com.dratera.android.task.group.GroupRecommendCancelTask;
import com.dratera.android.task.group.GroupRecommendTask;
import com.dratera.android.task.group.PostGroupAudioTask;
import com.dratera.android.task.group.PostGroupCommentTask;
import com.dratera.android.task.group.PostGroupTask;
import com.dratera.android.task.group.PostGroupsTask;
import com.dratera.android.task.group.RelateIMGroupTask;
import com.dratera.android.task.group.RemoveBlockUserTask;
import com.dratera.android.task.group.SendBetweenGroupsTask;
import com.dratera.android.task.group.SendToSquareTask;
import com.dratera.android.task.group.TopFeedTask;
import com.dratera.android.task.group3.AuthRequestTask;
import com.dratera.android.task.group3.GetGroupInfoTask;
import com.dratera.android.task.group3.UpdateGroupInfo;
import com.dratera.android.task.group3.ZHModifyGroupInfoTask;
import com.dratera.android.task.info.GetGalleryTask;
import com.dratera.android.task.info.GetMobileNewsHistroyTask;
import com.dratera.android.task.info.GetSubjectTask;
import com.dratera.android.task.info.GetWebviewData;
import com.dratera.android.task.info.ShareNewsTask;
import com.dratera.android.task.message.AgreeFollowRequsetTask;
import com.dratera.android.task.message.GetMesTypeTask;
import com.dratera.android.task.message.IgnoreFollowRequsetTask;
import com.dratera.android.task.message.MessageCountTask;
import com.dratera.android.task.message.SetMesTypeTask;
import com.dratera.android.task.personability.GetAbilityUserListTask;
import com.dratera.android.task.personability.GetPersonAbilityListTask;
import com.dratera.android.task.post.ZHPostBusAbilityTask;
import com.dratera.android.task.profile.GetGuestsTask;
import com.dratera.android.task.profile.GetMedalUserTask;
import com.dratera.android.task.profile.GetSelectListsTask;
import com.dratera.android.task.profile.GetUserByTypeTask;
import com.dratera.android.task.search.GetSearchAreaTask;
import com.dratera.android.task.search.GetSearchAreaUserListTask;
import com.dratera.android.task.search.GetSearchCategoryTask;
import com.dratera.android.task.search.GetSearchCategoryUserListTask;
import com.dratera.android.task.setting.GetMobilePhoneBookStatus;
import com.dratera.android.task.setting.SetMobilePhoneBookStatus;
import com.dratera.android.task.supplydemand.DeleteSupplyDemandTask;
import com.dratera.android.task.supplydemand.GetGroupSupplyDemandTask;
import com.dratera.android.task.supplydemand.GetSupplyDemandDetailTask;
import com.dratera.android.task.supplydemand.GetSupplyDemandListTask;
import com.dratera.android.task.supplydemand.ZHSearchSuppleyDemandTask;
import com.dratera.android.task.supplydemand.ZHSuppleDemandByCityTask;
import com.dratera.android.task.supplydemand.ZHSupplyDemandTask;
import com.dratera.android.task.topic.GetTopicFeedListTask;
import com.dratera.android.task.topic.GetTopicListTask;
import com.dratera.android.task.topic.RecommendedTopicTask;
import com.dratera.android.task.user.AddAttenttionTask;
import com.dratera.android.task.user.AskFollowTask;
import com.dratera.android.task.user.CancelMarkTopTask;
import com.dratera.android.task.user.CheckBusGuideTask;
import com.dratera.android.task.user.GetAllUsersTask;
import com.dratera.android.task.user.GetDoubleFollowTask;
import com.dratera.android.task.user.GetFansListTask;
import com.dratera.android.task.user.GetFollowerListTask;
import com.dratera.android.task.user.GetUserListTask;
import com.dratera.android.task.user.LightUserListTask;
import com.dratera.android.task.user.MarkTopTask;
import com.dratera.android.task.user.RecommendUsersTask;
import com.dratera.android.task.user.RemoveAttentionTask;
import com.dratera.android.task.user.SearchUsersTask;
import com.dratera.android.task.user.UpdateUserInfoTask;
import com.dratera.android.task.user.UploadPhoneCallTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.load.DownloadFileRes;
import com.dratera.lib.load.UploadFileRes;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

public class ZHEngineAPIImpl extends WeiboEngineBaseImpl implements
		ZHEngineAPI {

	/**
	 * Post-type codes passed unchanged as the type argument of the feed and group post tasks, so
	 * each value must match what the receiving task class expects. POST_TYPE_NORMAL and
	 * POST_TYPE_IMAGE serve both square and group posts.
	 */
	private static final int POST_TYPE_NORMAL = 1;
	private static final int POST_TYPE_IMAGE = 2;
    private static final int POST_TYPE_LONGARTICLE = 16;
    private static final int POST_TYPE_MULTIIMAGE = 256;
	/**
	 * Group multi-image posts use 6 here, not the 256 of POST_TYPE_MULTIIMAGE used for square
	 * posts. The two multi-image constants are not interchangeable across PostTextWithImageTask
	 * and PostGroupTask.
	 */
	private static final int POST_GROUP_TYPE_MULTIIMAGE = 6;

	/**
	 * A private monitor used only to create the singleton. Because it is private, no outside code
	 * can synchronize on it and stall getInstance.
	 */
	private static final Object sLock = new Object();
	/**
	 * volatile is what makes the double-checked locking in getInstance correct. Without it,
	 * another thread could read a non-null reference before the constructor's writes are visible
	 * to it.
	 */
	private static volatile ZHEngineAPIImpl mInstance = null;

	/**
	 * Creates the instance lazily with double-checked locking. The unsynchronized first test skips
	 * the lock once the instance exists. The second test inside the lock stops two threads that
	 * both saw null from each creating an instance. The method is protected static, so only this
	 * package and subclasses can call it.
	 */
	protected static ZHEngineAPIImpl getInstance() {
		if (mInstance == null) {
			synchronized (sLock) {
				if (mInstance == null) {
					mInstance = new ZHEngineAPIImpl();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance; it does no setup of its own.
	 */
	private ZHEngineAPIImpl() {
	}

	@Override
	public void login(String userName, String password,
			TaskCallback<ZHLogin, Failture, Object> listener) {
		// The user name and password go to the task unchanged. The logged-in result arrives later
		// as a ZHLogin in listener, not as a return value.
		BaseTask<?, ?, ?> task = new LoginTask(userName, password, context, listener);
		addTask(task);
	}

	@Override
	public void resetPassword(String userName,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// Only the user name is sent for a reset. The success type is Object, so callers get no
		// typed payload back.
		BaseTask<?, ?, ?> task = new ResetPasswordTask(userName, context,
				responseCallback);
		addTask(task);
	}

	@Override
	public void modifyPassword(String password, String newPassword,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// The current password comes first and the new one second. Both are Strings, so swapping
		// them would still compile but would hand the task the wrong values.
		BaseTask<?, ?, ?> task = new ModifyPasswordTask(password, newPassword, context,
				responseCallback);
		addTask(task);
	}

	@Override
	public void logout(TaskCallback<ZHUser, Failture, Object> responseCallback) {
		// Needs no identifying argument: only context and the callback are passed. Success is
		// typed as ZHUser.
		BaseTask<?, ?, ?> task = new LogoutTask(context, responseCallback);
		addTask(task);
	}

	@Override
	public void activate(String userName, String password, String activateCode,
			TaskCallback<ZHLogin, Failture, Object> listener) {
		// Sends the activation code together with the same credentials login takes. Like login, it
		// reports a ZHLogin through the listener.
		BaseTask<?, ?, ?> task = new ActivateTask(userName, password, activateCode,
				context, listener);
		addTask(task);

	}

	@Override
	public void recommendUsers(
			TaskCallback<ArrayList<ZHUser>, Failture, Object> responseCallback) {
		// Takes no filter or paging argument; the whole recommended set comes back as one
		// ArrayList of ZHUser.
		BaseTask<?, ?, ?> task = new RecommendUsersTask(context, responseCallback);
		addTask(task);
	}

	@Override
	public void getShareFeedList(
			long uid,
			int feedType,
			int count,
			String minId,
			String maxId,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> taskCallback) {
		// Paging here uses String cursors minId and maxId, so the page is keyed by String.
		// getFavoriteFeedList below uses long cursors and a Long-keyed page instead.
		BaseTask<?, ?, ?> task = new GetShareFeedsTask(uid, feedType, count, minId, maxId,
				context, taskCallback);
		addTask(task);
	}

	@Override
	public void getFavoriteFeedList(
			long uid,
			int feedType,
			int count,
			long minId,
			long maxId,
			TaskCallback<ZHPageData<Long, SquareFeed>, Failture, Object> taskCallback) {
		// The casts only box the primitive cursors to Long. A cursor of 0 is therefore sent as
		// Long 0, never as null, so the task cannot tell "no cursor" from zero by nullness.
		BaseTask<?, ?, ?> task = new GetFavoriteFeedsTask(uid, feedType, count,
				(Long) minId, (Long) maxId, context, taskCallback);
		addTask(task);
	}

	@Override
	public void coinFeedComment(long commentId, int coin,
			TaskCallback<Object, Failture, Object> taskCallback) {
		// The fixed 13 sits in the second AddAllCoinTask argument, ahead of the comment id and the
		// coin count, and callers cannot change it. coin is forwarded as given, with no check for
		// zero or negative amounts here.
		BaseTask<?, ?, ?> task = new AddAllCoinTask(context,
				13, commentId, coin,
				taskCallback);
		addTask(task);
	}

	@Override
	public void deleteFeed(long feedId,
			TaskCallback<Object, Failture, Object> taskCallback) {
		// Only the feed id is sent, and success is untyped.
		BaseTask<?, ?, ?> task = new DeleteFeedTask(feedId, context, taskCallback);
		addTask(task);
	}

	@Override
	public void deleteFeedComment(long commentId) {
		// Fire-and-forget: the task gets a callback whose onSuccess and onFailure both do nothing.
		// Neither the outcome nor any Failture reaches the caller of this void method.
		BaseTask<?, ?, ?> task = new DeleteFeedCommentTask(commentId, context,
				new TaskCallback<Object, Failture, Object>() {

					@Override
					public void onSuccess(Object content) {

					}

					@Override
					public void onFailure(Failture failture) {

					}
				});
		addTask(task);
	}

	@Override
	public void reportFeed(long feedId,
			TaskCallback<Object, Failture, Object> taskCallback) {
		// Takes only the feed id, the same as deleteFeed.
		BaseTask<?, ?, ?> task = new ReportFeedTask(feedId, context, taskCallback);
		addTask(task);
	}

	@Override
	public void getSubject(long subjectId,
			TaskCallback<ZHSubject, Failture, Object> responseCallback) {
		// One subject is fetched by id and returned as a ZHSubject.
		BaseTask<?, ?, ?> task = new GetSubjectTask(subjectId, context, responseCallback);
		addTask(task);
	}

	@Override
	public void getNewsList(String from, String to, long maxid, int count,
			TaskCallback<ZHPageData<Long, ZHMobileNewsItem>, Failture, Object> taskCallback) {
		// from and to are passed through as Strings with no parsing here. maxid is the long paging
		// cursor, so the result page is keyed by Long.
		BaseTask<?, ?, ?> task = new GetMobileNewsHistroyTask(from, to, maxid, count,
				context, taskCallback);
		addTask(task);
	}

	@Override
	public void shareNews(long classId, long resId, String resUrl,
			String target, TaskCallback<Object, Failture, Object> responseCallback) {
		// classId, resId, resUrl and target go to the task in the same order as this method's
		// parameters.
		BaseTask<?, ?, ?> task = new ShareNewsTask(classId, resId, resUrl, target, context, responseCallback);
		addTask(task);
	}

	@Override
	public void getPicNews(long infoId,
			TaskCallback<ZHGallery, Failture, Object> responseCallback) {
		// The info id is the only key, and the result is a whole ZHGallery rather than a page.
		BaseTask<?, ?, ?> task = new GetGalleryTask(infoId, context, responseCallback);
		addTask(task);
	}

	@Override
	public void getUserActionList(long maxId, long minId,
			TaskCallback<ZHSubject, Failture, Object> responseCallback) {
		// Here the task takes context first, followed by maxId and minId in the same order as the
		// parameters. The result type is ZHSubject, the same as getSubject.
		BaseTask<?, ?, ?> task = new GetUserActionTask(context, maxId, minId, responseCallback);
		addTask(task);
	}
	
	@Override
	public void getSpecialTopicList(long maxId, int count, long lastmodify,
			TaskCallback<ZHSpecialTopicList, Failture, Object> responseCallback) {
		// lastmodify is forwarded as a long beside the maxId cursor and count.
		BaseTask<?, ?, ?> task = new GetSpecialTopicListTask(maxId, count, lastmodify, context, responseCallback);
		addTask(task);
	}
	
	@Override
	public void getWeiTalkList(long maxId, int count, int child,
			long lastmodify,
			TaskCallback<ZHSpecialTopicList, Failture, Object> responseCallback) {
		// Same call shape as getSpecialTopicList plus the child argument, and the same
		// ZHSpecialTopicList result type.
		BaseTask<?, ?, ?> task = new GetWeiTalkTask(maxId, count, child, lastmodify, context, responseCallback);
		addTask(task);
	}
	
	@Override
	public void joinActionTask(long actionId, long userId, String userName,
			TaskCallback<ZHBannerData, Failture, Object> responseCallback) {
		// Joining sends the action id, the user id and the user name. The result comes back as
		// ZHBannerData.
		BaseTask<?, ?, ?> task = new JoinActionTask(actionId, userId, userName, context, responseCallback);
		addTask(task);
		
	}
	
	@Override
	public void cancelJoinActionTask(long actionId, long userId,
			TaskCallback<ZHBannerData, Failture, Object> responseCallback) {
		// Unlike joining, cancelling passes no user name, only the action and user ids. It reports
		// the same ZHBannerData type.
		BaseTask<?, ?, ?> task = new CancelJoinActionTask(actionId, userId, context, responseCallback);
		addTask(task);
		
	}
	
	@Override
	public void getActionUserTask(long id,
			TaskCallback<ZHActionUserList, Failture, Object> responseCallback) {
		// The single id selects the action whose participants come back as a ZHActionUserList.
		BaseTask<?, ?, ?> task = new GetActionUserTask(id, context, responseCallback);
		addTask(task);
	}

	@Override
	public void updateUserInfo(String imagePath,
			TaskCallback<ZHUser, Failture, Object> responseCallback) {
		// Only a local image path is passed; the updated ZHUser comes back through the callback.
		BaseTask<?, ?, ?> task = new UpdateUserInfoTask(imagePath, context, responseCallback);
		addTask(task);
	}

	@Override
	public void addAttentionTo(long targetUserId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// Follow, unfollow and follow-request below all take one target user id and report an
		// untyped success.
		BaseTask<?, ?, ?> task = new AddAttenttionTask(targetUserId, context, responseCallback);
		addTask(task);
	}

	@Override
	public void removeAttentionTo(long targetUserId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		BaseTask<?, ?, ?> task = new RemoveAttentionTask(targetUserId, context, responseCallback);
		addTask(task);
	}
	
	@Override
	public void AskFollowTo(long targetUserId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// Same arguments as addAttentionTo; only the task built differs.
		BaseTask<?, ?, ?> task = new AskFollowTask(targetUserId, context, responseCallback);
		addTask(task);
	}

	@Override
	public void getMessageCount(String tags,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// tags is one String passed as is, and no splitting or validation happens here.
		BaseTask<?, ?, ?> task = new MessageCountTask(tags, context, responseCallback);
		addTask(task);
	}

	@Override
	public void getRecommendedTopic(
			TaskCallback<ZHBanner, Failture, Object> responseCallback) {
		// Needs no arguments beyond the callback; the result is a ZHBanner.
		BaseTask<?, ?, ?> task = new RecommendedTopicTask(context, responseCallback);
		addTask(task);
	}
	
	@Override
	public void getFansList(
			long userId,
			long minId,
			long maxId,
			long count, long pageId,
			TaskCallback<ZHPageData<Long, ZHUser>, Failture, Object> responseCallback) {
		// count and pageId are long here, unlike the int counts most other list calls take. All
		// five values pass through without conversion.
		BaseTask<?, ?, ?> task = new GetFansListTask(userId, minId, maxId, count, pageId, context, responseCallback);
		addTask(task);
	}

	@Override
	public void getFollowerList(
			long userId,
			long minId,
			long maxId,
			long count, long pageId,
			TaskCallback<ZHPageData<Long, ZHUser>, Failture, Object> responseCallback) {
		// Same argument shape and Long-keyed page as getFansList; only the task built differs.
		BaseTask<?, ?, ?> task = new GetFollowerListTask(userId, minId, maxId, count, pageId, context, responseCallback);
		addTask(task);
	}

	@Override
	public void getTopicList(long minId,
			long maxId,
			int count,
			int pageId,
			TaskCallback<ZHPageData<Long, ZHTopic>, Failture, Object> responseCallback) {
		// Mixes long cursors with int count and pageId. All four are forwarded in the same order.
		BaseTask<?, ?, ?> task = new GetTopicListTask(minId, maxId, count, pageId, context, responseCallback);
		addTask(task);
	}
	
	@Override
	public void getTopicFeedList(long topicId,
			int followType,
			int count,
			long minId,
			long maxId,
			TaskCallback<ZHPageData<Long, SquareFeed>, Failture, Object> responseCallback) {
		// followType and count come before the cursors in both this method and the task.
		BaseTask<?, ?, ?> task = new GetTopicFeedListTask(topicId, followType, count, minId, maxId, context, responseCallback);
		addTask(task);
	}

	@Override
	public void postText(String content, String title, int tagId, long date,
			TaskCallback<SquareFeed, Failture, Object> responseCallback) {
		// Plain text posts use POST_TYPE_NORMAL with null in the image slot; title, tagId and date
		// pass through unchanged.
		BaseTask<?, ?, ?> task = new PostTextWithImageTask(POST_TYPE_NORMAL, content,
				null, title, tagId, date, context, responseCallback);
		addTask(task);
	}

	@Override
	public void editFeed(
            long feedId,
            String content,
            String title,
            int tagId,
            long date,
            TaskCallback<SquareFeed, Failture, Object> taskCallback) {

        // Full edit: every editable field, including tagId, is forwarded in parameter order.
        BaseTask<?, ?, ?> task = new EditFeedTask(feedId, content, title, tagId, date,
                context, taskCallback);
        addTask(task);

    }

	@Override
	public void editFeed(long feedId, String content, String title, long date,
			TaskCallback<SquareFeed, Failture, Object> taskCallback) {

		// This overload fixes tagId at 0 in the tag position. Otherwise it builds the same
		// EditFeedTask as the overload above.
		BaseTask<?, ?, ?> task = new EditFeedTask(feedId, content, title, 0, date,
				context, taskCallback);
		addTask(task);

	}

	@Override
	public void uploadImage(String path,
			TaskCallback<ZHUploadImageRes, Failture, Object> taskCallback) {
		// Uploads one local file path and reports a ZHUploadImageRes; nothing here ties it to a
		// later post call.
		BaseTask<?, ?, ?> task = new UploadImageTask(path, context, taskCallback);
		addTask(task);

	}

    @Override
    public void postLongArticle(String title, String content,
                                TaskCallback<SquareFeed, Failture, Object> responseCallback) {
        // Long articles reuse PostTextWithImageTask with POST_TYPE_LONGARTICLE, no image, tag 0
        // and date 0. Content comes before title in the task arguments, although this method takes
        // title first.
        BaseTask<?, ?, ?> task = new PostTextWithImageTask(POST_TYPE_LONGARTICLE, content,
                null, title, 0, 0, context, responseCallback);
        addTask(task);
    }

    @Override
    public void postTextWithImage(String content, String imagePath,
                                  TaskCallback<SquareFeed, Failture, Object> responseCallback) {
        // Single-image posts put imagePath in the image slot, with a null title and zero tag and
        // date.
        BaseTask<?, ?, ?> task = new PostTextWithImageTask(POST_TYPE_IMAGE, content, imagePath,
                null, 0, 0, context, responseCallback);
        addTask(task);

    }

	@Override
	public void postTextWithImages(String content,
			String imageIds, String title, int tagId, long date,
			TaskCallback<SquareFeed, Failture, Object> responseCallback) {
		// The image slot receives imageIds as one String under POST_TYPE_MULTIIMAGE, with title,
		// tag and date passed through.
		BaseTask<?, ?, ?> task = new PostTextWithImageTask(POST_TYPE_MULTIIMAGE, content,
				imageIds, title, tagId, date, context, responseCallback);
		addTask(task);
	}

	@Override
	public void postTextWithAudio(String content, String audioPath,
			String title, int tagId, long date,
			TaskCallback<SquareFeed, Failture, Object> responseCallback) {
		// Audio posts use their own PostAudioTask rather than a post-type code. The argument order
		// otherwise mirrors postTextWithImages.
		BaseTask<?, ?, ?> task = new PostAudioTask(content, audioPath, title, tagId, date,
				context, responseCallback);
		addTask(task);
	}

	@Override
	public void postGroupText(
			long groupId,
			String content,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// This is the seven-argument PostGroupTask form, with no title. Its arguments are a null
		// local id, the group id, the type, the content and a null image.
		BaseTask<?, ?, ?> task = new PostGroupTask(null, groupId, POST_TYPE_NORMAL, content, null,
				context, responseCallback);
		addTask(task);
	}

	@Override
	public void postGroupText(
			long groupId,
			String title,
			String content,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// The eight-argument form inserts title before content. Both are Strings, so argument
		// position alone decides which is which.
		BaseTask<?, ?, ?> task = new PostGroupTask(null, groupId, POST_TYPE_NORMAL, title, content,
				null, context, responseCallback);
		addTask(task);
	}

	@Override
	public void postGroupTextWithImage(
			long groupId,
			String content,
			String image,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// Same seven-argument form as postGroupText, with POST_TYPE_IMAGE and the image in the
		// last String slot.
		BaseTask<?, ?, ?> task = new PostGroupTask(null, groupId, POST_TYPE_IMAGE, content, image,
				context, responseCallback);
		addTask(task);
		
	}
	
	@Override
	public void postGroupTextWithImages(Context context, String localId,
			long groupId, String content, String imageIds,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// The Context parameter hides the inherited field, so this task is built with the caller's
		// Context. The caller's localId is forwarded instead of null, and the type is
		// POST_GROUP_TYPE_MULTIIMAGE.
		BaseTask<?, ?, ?> task = new PostGroupTask(localId, groupId, POST_GROUP_TYPE_MULTIIMAGE, content, imageIds,
				context, responseCallback);
        // Handed over with the one-argument addTask even though a Context was passed in, unlike
        // getGroupCommentList.
        addTask(task);
	}

	@Override
	public void postGroupTextWithImages(long groupId, String title,
			String content, String imageIds,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// Titled multi-image group post: the eight-argument form with POST_GROUP_TYPE_MULTIIMAGE
		// and a null local id.
		BaseTask<?, ?, ?> task = new PostGroupTask(null, groupId, POST_GROUP_TYPE_MULTIIMAGE, title,
				content, imageIds, context, responseCallback);
		addTask(task);

	}

	@Override
	public void postGroupTextWithAudio(long groupId, String content,
			String audioPath,
			TaskCallback<GroupFeed, Failture, Object> taskCallback) {
		// Group audio posts report a typed GroupFeed, while the other group post calls report only
		// Object.
		BaseTask<?, ?, ?> task = new PostGroupAudioTask(groupId, content, audioPath,
				context, taskCallback);
		addTask(task);

	}

	@Override
	public void postGroupCommentText(
			long feedId,
			String content,
			long commentId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// Text comments pass null for the image, then commentId. Whatever commentId holds,
		// including 0, goes through unchanged.
		BaseTask<?, ?, ?> task = new PostGroupCommentTask(feedId, POST_TYPE_NORMAL, content, null,
				commentId ,context, responseCallback);
		addTask(task);
		
	}

	@Override
	public void postGroupCommentTextWithImage(
			long feedId,
			String content, 
			String image ,
			long commentId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// Same as postGroupCommentText but with POST_TYPE_IMAGE and the image in place of null.
		BaseTask<?, ?, ?> task = new PostGroupCommentTask(feedId, POST_TYPE_IMAGE, content, image,
				commentId, context, responseCallback);
		addTask(task);
		
	}

	@Override
	public void postGroupsText(String groupIds, String content,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// groupIds is one String naming the target groups. PostGroupsTask, not PostGroupTask,
		// handles this multi-group send, with null for the image.
		BaseTask<?, ?, ?> task = new PostGroupsTask(groupIds, POST_TYPE_NORMAL, content,
				null, context, responseCallback);
		addTask(task);		
	}
	
	@Override
	public void postGroupsTextWithImages(String groupIds, String content,
			String imagePath, TaskCallback<Object, Failture, Object> responseCallback) {
		// Despite the plural method name, this passes a single imagePath under POST_TYPE_IMAGE.
		BaseTask<?, ?, ?> task = new PostGroupsTask(groupIds, POST_TYPE_IMAGE, content,
				imagePath, context, responseCallback);
		addTask(task);
	}

	@Override
	public void editGroupFeed(long weiboId, String content,
			TaskCallback<GroupFeed, Failture, Object> responseCallback) {
		// Only the new content is sent for the given id; the edited GroupFeed comes back typed.
		BaseTask<?, ?, ?> task = new EditGroupFeedTask(weiboId, content, context,
				responseCallback);
		addTask(task);
	}

	@Override
	public void getDoubleFollow(long userId, long minId, long maxId, long count,
			TaskCallback<ZHLightUserList, Failture, Object> responseCallback) {
		// Takes minId, maxId and count, yet returns a ZHLightUserList rather than a ZHPageData
		// page.
		BaseTask<?, ?, ?> task = new GetDoubleFollowTask(userId, minId, maxId, count, context, responseCallback);
		addTask(task);
	}

	@Override
	public void searchUser(String keyword, long maxId, int count, int relation, TaskCallback<ZHUserRes, Failture, Object> responseCallback) {
		// keyword, maxId, count and relation go to the task in parameter order; the result is a
		// ZHUserRes.
		BaseTask<?, ?, ?> task = new SearchUsersTask(keyword, maxId, count, relation, context, responseCallback);
		addTask(task);
	}

	@Override
	public void getAllUsers(long maxId, int count,
			TaskCallback<ZHUserRes, Failture, Object> responseCallback) {
		// Unfiltered user list paged by maxId and count, with the same ZHUserRes result as
		// searchUser.
		BaseTask<?, ?, ?> task = new GetAllUsersTask(maxId, count, context, responseCallback);
		addTask(task);
	}

	@Override
	public void retweetText(String content, long feedid, int isComment,
			TaskCallback<ZHRetweetRes, Failture, Object> responseCallback) {
		// isComment is an int flag forwarded as is; its meaning is left to RetweetTask.
		BaseTask<?, ?, ?> task = new RetweetTask(content, feedid, isComment, context,
				responseCallback);
		addTask(task);
	}

	@Override
	public void commentText(String content, long feedid, int isPost, long commentId,
			TaskCallback<ZHRetweetRes, Failture, Object> responseCallback) {
		// Shares ZHRetweetRes as its result type with retweetText. isPost and commentId follow
		// feedid in the task arguments.
		BaseTask<?, ?, ?> task = new CommentTask(content, feedid,isPost,commentId ,context,
				responseCallback);
		addTask(task);
	}

	@Override
	public void checkUpgrade(String type, double version, boolean isFirst,
			TaskCallback<ZHUpgrade, Failture, Object> responseCallback) {
		// version is a double passed as is together with type and isFirst; no comparison happens
		// in this method.
		BaseTask<?, ?, ?> task = new UpgradeTask(type, version, isFirst, context,
				responseCallback);
		addTask(task);
	}

	@Override
	public void getLightUserList(String keyword,
			TaskCallback<ZHLightUserList, Failture, Object> responseCallback) {
		// A keyword lookup that returns the light user form rather than full ZHUser objects.
		BaseTask<?, ?, ?> task = new LightUserListTask(keyword, context, responseCallback);
		addTask(task);
	}

	@Override
	public void sendException(long userID, String content) {
		// The argument order flips here: this method takes userID first, while the task takes
		// content first. No callback is passed, so the caller learns nothing about delivery.
		BaseTask<?, ?, ?> task = new SendExceptionTask(content, userID, context);
		addTask(task);
	}

	@Override
	public void AgreeFollowRequest(long uid,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// Accepting and ignoring a follow request below both take only the requester's uid.
		BaseTask<?, ?, ?> task = new AgreeFollowRequsetTask(uid, context, responseCallback);
		addTask(task);
	}

	@Override
	public void IgnoreFollowRequest(long uid,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// Mirror of AgreeFollowRequest; only the task built differs.
		BaseTask<?, ?, ?> task = new IgnoreFollowRequsetTask(uid, context, responseCallback);
		addTask(task);
	}

	@Override
	public void getMessageType(long uid, TaskCallback<ZHPrimitiveObject<String>, Failture, Object> responseCallback) {
		// The message types come back wrapped in a ZHPrimitiveObject of String.
		BaseTask<?, ?, ?> task = new GetMesTypeTask(uid, context, responseCallback);
		addTask(task);
	}

	@Override
	public void setMessageType(long uid, String types,
                               TaskCallback<Object, Failture, Object> responseCallback) {
		// types is one String carried in the same form that getMessageType returns.
		BaseTask<?, ?, ?> task = new SetMesTypeTask(uid, types, context,responseCallback);
		addTask(task);
	}

	@Override
	public void markTop(long feedId, String topLabel,
                        TaskCallback<Object, Failture, Object> responseCallback) {
		// topLabel travels with the feed id; cancelMarkTop below needs only the id.
		BaseTask<?, ?, ?> task = new MarkTopTask(feedId, topLabel, context, responseCallback);
		addTask(task);
	}

	@Override
	public void cancelMarkTop(long feedId,
                              TaskCallback<Object, Failture, Object> responseCallback) {
		// Undoes markTop using the feed id alone.
		BaseTask<?, ?, ?> task = new CancelMarkTopTask(feedId, context, responseCallback);
		addTask(task);
	}

	@Override
	public void getMobilePhoneBookStatus(TaskCallback<ZHPrimitiveObject<Integer>,Failture,Object> responseCallback){
		// The status comes back wrapped in a ZHPrimitiveObject of Integer.
		BaseTask<?, ?, ?> task = new GetMobilePhoneBookStatus(context,responseCallback);
		addTask(task);
	}
	@Override
	public void setMobilePhoneBookStatus(int Status,TaskCallback<Object,Failture,Object> responseCallback){
		// Status is forwarded as an int, with no range check here.
		BaseTask<?, ?, ?> task = new SetMobilePhoneBookStatus(Status,context,responseCallback);
		addTask(task);
	}
	@Override
	public void getMyGroupList(long uid, String prevId, String nextId,
                               TaskCallback<ZHPageData<String, Group>, Failture, Object> responseCallback) {
		// The String cursors prevId and nextId page the list. Context leads the task arguments
		// here, unlike the feed tasks above, where it comes near the end.
		BaseTask<?, ?, ?> task = new GetMyGroupTask(context, uid, prevId, nextId, responseCallback);
		addTask(task);
		
	}
	
	@Override
	public void getRecommendGroupList(String prevId, String nextId,
                                      TaskCallback<ZHPageData<String, Group>, Failture, Object> responseCallback) {
		// Same paging as getMyGroupList, with no user id.
		BaseTask<?, ?, ?> task = new GetRecommendGroupTask(context,  prevId, nextId, responseCallback);
		addTask(task);
	}
	
	@Override
	public void getGroupCommentList(
			Context context,
			int count,
			long weiboId,
			String minId,
			String maxId,
			TaskCallback<ZHPageData<String, GroupComment>, Failture, Object> responseCallback) {
		// Built with the Context parameter, which hides the inherited field. The task takes count
		// and weiboId before that Context and the cursors after it.
		BaseTask<?, ?, ?> task = new GetCommentListTask(count, weiboId, context, minId, maxId, responseCallback);
		// The only call in this class that uses the two-argument addTask overload, passing the
		// same caller Context again.
		addTask(context, task);
	}

	@Override
	public void getGroupGoodList(int count, long weiboId, String minId,
                                 String maxId,
                                 TaskCallback<ZHPageData<String, GroupGood>, Failture, Object> responseCallback) {
		// minId precedes maxId here, the reverse of getGroupUserListTask below, so callers must
		// follow each signature separately.
		BaseTask<?, ?, ?> task = new GetGoodListTask(count, weiboId, context, minId, maxId, responseCallback);
		addTask(task);
	}

	@Override
	public void getGroupUserListTask(long groupId, String type, int page,
                                     String maxId, String minId,
                                     TaskCallback<ZHPageData<String, GroupMember>, Failture, Object> responseCallback) {
		// maxId comes before minId, matching this method's parameters; page and type are forwarded
		// alongside the cursors.
		BaseTask<?, ?, ?> task = new GetGroupUserListTask(context, groupId, type, page, maxId, minId, responseCallback);
		addTask(task);
	}

	@Override
	public void groupMemberAction(long uid, long groupId, String action,
                                  long mid,
                                  TaskCallback<ZHResExtra, Failture, Object> responseCallback) {
		// action is a free-form String passed as given. mid goes last before the callback, and the
		// result is a ZHResExtra.
		BaseTask<?, ?, ?> task = new GroupMemberActionTask(context, uid, groupId, action, mid,
				responseCallback);
		addTask(task);
	}

	@Override
	public void groupGoodAction(boolean praise, long weiboId,
                                TaskCallback<ZHPageData<String, GroupGood>, Failture, Object> responseCallback) {
		// praise is forwarded as is to pick the action; the callback is typed like the good list.
		BaseTask<?, ?, ?> task = new GoodActionTask(context, praise, weiboId, responseCallback);
		addTask(task);
	}

	@Override
	public void groupDelComment(
			long weiboId,
			long commentId,
			TaskCallback<ZHPageData<String, GroupComment>, Failture, Object> responseCallback) {
		// Both the weibo id and the comment id are sent, and the callback is typed as a comment
		// page.
		BaseTask<?, ?, ?> task = new DelCommentTask(context, weiboId, commentId, responseCallback);
		addTask(task);
	}

	@Override
	public void groupDelWeibo(long weiboId, TaskCallback<Object, Failture, Object> responseCallback) {
		BaseTask<?, ?, ?> task = new DelWeiboTask(context, weiboId, responseCallback);
		// Only the weibo id is needed to delete it.
		addTask(task);
	}

	@Override
	public void groupRecommend(long weiboId, long groupId, String tag,
                               TaskCallback<Object, Failture, Object> responseCallback) {
		// tag is sent with the weibo and group ids; groupRecommendCancel below omits it.
		BaseTask<?, ?, ?> task = new GroupRecommendTask(context, weiboId, groupId, tag, responseCallback);
		addTask(task);
	}
	
	@Override
	public void groupRecommendCancel(long weiboId, long groupId,
                                     TaskCallback<Object, Failture, Object> responseCallback) {
		// Undoes groupRecommend using only the weibo and group ids.
		BaseTask<?, ?, ?> task = new GroupRecommendCancelTask(context, weiboId, groupId, 
				responseCallback);
		addTask(task);
	}
	
	@Override
	public void groupMemberActionBatch(long groupId, String uid, String action,
                                       TaskCallback<Object, Failture, Object> responseCallback) {
		// uid is a String here, unlike the long uid in groupMemberAction, and it is forwarded with
		// action unchanged.
		BaseTask<?, ?, ?> task = new GroupMemberActionBatchTask(context, groupId, uid, 
				action, responseCallback);
		addTask(task);
	}
	
	@Override
	public void getLightInviteUser(long groupId, String uid,
                                   TaskCallback<ZHGroupLightUserItem, Failture, Object> responseCallback) {
		// uid is a String passed beside the group id; the result is a ZHGroupLightUserItem.
		BaseTask<?, ?, ?> task = new GetLightInviteUser(context, groupId, uid, 
				responseCallback);
		addTask(task);
	}
	
	@Override
	public void getLightInviteAdmin(long groupId, String type,
                                    TaskCallback<ZHGroupLightUserItem, Failture, Object> responseCallback) {
		// Same result type as getLightInviteUser, selected by type instead of uid.
		BaseTask<?, ?, ?> task = new GetLightInviteAdmin(context, groupId, type, 
				responseCallback);
		addTask(task);
	}

	@Override
	public void groupInviteUserTask(long groupId, String uid,
			String target_Ids,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// uid and target_Ids are both Strings, in that order, so they must not be swapped.
		BaseTask<?, ?, ?> task = new GroupInviteUserTask(context, groupId, uid, target_Ids,
				responseCallback);
		addTask(task);
	}
	
	@Override
	public void getBlockUserList(long groupId, String maxId, String minId,
                                 TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback) {
		// Paged with String cursors, maxId first, and returns ZHUser entries.
		BaseTask<?, ?, ?> task = new GetBlackUsersTask(context, groupId, maxId, minId, responseCallback);
		addTask(task);
	}
	
	@Override
	public void removeBlock(long group_id, String uids, TaskCallback<Object, Failture, Object> responseCallback) {
		// uids is a single String covering the users to unblock.
		BaseTask<?, ?, ?> task = new RemoveBlockUserTask(context, group_id, uids, responseCallback);
		addTask(task);
	}

	@Override
	public void getCanSendGroups(String groupIds,
                                 TaskCallback<ArrayList<LightGroupInfo>, Failture, Object> responseCallback) {
		// Returns a plain ArrayList of LightGroupInfo, with no paging.
		BaseTask<?, ?, ?> task = new GetCanSendGroupsTask(context, groupIds, responseCallback);
		addTask(task);
	}

	@Override
	public void forwardBetweenGroups(long feedId, String groupIds,
                                     String content, TaskCallback<Object, Failture, Object> responseCallback) {
		// Forwards an existing feed with optional extra content; feedId leads the task arguments
		// here.
		BaseTask<?, ?, ?> task = new SendBetweenGroupsTask(feedId, groupIds, content, context, responseCallback);
		addTask(task);
	}
	
	@Override
	public void forwardToSquare(long feedId, String groupIds, String content,
                                TaskCallback<Object, Failture, Object> responseCallback) {
		// Takes the same arguments as forwardBetweenGroups but builds SendToSquareTask.
		BaseTask<?, ?, ?> task = new SendToSquareTask(feedId, groupIds, content, context, responseCallback);
		addTask(task);
	}
	
	@Override
	public void topFeed(long feedId, long groupId,
                        TaskCallback<Object, Failture, Object> responseCallback) {
		// The task takes groupId before feedId, the reverse of this method's parameters. Both are
		// longs, so a mix-up here would still compile.
		BaseTask<?, ?, ?> task = new TopFeedTask(context, groupId, feedId, responseCallback);
		addTask(task);
	}
	
	@Override
	public void cancelTopFeed(long feedId, long groupId,
                              TaskCallback<Object, Failture, Object> responseCallback) {
		// Keeps the same groupId-then-feedId swap as topFeed.
		BaseTask<?, ?, ?> task = new CancelTopFeedTask(context, groupId, feedId, responseCallback);
		addTask(task);
	}

	@Override
	public void uploadFile(UploadInfo upInfo,
                           TaskCallback<UploadFileRes, Failture, Object> callback) {

		// The UploadInfo object is passed whole, and progress or results arrive as UploadFileRes.
		BaseTask<?, ?, ?> task = new UploadLargeFileTask(upInfo, context, callback);
		addTask(task);
	}
	
	@Override
	public void downloadFile(DownloadInfo downinfo,
                             TaskCallback<DownloadFileRes, Failture, Object> callback) {
		// Download counterpart of uploadFile, using DownloadInfo and DownloadFileRes.
		BaseTask<?, ?, ?> task = new DownloadLargeFileTask(downinfo, context, callback);
		addTask(task);
	}

	@Override
	public void getFile(String url, String localPath,
                        TaskCallback<String, Failture, Object> callback) {
		// url and localPath are passed as given; success is reported as a String.
		BaseTask<?, ?, ?> task = new GetFileTask(url, localPath, context, callback);
		addTask(task);
	}
	
	@Override
	public void getGuests(long userId, int count, String maxId,
                          final TaskCallback<ZHPageData<String, Guest>, Failture, Object> responseCallback) {
		// The final modifier on the callback only bars reassignment inside this method.
		BaseTask<?, ?, ?> request = new GetGuestsTask(context, userId, count, maxId, responseCallback);
		addTask(request);
	}

	@Override
	public void checkValidGroupName(String name,
                                    TaskCallback<Object, Failture, Object> taskCallback) {
		// Only the candidate name is sent; the success type is untyped.
		BaseTask<?, ?, ?> task = new CheckValidGroupNameTask(name, context, taskCallback);
		addTask(task);
	}

	@Override
	public void GetUserByTypeListTask(int tag_id, String type, String max_id,
                                      final TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback) {
		// tag_id, type and max_id pass through in parameter order.
		BaseTask<?, ?, ?> request = new GetUserByTypeTask(context, tag_id, type, max_id, responseCallback);
		addTask(request);

	}

	@Override
	public void GetMedalUser(int medal_id, String max_id, long uid,
                             final TaskCallback<ZhPageMedal<String, GoldUser>, Failture, Object> responseCallback) {
		// The result uses ZhPageMedal rather than ZHPageData, keyed by String with GoldUser
		// entries.
		BaseTask<?, ?, ?> request = new GetMedalUserTask(context, medal_id, max_id, uid, responseCallback);
		addTask(request);
	}
	
	@Override
	public void CreateGroup(Group group, long imGid,
                            TaskCallback<Group, Failture, Object> responseCallback) {
		// The whole Group object is passed with imGid; the created Group comes back typed.
		BaseTask<?, ?, ?> task = new CreateGroupTask(context, group, imGid, responseCallback);
		addTask(task);
	}
	
	@Override
	public void getUserFeedList(
			long uid,
			long type,
			TaskCallback<ZHPageData<Long, SquareFeed>, Failture, Object> responseCallback) {
		// type is a long here, and no paging cursor is passed.
		BaseTask<?, ?, ?> task = new GetUserFeedList(context, uid, type, responseCallback);
		addTask(task);
	}

	@Override
	public void getFeedsByTagId(long tagId, int count, String minId,
                                String maxId,
                                TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback) {
		// Context comes after the String cursors in this task, as in the earlier feed tasks.
		BaseTask<?, ?, ?> task = new GetFeedsByTagTask(tagId, count, minId, maxId, context, responseCallback);
		addTask(task);
	}

	@Override
	public void getWebviewData(long classId, long id, String infourl,
			long htmlTimestamp,
			TaskCallback<ZHBlogWebData, Failture, Void> responseCallback) {
		// Declared as GetWebviewData rather than BaseTask. The fixed -1L fills the argument after
		// htmlTimestamp, and the callback's third type is Void rather than Object.
		GetWebviewData task = new GetWebviewData(classId, id, infourl,
				htmlTimestamp, -1L, context, responseCallback);
		addTask(task);

	}

	@Override
	public void getLongArticle(long id,TaskCallback<ZHLongArticle, Failture, Object> taskCallback) {
		// One article is fetched by id as a ZHLongArticle.
		BaseTask<?, ?, ?> task = new GetLongArticleTask(id, context, taskCallback);
		addTask(task);
	}

	@Override
	public void getAllMyGroupList(long imGId,
                                  TaskCallback<ArrayList<Group>, Failture, Object> responseCallback) {
		// Takes imGId with no paging and returns an ArrayList of Group.
		BaseTask<?, ?, ?> task = new GetAllMyGroupTask(context,imGId,responseCallback);
		addTask(task);
	}

	@Override
	public void relateIMGroup(long gid, long imGId,
                              TaskCallback<Object, Failture, Object> responseCallback) {
		// Links gid to imGId; delRelatedIMGroup below removes a link by imGId alone.
		BaseTask<?, ?, ?> task = new RelateIMGroupTask(context, gid, imGId, responseCallback);
		addTask(task);
	}

	@Override
	public void delRelatedIMGroup(long imGId,
                                  TaskCallback<Object, Failture, Object> responseCallback) {
		// Needs only imGId to drop the link.
		BaseTask<?, ?, ?> task = new DelRelatedIMGroupTask(context,imGId,responseCallback);
		addTask(task);
	}

	@Override
	public void getLookforHome(int count, String maxId,
                               TaskCallback<ZHPageData<String, ZHLookforSection>, Failture, Object> responseCallback) {
		// count comes before maxId in both this method and the task.
		BaseTask<?, ?, ?> task = new GetLookforHomeTask(context, count, maxId, responseCallback);
		addTask(task);		
	}
	
	@Override
	public void getUserList(int count, String maxId, String area,
                            String keyword, String bussability,
                            TaskCallback<ZHPageData<String, ZHNewUser>, Failture, Object> responseCallback) {
		// area, keyword and bussability are forwarded as given, and empty or null values are not
		// filtered here.
		BaseTask<?, ?, ?> task = new GetUserListTask(context, count, maxId, area, keyword,
				bussability, responseCallback);
		addTask(task);		
	}

	@Override
	public void getGroupList(int count, String maxId, String area,
                             String keyword, String bussability,
                             TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback) {
		// Same arguments as getUserList but returns ZHNewGroup pages.
		BaseTask<?, ?, ?> task = new GetGroupListTask(context, count, maxId, area, keyword,
				bussability, responseCallback);
		addTask(task);
	}

	@Override
	public void getGroupInfo(long groupId,
                             TaskCallback<GroupInfo, Failture, Object> responseCallback) {
		// Fetches one GroupInfo by group id.
		BaseTask<?, ?, ?> task = new GetGroupInfoTask(context, groupId, responseCallback);
		addTask(task);
	}

	@Override
	public void authRequest(long groupId, String reason,
                            TaskCallback<Object, Failture, Object> responseCallback) {
		// reason is sent with the group id; the success type is untyped.
		BaseTask<?, ?, ?> task = new AuthRequestTask(context, groupId, reason,
				responseCallback);
		addTask(task);
	}

	@Override
	public void sendAssistantWelcome(long toId, String key,
                                     TaskCallback<Object, Failture, Object> responseCallback) {
		// toId and key go to the task in parameter order.
		BaseTask<?, ?, ?> task = new SendWelcomeForAssistantTask(context, toId, key, 
				responseCallback);
		addTask(task);
	}

	@Override
	public void updateGroupInfo(long groupId, String area, String rule,
                                String type,
                                TaskCallback<Object, Failture, Object> responseCallback) {
		// There are two updateGroupInfo overloads. This one sends area, rule and type through
		// UpdateGroupInfo with an Object result; the one further down takes four Strings, uses
		// ZHModifyGroupInfoTask and returns a ZHNewGroupVcard.
		BaseTask<?, ?, ?> task = new UpdateGroupInfo(context, groupId, 
				area, rule, type, responseCallback);
		addTask(task);
	}

	@Override
	public void getActivityDetail(long activityId,
                                  TaskCallback<ZHActivityDetail, Failture, Object> responseCallback) {
		// One activity is fetched by id as a ZHActivityDetail.
		BaseTask<?, ?, ?> task = new GetActivityDetailTask(context, activityId, responseCallback);
		addTask(task);
	}

	@Override
	public void getPersonAbilityList(int count, String maxId,
                                     TaskCallback<ZHPageData<String, IdTitle>, Failture, Object> responseCallback) {
		// IdTitle entries paged by a String cursor.
		BaseTask<?, ?, ?> task = new GetPersonAbilityListTask(context, count, maxId, responseCallback);
		addTask(task);		
	}

	@Override
	public void getAbilityUserList(int count, String maxId, long abilityId,
                                   TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback) {
		// abilityId goes last, after count and maxId.
		BaseTask<?, ?, ?> task = new GetAbilityUserListTask(context, count, maxId, abilityId, responseCallback);
		addTask(task);		

	}
	
	@Override
	public void UploadPhoneCall(String aPhoneCall, TaskCallback<PhoneCalldto, Failture, Object> responseCallback) {
		// aPhoneCall is one String forwarded as is; the result is a PhoneCalldto.
		BaseTask<?, ?, ?> task = new UploadPhoneCallTask(context, aPhoneCall, responseCallback);
		addTask(task);
		
	}
	
	@Override
	public void GetSelectLists(String getKey, TaskCallback<ArrayList<IdTitle>, Failture, Object> responseCallback) {
		// getKey selects the list, which comes back as an unpaged ArrayList of IdTitle.
		BaseTask<?, ?, ?> task = new GetSelectListsTask(context, getKey, responseCallback);
		addTask(task);
		
	}

	@Override
	public void getSearchCategoryList(int count,
			TaskCallback<ZHPageData<Long, ZHSearchItem>, Failture, Object> responseCallback) {
		// Only count is sent; the page is keyed by Long.
		BaseTask<?, ?, ?> task = new GetSearchCategoryTask(count, context, responseCallback);
		addTask(task);
		
	}

	@Override
	public void getSearchAreaList(int count,
			TaskCallback<ZHPageData<Long, ZHSearchItem>, Failture, Object> responseCallback) {
		// Same shape as getSearchCategoryList but builds the area task.
		BaseTask<?, ?, ?> task = new GetSearchAreaTask(count, context, responseCallback);
		addTask(task);
		
	}

	@Override
	public void getSearchCategoryUserList(int area_id, int page, int count,
			long min_id, String max_id,
			TaskCallback<ZHSearchUserItem, Failture, Object> responseCallback) {
		// min_id is a long while max_id is a String, and both go through in parameter order.
		BaseTask<?, ?, ?> task = new GetSearchCategoryUserListTask(area_id, page, count, min_id, max_id, context, responseCallback);
		addTask(task);
		
	}

	@Override
	public void getSearchAreaUserList(int area_id, int page, int count,
			long min_id, String max_id,
			TaskCallback<ZHSearchUserItem, Failture, Object> responseCallback) {
		// Same arguments and result type as getSearchCategoryUserList; only the task built
		// differs.
		BaseTask<?, ?, ?> task = new GetSearchAreaUserListTask(area_id, page, count, min_id, max_id, context, responseCallback);
		addTask(task);
		
	}

	@Override
	public void checkBusGuide(int ap, int as,
			TaskCallback<ZHBusGuideDto, Failture, Object> responseCallback) {
		// ap and as go to the task unchanged and in order.
		BaseTask<?, ?, ?> task = new CheckBusGuideTask(ap, as, context, responseCallback);
		addTask(task);
	}

	//供需手机获取供需列表数据
	@Override
	public void getSupplyDemandList(long userId, long groupId, String maxId,
                                    TaskCallback<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> responseCallback) {
		// groupId precedes userId in the task arguments, the reverse of this method's parameter
		// order.
		BaseTask<?, ?, ?> task = new GetSupplyDemandListTask(context, groupId, userId, maxId, responseCallback);
		addTask(task);
	}


	//我的供需列表数据
	@Override
	public void getMySupplyDemandList(long userId, long groupId, String maxId,
                                      TaskCallback<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> responseCallback) {
		// ZHSupplyDemandTask takes the same groupId-before-userId order as
		// GetSupplyDemandListTask.
		BaseTask<?, ?, ?> task = new ZHSupplyDemandTask(context, groupId, userId, maxId, responseCallback);
		addTask(task);
	}

	//供需详情
	@Override
	public void getSupplyDemandDetail(long id,
                                      TaskCallback<ZHIMSupplyDemand, Failture, Object> responseCallback) {
		// One item is fetched by id as a ZHIMSupplyDemand.
		BaseTask<?, ?, ?> task = new GetSupplyDemandDetailTask(context, id, responseCallback);
		addTask(task);
	}

	//本地俱乐部的机会
	@Override
	public void getGroupSupplyDemand(String maxId, String city_name,
                                     TaskCallback<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> responseCallback) {
		// maxId comes before city_name, matching the parameters.
		BaseTask<?, ?, ?> task = new GetGroupSupplyDemandTask(context, maxId, city_name, responseCallback);
		addTask(task);
	}

	//按城市接口搜索的机会
	@Override
	public void getOpportunities(String maxId, String city_name,
                                 TaskCallback<ZHPageData<String, ZHIMSupplyDemand>, Failture, Object> responseCallback) {
		// Same arguments and result as getGroupSupplyDemand but builds ZHSuppleDemandByCityTask.
		BaseTask<?, ?, ?> task = new ZHSuppleDemandByCityTask(context, maxId, city_name, responseCallback);
		addTask(task);
	}

	//我要发布
	@Override
	public void postSupplyDemand(Context context, String localId,
								 int abilityType, long groudId, String abilityName, String title, String des, String imgIds, long city_id,
                                 TaskCallback<ZHIMSupplyDemand, Failture, Object> responseCallback) {
		// The Context parameter hides the inherited field, so the task uses the caller's Context.
		// localId and all the other fields go through in parameter order.
		BaseTask<?, ?, ?> task = new ZHPostBusAbilityTask(context, localId, abilityType, groudId, abilityName, title, des, imgIds, city_id,
                responseCallback);
		addTask(task);
	}

	//供需删除
	@Override
	public void deleteSupplyDemand(long id,
                                   TaskCallback<Object, Failture, Object> responseCallback) {
		// Only the item id is sent for deletion.
		BaseTask<?, ?, ?> task = new DeleteSupplyDemandTask(context, id, responseCallback);
		addTask(task);
	}

	//获取关联俱乐部列表数据
	@Override
	public void getConnectedGroupList(long groupId, String maxId,
                                      TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback) {
		// ZHNewGroup pages keyed by a String cursor.
		BaseTask<?, ?, ?> task = new GetConnectedGroupListTask(context, groupId, maxId, responseCallback);
		addTask(task);
	}

	//关联其他俱乐部
	@Override
	public void connectOtherGroup(long id, String inviteId,
                                  TaskCallback<ZHNewGroupVcard, Failture, Object> responseCallback) {
		// id is a long while inviteId is a String; the result is a ZHNewGroupVcard.
		BaseTask<?, ?, ?> task = new ConnectOtherGroupTask(context, id, inviteId, responseCallback);
		addTask(task);
	}


	//取消关联俱乐部
	@Override
	public void delConnectGroup(long groupId, long delGroupId,
                                TaskCallback<Object, Failture, Object> responseCallback) {
		// groupId and delGroupId keep the same order in both this method and the task.
		BaseTask<?, ?, ?> task = new DeleteConnectGroupTask(context, groupId, delGroupId, responseCallback);
		addTask(task);		
	}

	//置顶
	@Override
	public void setTopGroup(long groupId, long topGroupId,
                            TaskCallback<Object, Failture, Object> responseCallback) {
		// groupId comes before topGroupId, matching unTopGroup below.
		BaseTask<?, ?, ?> task = new SetTopGroupTask(context, groupId, topGroupId, responseCallback);
		addTask(task);		
	}

	//取消置顶
	@Override
	public void unTopGroup(long groupId, long topGroupId,
                           TaskCallback<Object, Failture, Object> responseCallback) {
		// Mirror of setTopGroup, with the same argument order.
		BaseTask<?, ?, ?> task = new UnTopGroupTask(context, groupId, topGroupId, responseCallback);
		addTask(task);		
		
	}

	@Override
	public void getOpportunitiesByKeyword(String maxId,
                                          String keyword, GroupSupplyDemandListFrag.GroupSupplyDemandListCallback callback) {
		// The only call here whose callback is the fragment's own GroupSupplyDemandListCallback
		// rather than a TaskCallback.
		BaseTask<?, ?, ?> task = new ZHSearchSuppleyDemandTask(context, maxId, keyword, callback);
		addTask(task);
	}

	@Override
	public void updateGroupInfo(long groupId, String description, String type,
                                String name, String group_pics,
                                TaskCallback<ZHNewGroupVcard, Failture, Object> responseCallback) {
		// Sends description, type, name and group_pics in that order; all are Strings, so position
		// alone keeps them apart.
		BaseTask<?, ?, ?> task = new ZHModifyGroupInfoTask(context, groupId, description, type, name, group_pics, responseCallback);
		addTask(task);
		
	}

	@Override
	public void getNewOrderCount(long version_1, long version_2,
			TaskCallback<OrderVersion, Failture, Object> taskCallback) {
		// version_1 and version_2 go to the task in order; the result is an OrderVersion.
		BaseTask<?, ?, ?> task = new GetOrderVersionTask(context, version_1, version_2, taskCallback);
		addTask(task);
	}

}
