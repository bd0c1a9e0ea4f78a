/*
 * Declares the calls behind the action, daily-feed, gold-user and talk lists. Each method returns
 * void and passes its outcome to a TaskCallback whose error type is Failture. Most list methods
 * take a String max_id or next_id and return a ZHPageData keyed by String. getActionList instead
 * takes numeric maxId and minId bounds.
 */
package com.dratera.android.engine;

import com.dratera.android.dto.square.SquareFeed;
import com.dratera.android.dto.subject.ActionFeed;
import com.dratera.android.dto.subject.ZHSubject;
import com.dratera.android.dto.user.DailyUser;
import com.dratera.android.dto.user.GoldUser;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public interface ZHMoreApi extends WeiboEngineBase {
	public void getActionList(int type,long maxId,long minId,
			TaskCallback<ZHSubject, Failture, Object> responseCallback);
		
	public void getActionUserList(String id,String next_id,
			TaskCallback<ZHPageData<String, ActionFeed>, Failture, Object> responseCallback);
	
	/**
	 * ShareActionToUser and GetActionStatus report only an untyped Object, so callers get no typed
	 * result from these two.
	 */
	public void ShareActionToUser(long uid,String msgtitle,long id,
			TaskCallback<Object, Failture, Object> responseCallback);
	
	public void GetActionStatus(long uid,long id,
			TaskCallback<Object, Failture, Object> responseCallback);
	
	public void getDailyList(String maxId,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback);
		
	public void getDailyHotList(String maxId,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback);
	
	public void getDailyUserList(String limit,
			TaskCallback<ZHPageData<String, DailyUser>, Failture, Object> responseCallback);
	
	/**
	 * limit is an int here, while getDailyUserList takes its limit as a String.
	 */
	public void getGoldUserTask(String user_level, String max_id, int limit,
			TaskCallback<ZHPageData<String, GoldUser>, Failture, Object> responseCallback);
	
	public void getGoldUserRecommendTask(long uid, String max_id,
			TaskCallback<ZHPageData<String, ZHUser>, Failture, Object> responseCallback);
		
	public void getWeiTalk(String max_id,
			TaskCallback<ZHPageData<String, SquareFeed>, Failture, Object> responseCallback);
}
