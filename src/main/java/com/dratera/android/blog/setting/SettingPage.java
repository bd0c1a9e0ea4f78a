/*
 * Builds the data and the views for a settings screen. getSettings returns the rows grouped into
 * blocks, and the other static helpers turn those rows and blocks into styled views. getRowView
 * picks a view class from each row's type. The block and divider helpers build the containers and
 * separators that hold such rows.
 */
package com.dratera.android.blog.setting;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.zenlato.app.R;
import com.dratera.android.blog.view.iconview.TextCheck;
import com.dratera.android.blog.view.iconview.TextIcon;
import com.dratera.android.blog.view.iconview.TextRow;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

public class SettingPage {

	/**
	 * Row ids stored in SettingRow.id by the factories; getSettings uses each one once.
	 */
	public static final int PRIVACY = 1;
	public static final int MSG_SETTING = 2;
	public static final int CHECK_VERSION = 4;
	public static final int CONTACT_US = 8;
	public static final int ABOUT = 6;
	public static final int CHECK_NETWORK = 9;
	public static final int CLEAR_CACHE = 10;
	public static final int CLEAR_SERACH_HISTORY = 11;
	public static final int NEWS_PAPER = 12;
	public static final int CLEAR_CHAT_HISTORY = 13;
	public static final int DRATERA_RULE = 14;
	public static final int NEWS_PAPER_SETTING = 15;

	/**
	 * Replaced with a new list on each getSettings call, so it only ever holds the latest result.
	 */
	static ArrayList<ArrayList<SettingRow>> blocks;

	/**
	 * Rebuilds the whole structure on every call, so a change in PreferenceUtil.isLatestVersion
	 * shows up next time. The result has six blocks in display order: block1, block2, hehebao,
	 * block3, block4, block5.
	 */
	public static ArrayList<ArrayList<SettingRow>> getSettings() {
		blocks = new ArrayList<ArrayList<SettingRow>>();
		ArrayList<SettingRow> block1 = new ArrayList<SettingRow>();
		block1.add(SettingRow.createIconRow(MSG_SETTING, "消息设置",
				R.drawable.sel_arrow_right));
		block1.add(SettingRow.createIconRow(PRIVACY, "隐私",
				R.drawable.sel_arrow_right));
		blocks.add(block1);

		ArrayList<SettingRow> block2 = new ArrayList<SettingRow>();
		// When a newer version exists, the row gets the new_version drawable as its icon instead
		// of being a plain text row.
		if (PreferenceUtil.isLatestVersion()) {
			block2.add(SettingRow.createNormalRow(CHECK_VERSION, "检查新版本"));
		} else {
			block2.add(SettingRow.createIconRow(CHECK_VERSION,
					"检查新版本", R.drawable.new_version));
		}
		// Html.fromHtml returns a Spanned, which fits the CharSequence text parameter and keeps
		// any markup as styling.
		block2.add(SettingRow.createNormalRow(CONTACT_US,
				Html.fromHtml("客服热线： 400-000-0000")));
		block2.add(SettingRow.createIconRow(ABOUT, "关于",
				R.drawable.sel_arrow_right));
		blocks.add(block2);
		
		ArrayList<SettingRow> hehebao = new ArrayList<SettingRow>();
		hehebao.add(SettingRow.createIconRow(NEWS_PAPER, "手机报", R.drawable.sel_arrow_right));
		// A CHECK row, which getRowView turns into a TextCheck.
		hehebao.add(SettingRow.createCheckRow(NEWS_PAPER_SETTING, "接收手机报彩信"));
		blocks.add(hehebao);


		ArrayList<SettingRow> block3 = new ArrayList<SettingRow>();
		block3.add(SettingRow.createIconRow(DRATERA_RULE, "合合公约(试行)",
				R.drawable.sel_arrow_right));
		blocks.add(block3);

		ArrayList<SettingRow> block4 = new ArrayList<SettingRow>();
		block4.add(SettingRow.createIconRow(CHECK_NETWORK, "网络检测",
				R.drawable.sel_arrow_right));
		blocks.add(block4);

		ArrayList<SettingRow> block5 = new ArrayList<SettingRow>();
		block5.add(SettingRow.createNormalRow(CLEAR_CACHE, "清除缓存"));
		block5.add(SettingRow.createNormalRow(CLEAR_SERACH_HISTORY,
				"清除搜索历史"));
		block5.add(SettingRow.createNormalRow(CLEAR_CHAT_HISTORY,
				"清除所有私信聊天记录"));
		blocks.add(block5);

		return blocks;
	}

	/**
	 * These LinearLayout params apply only when the
	 * parent is a LinearLayout.
	 */
	public static ViewGroup getSimpleBlockView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.color.white);
		layout.setPadding(0, 0, 0, 0);
		// Full width with a height taken from the children; the 20dp bottom margin spaces
		// consecutive blocks apart.
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param.bottomMargin = DensityUtil.dip2px(20);
		layout.setLayoutParams(param);
		return layout;
	}

	public static View getFullSimpleDivider(Context context) {
		View divider = new View(context);
		divider.setBackgroundResource(R.color.profile_divider);
		// A 0.6dp tall line across the full width, inset by one pixel on each side, since these
		// margins are raw pixels and not dp.
		LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(.6f));
		param.leftMargin = 1;
		param.rightMargin = 1;
		divider.setLayoutParams(param);
		return divider;
	}

	public static View getSimpleDivider(Context context) {
		View divider = new View(context);
		divider.setBackgroundResource(R.color.profile_divider);
		LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(.6f));
		// Only the left side is inset, by 10dp, which matches the left padding getRowView gives
		// each row.
		param.leftMargin = DensityUtil.dip2px(10);
		divider.setLayoutParams(param);
		return divider;
	}

	/**
	 * Chooses the view class from row.type and then applies the shared styling. A type other than
	 * NORMAL, CHECK or IMAGE leaves view null, and null is returned.
	 */
	public static TextRow<?> getRowView(Context context, SettingRow row) {
		TextRow<?> view = null;
		switch (row.type) {
		case SettingRow.NORMAL:
			view = new TextIcon(context);
			// NORMAL rows reuse TextIcon and hide its icon with GONE, so the icon takes no space.
			view.getIconView().setVisibility(View.GONE);
			break;
		case SettingRow.CHECK:
			view = new TextCheck(context);
			break;
		case SettingRow.IMAGE: {
			TextIcon iconView = new TextIcon(context);
			view = iconView;
			// IMAGE rows show row.resId, the drawable passed to createIconRow.
			iconView.setIcon(row.resId);
			break;
		}
		}
		if (view != null) {
			view.setBackgroundResource(R.drawable.sel_feed_item_bg);
			view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			view.setPadding(DensityUtil.dip2px(10), 0, DensityUtil.dip2px(10), 0);
			view.getMainView().setText(row.text);
			view.getMainView().setTextSize(18);
			LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(param);
		}
		return view;
	}
}
