/*
 * Declares calls for info lists, reading lists, history lists and sharing info. Each returns void
 * and reports through a TaskCallback, with paged results as ZHPageData keyed by String.
 */
package com.dratera.android.engine;

import com.dratera.android.dto.ZHRes;
import com.dratera.android.dto.info.ZHInfoReading;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public interface ZHReadContentApi extends WeiboEngineBase {
	public void getInfoList(int id, String listType, int limitNum,
	TaskCallback<ZHPageData<String, ZHRes>, Failture, Object> responseCallback);
	
	public void getInfoReadingList(int id, String latest, int limitNum,
	TaskCallback<ZHPageData<String, ZHInfoReading>, Failture, Object> responseCallback);
	
	/**
	 * The history list is selected by a startYear passed as a String, with an int limit.
	 */
	public void getInfoHistoryList(String startYear, int limitnum,
	TaskCallback<ZHPageData<String, ZHRes>, Failture, Object> responseCallback);
	
	/**
	 * Sharing reports only an untyped Object result.
	 */
	public void ShareInfoToUser(long userId,
			String msgtitle,String url,
			TaskCallback<Object,Failture, Object> responseCallback);
}
