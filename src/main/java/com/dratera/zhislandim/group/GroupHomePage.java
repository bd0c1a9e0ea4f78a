/*
 * Supplies a tab page whose content is an empty white LinearLayout; the start and stop overrides
 * only delegate to BaseTabPage.
 */
package com.dratera.zhislandim.group;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.lib.tabpage.BaseTabPage;
import com.dratera.lib.tabpage.ZHTabInfo;

public class GroupHomePage extends BaseTabPage<View> {

	public GroupHomePage(Activity context, Handler handler, ZHTabInfo info) {
		super(context, handler, info);
	}

	@Override
	protected View createView() {
		// Built in code with no layout resource; MATCH_PARENT in both directions makes it fill the
		// tab area.
		LinearLayout contentView = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		contentView.setBackgroundColor(context.getResources().getColor(R.color.white));
		contentView.setLayoutParams(params);
		return contentView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected String getGAName() {
		return "消息";
	}

}
