/*
 * Turns each business call into a task object, built from the inherited context field plus the
 * call's arguments and callback, and passes it to the inherited addTask; no method here does the
 * request itself. One lazily created instance is shared through getInstance.
 */
package com.dratera.android.engine;

import com.dratera.android.dto.ZHSyncAreaAndBus;
import com.dratera.android.dto.business.ZHSupplyDemand;
import com.dratera.android.task.business.EditBusiAbilityTask;
import com.dratera.android.task.business.GetAbilityListByCategoryTask;
import com.dratera.android.task.business.PostBusiAbilityTask;
import com.dratera.android.task.business.SyncAreaAndBusTask;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.ZHPageData;
import com.dratera.lib.task.TaskCallback;

public class ZHBusImpl extends WeiboEngineBaseImpl implements ZHBusApi {

	/**
	 * Marked volatile so that a thread skipping the lock in getInstance never sees a partly
	 * constructed instance.
	 */
	private static volatile ZHBusImpl mInstance = null;

	private static final Object obj = new Object();

	protected static ZHBusImpl getInstance() {
		if (mInstance == null) {
			synchronized (obj) {
				// Checked again inside the lock because two first callers can both pass the outer
				// check; only the first to enter creates the object.
				if (mInstance == null) {
					mInstance = new ZHBusImpl();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private ZHBusImpl() {
		super();
	}

	@Override
	public void syncAreaAndbus(
			TaskCallback<ZHSyncAreaAndBus, Failture, Object> callback) {
		addTask(new SyncAreaAndBusTask(context, callback));
	}

	@Override
	public void postBusiAbility(int type, String name, String title,
			String des, String source,
			TaskCallback<ZHSupplyDemand, Failture, Object> responseCallback) {
		addTask(new PostBusiAbilityTask(context, type, name, title, des,
				source, responseCallback));
	}

	@Override
	public void editBusiAbilityTask(long id, int type, String name,
			String title, String des, String source,
			TaskCallback<ZHSupplyDemand, Failture, Object> responseCallback) {
		addTask(new EditBusiAbilityTask(context, id, type, name, title, des,
				source, responseCallback));
	}

	@Override
	public void getAbilityByCategory(long categoryId,
			TaskCallback<ZHPageData<String, String>, Failture, Object> responseCallback) {
		addTask(new GetAbilityListByCategoryTask(context, categoryId,
				responseCallback));
	}

}
