/*
 * Before the base setup runs, sets whether the first pull-down refresh may fire at once: a zero
 * minimum interval when there is no cache key, no cache time (-1), or a cache older than a day,
 * and -1 otherwise. initPull runs both before and after super, so pull-down is still enabled after
 * the base setup.
 */
package com.dratera.afrag;

import android.os.Bundle;
import android.widget.AbsListView;

import com.dratera.lib.StaticWrapper;

public abstract class IMFragPullAbsList<K, D, V extends AbsListView> extends
		FragBaseList<K, D, V> {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		initPull();

		if (pullProxy.isPullDownEnabled()) {
			String key = cacheKey();
			if (key == null) {
				pullProxy.setMinInterval(0l);
			} else {
				long lastTime = StaticWrapper.cacheMgr
						.getCacheTime(cacheKey());
				if (lastTime == -1) {
					pullProxy.setMinInterval(0l);
				} else {
					// Age in seconds, compared to 86400: a cache written 25 hours ago gives 90000,
					// which selects 0.
					long passTime = (System.currentTimeMillis() - lastTime) / 1000;
					if (passTime > 3600 * 24) {
						pullProxy.setMinInterval(0l);
					} else {
						pullProxy.setMinInterval(-1l);
					}
				}
			}
		} else {
			pullProxy.setMinInterval(-1l);
		}

		super.onActivityCreated(savedInstanceState);

		initPull();

	}

	protected void initPull() {
		pullProxy.enablePullDown();
	}

	@Override
	public void loadNormal() {

	}
}
