/*
 * Contract for banner widgets. A caller gets one from Factory, adds getView() to a layout, fills
 * it with setContent, then controls rotation with start and stop. Factory returns a RotateX with
 * full-width, wrap-content layout params for type 0, and a BannerView for any other type.
 */
package com.dratera.android.blog.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dratera.android.dto.square.ZHBannerData;

import java.util.ArrayList;

public interface Bannerable {

	public View getView();
	
	public void setContent(ArrayList<ZHBannerData> content, int anitype, int interval, int duration);

	public int GetLayoutHeight();
	
	public ZHBannerData getCurItem();

	public void stop();

	public void start();


	public static class Factory {

		public static Bannerable getBanner(Context ctx, int type){
			switch (type) {
			case 0:
				RotateX banner = new RotateX(ctx);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				banner.setLayoutParams(params);
				return banner;
			default:
				return new BannerView(ctx);
			}
			
		}
		
	}
}
