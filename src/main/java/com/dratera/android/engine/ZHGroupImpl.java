/*
 * Implements ZHGroupApi as a lazily created singleton. Every method wraps its arguments, the
 * inherited context and the caller's callback into one task object and passes it to the inherited
 * addTask, so none of them blocks or returns data directly. Results and failures reach the caller
 * only through the callback carried by the task. Argument order often differs between a public
 * method and its task constructor, so edits must follow each constructor rather than the interface
 * signature.
 */
package com.dratera.android.engine;

import com.dratera.android.dto.Gold;
import com.dratera.android.dto.group.GroupFeed;
import com.dratera.android.dto.group.GroupFeedAction;
import com.dratera.android.dto.group.GroupFeeds;
import com.dratera.android.dto.group.GroupPic;
import com.dratera.android.dto.group.ZHNewGroup;
import com.dratera.android.dto.group.ZHNewGroupVcard;
import com.dratera.android.dto.group3.GroupInfo;
import com.dratera.android.dto.group3.GroupMemberByTime;
import com.dratera.android.dto.group3.GroupMembersByAscii;
import com.dratera.android.dto.subject.GroupFic;
import com.dratera.android.task.group.AddAllCoinTask;
import com.dratera.android.task.group.BestGroupFeedTask;
import com.dratera.android.task.group.ClearMyFeedMsgTask;
import com.dratera.android.task.group.GetAllCoinListTask;
import com.dratera.android.task.group.GetFeedTask;
import com.dratera.android.task.group.GetGroupFeedPicTask;
import com.dratera.android.task.group.GetGroupFeedsByCommentTask;
import com.dratera.android.task.group.GetGroupFeedsByTimeTask;
import com.dratera.android.task.group.GetGroupFeedsByhotTask;
import com.dratera.android.task.group.GetMyFeedMsgTask;
import com.dratera.android.task.group.GroupInviteHandleTask;
import com.dratera.android.task.group3.CreateIMGroupTask;
import com.dratera.android.task.group3.DeleteMyCommentTask;
import com.dratera.android.task.group3.DeletePicTask;
import com.dratera.android.task.group3.EditGroupMultiImgTask;
import com.dratera.android.task.group3.GetAllGroupTask;
import com.dratera.android.task.group3.GetDynamicTask;
import com.dratera.android.task.group3.GetGroupCardInfoTask;
import com.dratera.android.task.group3.GetGroupFicTask;
import com.dratera.android.task.group3.GetGroupMemberByAsciiTask;
import com.dratera.android.task.group3.GetGroupMemberByTimeTask;
import com.dratera.android.task.group3.GetGroupTagListTask;
import com.dratera.android.task.group3.GetRecommendGroupsTask;
import com.dratera.android.task.group3.GetUserGroupTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

public class ZHGroupImpl extends WeiboEngineBaseImpl implements ZHGroupApi {
	/**
	 * Published through a volatile field so that the double-checked lock in getInstance cannot
	 * hand another thread a reference to a partly constructed instance.
	 */
	private static volatile ZHGroupImpl mInstance = null; // singleton
	/**
	 * Private monitor used only for creating the instance, so no outside code can hold this lock.
	 */
	private static final Object obj = new Object(); // lock

	/**
	 * The first null check skips locking once the instance exists; the second check, inside the
	 * lock, stops two threads that both saw null from each creating an instance.
	 */
	protected static ZHGroupImpl getInstance() {
		if (mInstance == null) {
			synchronized (obj) {
				if (mInstance == null) {
					mInstance = new ZHGroupImpl();
				}
			}
		}

		return mInstance;
	}

	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private ZHGroupImpl() {

	}

	public void getGroupFeedsByTime(int count, long groupId, String maxId,
			TaskCallback<GroupFeeds, Failture, Object> responseCallback) {
		// The fourth constructor argument is null here and in the hot and comment variants, with
		// maxId after it as the paging cursor.
		addTask(new GetGroupFeedsByTimeTask(count, groupId, context, null,
				maxId, responseCallback));
	}

	public void getGroupFeedsByHot(int count, long groupId, String maxId,
			TaskCallback<GroupFeeds, Failture, Object> responseCallback) {
		addTask(new GetGroupFeedsByhotTask(count, groupId, context, null,
				maxId, responseCallback));
	}

	public void getGroupFeedsByComment(int count, long groupId, String maxId,
			TaskCallback<GroupFeeds, Failture, Object> responseCallback) {
		addTask(new GetGroupFeedsByCommentTask(count, groupId, context, null,
				maxId, responseCallback));
	}

	public void getDynamic(int type, long objectId, String maxId, String minId,
			TaskCallback<GroupFeeds, Failture, Object> responseCallback) {
		// The constructor takes minId before maxId, the reverse of this method's parameter order,
		// so keep that order when editing.
		addTask(new GetDynamicTask(context, type, objectId, minId, maxId,
				responseCallback));
	}

	public void clearFeedMsg(
			TaskCallback<Object, Failture, Object> responseCallback) {
		addTask(new ClearMyFeedMsgTask(context, responseCallback));
	}

	public void deleteMyComment(long commentId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		addTask(new DeleteMyCommentTask(context, commentId, responseCallback));
	}

	public void getGroupPic(String type, long group_id, String min_id,
			String max_id,
			TaskCallback<ZHPageData<String, GroupPic>, Failture, Object> responseCallback) {
		// Type, group id and both cursors go to the task in the method's own order.
		addTask(new GetGroupFeedPicTask(context, type, group_id, min_id,
				max_id, responseCallback));
	}

