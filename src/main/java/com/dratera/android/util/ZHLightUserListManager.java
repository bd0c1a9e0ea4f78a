package com.dratera.android.util;

import com.dratera.android.dto.user.ZHLightUserItem;
import com.dratera.android.dto.user.ZHLightUserList;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

import java.util.ArrayList;

/**
 * Loads the light list of users (user/light_user_list.json, the people one can @-mention) ahead
 * of time and keeps it; screens read it with getLightUserList() and register as observers to hear
 * when a load ends.
 */
public class ZHLightUserListManager {

	private final ArrayList<ZHLightUserItem> users = new ArrayList<ZHLightUserItem>();
	private final ArrayList<PreLoaderListener> observers = new ArrayList<PreLoaderListener>();

	/** A copy of the users loaded last (empty before the first load ends). */
	public synchronized ArrayList<ZHLightUserItem> getLightUserList() {
		return new ArrayList<ZHLightUserItem>(users);
	}

	public synchronized void addObserver(PreLoaderListener observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public synchronized void removeObserver(PreLoaderListener observer) {
		observers.remove(observer);
	}

	private synchronized ArrayList<PreLoaderListener> observers() {
		return new ArrayList<PreLoaderListener>(observers);
	}

	public void load() {
		ZHBlogEngineFactory.getDrateRaEngineAPI().getLightUserList(null,
				new TaskCallback<ZHLightUserList, Failture, Object>() {
					@Override
					public void onSuccess(ZHLightUserList content) {
						synchronized (ZHLightUserListManager.this) {
							users.clear();
							if (content != null && content.users != null) {
								users.addAll(content.users);
							}
						}
						for (PreLoaderListener l : observers()) {
							l.onSucess(content);
						}
					}

					@Override
					public void onFailure(Failture failture) {
						for (PreLoaderListener l : observers()) {
							l.onFailure(failture);
						}
					}
				});
	}
}
