/*
 * Keeps one instance of each banner animation, built by Bannerable.Factory for types 0 and 1, and
 * shows the one chosen by switchAnimation inside the given container. switchAnimation has to run
 * first: until then ban is null, so start and stop do nothing and getCurBannerItem returns null.
 */
package com.dratera.afrag.feed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dratera.android.blog.view.Bannerable;
import com.dratera.android.dto.square.ZHBanner;
import com.dratera.android.dto.square.ZHBannerData;

public class BannerManager {
	private final LinearLayout container;
	private final Bannerable[] banners;
	private Bannerable ban;

	public static final int CUBE = 0;
	public static final int FLIPPER = CUBE + 1;

	public static final int MIN = CUBE, MAX = FLIPPER;
	/** 对应不同的广告条类型（拼图动画、翻页动画） */
	public static final int[] BANNER_TYPE = { MIN, MIN + 1 };

	public BannerManager(Context context, LinearLayout container) {
		this.container = container;
		this.banners = new Bannerable[] {
				Bannerable.Factory.getBanner(context, MIN),
				Bannerable.Factory.getBanner(context, MIN + 1) };
	}

	public void switchAnimation(ZHBanner content, int type) {
		// A type outside 0..1 returns without touching the container or ban, so the banner already
		// shown stays.
		if (type < MIN || type > MAX)
			return;
		// Removes every child of the container, not only the previous banner, before adding the
		// selected one.
		container.removeAllViews();
		ban = banners[type];
		ban.setContent(content.headerlist, content.bannerType, content.interval,
				content.duration);
		container.addView(ban.getView());
		container.setVisibility(View.VISIBLE);
	}

	public void show() {
		container.setVisibility(View.VISIBLE);
	}

	public void hidden() {
		container.setVisibility(View.GONE);
	}
	
	public ZHBannerData getCurBannerItem() {
		return ban != null ? ban.getCurItem() : null;
	}
	
	public void start() {
		if (ban != null)
			ban.start();
	}
	
	public void stop() {
		if (ban != null)
			ban.stop();
	}
	
	public Bannerable getCurBanner() {
		return ban;
	}
}
