/*
 * Implements ZHMoreApi as a lazily created singleton. Each method copies its arguments in order
 * into a new task object, with the inherited context first and the caller's callback last, and
 * queues it with addTask from WeiboEngineBaseImpl. The methods keep no state between calls, and
 * the singleton reference is the only shared field. What happens after addTask, including when the
 * callback runs, is decided by the base class and the task.
 */
package com.dratera.android.engine;

import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.dto.subject.ActionFeed;
import com.dratera.android.dto.subject.ZHSubject;
import com.dratera.android.dto.user.DailyUser;
import com.dratera.android.dto.user.GoldUser;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.android.task.action.GetActionStatusTask;
import com.dratera.android.task.action.GetActionTask;
import com.dratera.android.task.action.ShareActionToUserTask;
import com.dratera.android.task.more.GetActionUserTask;
import com.dratera.android.task.more.GetDailyHotListTask;
import com.dratera.android.task.more.GetDailyListTask;
import com.dratera.android.task.more.GetDailyUserListTask;
import com.dratera.android.task.more.GetGoldUserRecommendListTask;
import com.dratera.android.task.more.GetGoldUserTask;
import com.dratera.android.task.more.GetWeiTalkListTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class ZHMoreImpl extends WeiboEngineBaseImpl implements ZHMoreApi {
	/**
	 * Volatile, so that under the Java memory model the unlocked first check in getInstance cannot
	 * see a reference to a partly built instance.
	 */
	private static volatile ZHMoreImpl mInstance = null;
	/**
	 * Private lock used only by getInstance, so no code outside this class can hold this monitor.
	 */
	private static final Object obj = new Object();
	
	/**
	 * Double-checked locking. The outer check skips the lock once the instance exists. The inner
	 * check under obj stops two threads that both saw null from each creating one. Because the
	 * constructor is private, no subclass can exist, so only code in this package can call this.
	 */
	protected static ZHMoreImpl getInstance(){
		if (mInstance == null){
			synchronized (obj){
				if (mInstance == null){
					mInstance = new ZHMoreImpl();
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * Private so that getInstance is the only way to create the instance.
	 */
	private ZHMoreImpl(){
		
	}
	
	@Override
	public void getActionList(
			int type,long maxId,long minId,
	TaskCallback<ZHSubject, Failture, Object> responseCallback)
	 {
		 addTask(new GetActionTask(context,type,maxId,minId, responseCallback));
	 }	
	
	@Override
	public void getActionUserList(
			String id,String next_id,
	TaskCallback<ZHPageData<String, ActionFeed>, Failture, Object> responseCallback)
	 {
		 addTask(new GetActionUserTask(context,id,next_id, responseCallback));
	 }
	
	/**
	 * The parameters are named msgcontent and msgid here but msgtitle and id in ZHMoreApi. Java
	 * binds them by position, so the text comes second and the long id third.
	 */
	@Override
	public void ShareActionToUser(
			long uid,String msgcontent,long msgid,
	TaskCallback<Object, Failture, Object> responseCallback)
	 {
		 addTask(new ShareActionToUserTask(context,uid,msgcontent,msgid,responseCallback));
	 }
	
	@Override
	public void GetActionStatus(
			long uid,long msgid,
	TaskCallback<Object, Failture, Object> responseCallback)
	 {
		 addTask(new GetActionStatusTask(context,uid,msgid,responseCallback));
	 }
	
	@Override
	public void getDailyList(
			String maxId,
	TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback)
	 {
		 addTask(new GetDailyListTask(context,maxId, responseCallback));
	 }
	
	@Override
	public void getDailyHotList(
			String maxId,
	TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback)
	 {
		 addTask(new GetDailyHotListTask(context,maxId, responseCallback));
	 }

	@Override
	public void getDailyUserList(String limit,
			TaskCallback<ZHPageData<String, DailyUser>, Failture, Object> responseCallback) {
		addTask(new GetDailyUserListTask(context,limit, responseCallback));
	}

	@Override
	public void getGoldUserTask(String user_level, String max_id,
			int limit,
			TaskCallback<ZHPageData<String, GoldUser>, Failture, Object> responseCallback) {
		// limit is forwarded as an int, while getDailyUserList forwards a String limit unchanged.
		addTask(new GetGoldUserTask(context,user_level,max_id,limit,responseCallback));
	}
	
	@Override
	public void getGoldUserRecommendTask(long uid, String max_id,
			TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback) {
		addTask(new GetGoldUserRecommendListTask(context,uid,max_id,responseCallback));
	}
	
	@Override
	public void getWeiTalk(String max_id,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback) {
		addTask(new GetWeiTalkListTask(context,max_id,responseCallback));
	}
}