	public void bestFeed(long groupid, long feedid,
			TaskCallback<Object, Failture, Object> responseCallback) {
		addTask(new BestGroupFeedTask(context, groupid, feedid,
				responseCallback));
	}

	/**
	 * Both coin methods build the same AddAllCoinTask and differ only in the leading constant, 14
	 * here and 12 in coinFeedComment. The amount comes after the id in the constructor, the
	 * reverse of the method's order: coinFeed(5, 900, cb) creates AddAllCoinTask(context, 14, 900,
	 * 5, cb).
	 */
	public void coinFeed(int coin_cnt, long feed_id,
			TaskCallback<Object, Failture, Object> responseCallback) {
		addTask(new AddAllCoinTask(context, 14, feed_id, coin_cnt,
				responseCallback));
	}

	public void coinFeedComment(int coin_cnt, long comment_id,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// Same task as coinFeed with 12 in place of 14, so coins for comments and for feeds are
		// told apart only by this value.
		addTask(new AddAllCoinTask(context, 12, comment_id, coin_cnt,
				responseCallback));
	}

	public void getFeed(long feed_id,
			TaskCallback<GroupFeed, Failture, Object> responseCallback) {
		addTask(new GetFeedTask(context, feed_id, responseCallback));
	}

	public void getFeedCoinList(long feed_id, String max_id, int count,
			TaskCallback<ZHPageData<String, Gold>, Failture, Object> responseCallback) {
		// Starts with the same constant 14 as coinFeed and reorders the rest to count, cursor,
		// feed id and then context: getFeedCoinList(900, c, 20, cb) becomes GetAllCoinListTask(14,
		// 20, c, 900, context, cb).
		addTask(new GetAllCoinListTask(14, count, max_id, feed_id, context,
				responseCallback));
	}

	public void agreeInviteJoinGroup(long id, long uid,
			TaskCallback<Object, Failture, Object> responseCallback) {
		// Both ids pass through unchanged, with the invite id ahead of the user id.
		addTask(new GroupInviteHandleTask(context, id, uid, responseCallback));
	}

	@Override
	public void DeletePic(long urlId,
			TaskCallback<Object, Failture, Object> responseCallback) {
		addTask(new DeletePicTask(context, urlId, responseCallback));
	}

	@Override
	public void getGroupPic(long group_id, String min_id, String max_id,
			TaskCallback<ZHPageData<String, GroupFic>, Failture, Object> responseCallback) {
		// Unlike the typed overload, this constructor takes the cursors before group_id.
		addTask(new GetGroupFicTask(context, min_id, max_id, group_id,
				responseCallback));
	}

	@Override
	public void getAllGroup(String maxId,
			TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback) {
		// Only the cursor is passed and there is no count, so page size is left to the task.
		addTask(new GetAllGroupTask(context, maxId, responseCallback));
	}

	@Override
	public void getUserGroup(long uid, String maxid,
			TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback) {
		addTask(new GetUserGroupTask(context, uid, maxid, responseCallback));
	}

	@Override
	public void getRecommendGroup(int count, String maxid,
			TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback) {
		// The same task class, with the same arguments, backs
		// ZHImSearchAPIImpl.getSearchRecommendGroupList.
		addTask(new GetRecommendGroupsTask(context, count, maxid,
				responseCallback));
	}

	@Override
	public void getGroupCardInfo(long gid,
			TaskCallback<ZHNewGroupVcard, Failture, Object> responseCallback) {
		addTask(new GetGroupCardInfoTask(context, gid, responseCallback));
	}

	@Override
	public void getGroupMemberByAscii(long groupId, int count, String maxId,
			TaskCallback<ZHPageData<String, GroupMembersByAscii>, Failture, Object> responseCallback) {
		// The order matches the method: group id, count, then cursor.
		addTask(new GetGroupMemberByAsciiTask(context, groupId, count, maxId,
				responseCallback));
	}

	@Override
	public void editGroupMultiImg(long groupId, String imgs,
			TaskCallback<GroupInfo, Failture, Object> responseCallback) {
		addTask(new EditGroupMultiImgTask(context, groupId, imgs,
				responseCallback));
	}

	@Override
	public void getGroupTagList(String keyword, String maxId,
			TaskCallback<ZHPageData<String, ZHNewGroup>, Failture, Object> responseCallback) {
		// Keyword and cursor are forwarded as given; nothing here checks for a null or empty
		// keyword.
		addTask(new GetGroupTagListTask(context, keyword, maxId,
				responseCallback));
	}

	@Override
	public void getFeedMsg(int count, String min_id, String max_id,
			TaskCallback<ZHPageData<String, GroupFeedAction>, Failture, Object> callback) {
		addTask(new GetMyFeedMsgTask(context, count, min_id, max_id, callback));
	}

	@Override
	public void getGroupMemberByTime(long groupId,
			TaskCallback<ArrayList<GroupMemberByTime>, Failture, Object> responseCallback) {
		// No cursor or count is passed; the task gets only the group id.
		addTask(new GetGroupMemberByTimeTask(context, groupId,
				responseCallback));
	}

	@Override
	public void createIMGroup(String type, String name, String des,
			String pics,
			TaskCallback<ZHNewGroupVcard, Failture, Object> responseCallback) {
		addTask(new CreateIMGroupTask(context, type, name, des, pics,
				responseCallback));
	}

}
