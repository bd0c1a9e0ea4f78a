/*
 * Turns the title bar's text area into a drop-down selector. Tapping it shows a popup list under
 * the title layout and rotates the arrow image half a turn. Dismissing the popup rotates the arrow
 * back. An item click stores that item and forwards it to the title listener. Item updates and
 * selection go straight through to the popup list.
 */
package com.dratera.lib.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratera.lib.R;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

/**
 * 带下拉选项列表的标题栏
 */
public class TitleBarWithDrop extends TitleBar {

	private ImageView iv;
	private LinearLayout textContainer;
	private PopupList pop;
	private Animation animShow;
	private Animation animHide;
	private PopupList.PopItem curItem;

	/**
	 * 获取当前选中的item
	 */
	public PopupList.PopItem getCurItem() {
		return curItem;
	}

	public TitleBarWithDrop(Activity activity,
			OnTitleClickListner titleListener) {
		super(activity, titleListener);
		init();
	}

	public TitleBarWithDrop(Activity activity, View titleLayout,
			OnTitleClickListner titleListener) {
		super(activity, titleLayout, titleListener);
		init();
	}

	/**
	 * Runs after the super constructor has set titleLayout, activity and titleListener. Every
	 * other method depends on the fields assigned here.
	 */
	private void init() {
		iv = (ImageView) titleLayout.findViewById(R.id.title_drop_arrow);
		textContainer = (LinearLayout) titleLayout
				.findViewById(R.id.title_text_container);

		// animShow turns 0 to 180 degrees and animHide turns 180 to 360, both about the view's
		// centre. fillAfter keeps the end angle, so the arrow finishes a full cycle where it
		// started.
		animShow = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animShow.setDuration(500);
		animShow.setFillAfter(true);

		animHide = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animHide.setDuration(500);
		animHide.setFillAfter(true);

		pop = new PopupList(activity, new Handler(), new PopupList.PopListener() {

			@Override
			public void onPopItemClick(View view, PopupList.PopItem item) {
				// Set before the listener runs, so getCurItem called inside onDropItemClick
				// already returns the clicked item.
				curItem = item;
				if (titleListener != null) {
					titleListener.onDropItemClick(view, item);
				}
			}

			@Override
			public void onDismiss() {
				// Cancels a show rotation that may still be running before the hide rotation
				// starts.
				iv.clearAnimation();
				iv.startAnimation(animHide);
			}
		});

		pop.setFocusable(true);
		textContainer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == textContainer) {
			// The popup is centred across the screen width, then shifted right by 7dp. For a
			// 1080px screen and a 600px popup the base offset is (1080 - 600) / 2 = 240.
			int xoff = (DensityUtil.getWidth() - pop.getWidth()) / 2
					+ DensityUtil.dip2px(7);
			pop.showAsDropDown(titleLayout, xoff, DensityUtil.dip2px(10));

			iv.clearAnimation();
			iv.startAnimation(animShow);
		} else {
			super.onClick(v);
		}
	}

	/**
	 * 使用新的Items更新数据
	 */
	public void updateItems(ArrayList<PopupList.PopItem> list) {
		pop.updateItems(list);
	}

	/**
	 * 根据位置选中Item
	 */
	public void selectItem(int position) {
		pop.selectItem(position);
	}

	/**
	 * 根据Item ID选中Item
	 */
	public void selectItemById(int itemId){
		pop.selectItemById(itemId);
	}

	/**
	 * 根据Item 标题选中Item
	 */
	public void selectItemByText(String title){
		pop.selectItemByText(title);
	}

	@Override
	protected void layoutChanged() {
		// Asks the text container to be laid out again on the next layout pass.
		textContainer.forceLayout();
	}
}
