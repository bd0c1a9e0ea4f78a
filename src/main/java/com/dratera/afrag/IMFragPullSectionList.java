/*
 * Applies the same cache-age rule to sectionProxy, then draws the expandable list's dividers.
 * initPull runs before and after the base setup, so any pull setting made there is replaced by
 * initPull's. The default initPull disables pull, which leaves the minimum interval at -1 unless a
 * subclass enables pull-down.
 */
package com.dratera.afrag;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.zenlato.app.R;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.frag.FragPullSectionList;
import com.dratera.lib.pulltorefresh.ExpandableSectionList;
import com.dratera.lib.pulltorefresh.Groupable;
import com.dratera.lib.util.DensityUtil;

public abstract class IMFragPullSectionList<K, G extends Groupable<C>, C>
		extends FragPullSectionList<K, G, C> {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		initPull();

		if (sectionProxy.isPullDownEnabled()) {
			String key = cacheKey();
			if (key == null) {
				sectionProxy.setMinInterval(0l);
			} else {
				long lastTime = StaticWrapper.cacheMgr.getCacheTime(cacheKey());
				if (lastTime == -1) {
					sectionProxy.setMinInterval(0l);
				} else {
					long passTime = (System.currentTimeMillis() - lastTime) / 1000;
					if (passTime > 3600 * 24) {
						sectionProxy.setMinInterval(0l);
					} else {
						sectionProxy.setMinInterval(-1l);
					}
				}
			}
		} else {
			sectionProxy.setMinInterval(-1l);
		}

		super.onActivityCreated(savedInstanceState);

		initPull();

		// Runs after super.onActivityCreated so the dividers are set on internalView after the
		// base setup.
		initDivider();
	}

	protected void initPull() {
		sectionProxy.disablePull();
	}

	protected void initDivider() {
		internalView
				.setChildDivider(getResources().getDrawable(
						R.drawable.im_list_divider));
		internalView
				.setDivider(new ColorDrawable(Color.LTGRAY));
		internalView.setDividerHeight(DensityUtil
				.dip2px(1.5f));
	}

	@Override
	public void loadNormal() {

	}
}
