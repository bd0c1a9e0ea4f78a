/*
 * Builds and shows a short custom toast from an inflated layout, with a message and either a
 * success or a failure icon. The constructor stores its arguments and then calls show, so creating
 * an instance is what displays the toast.
 */
package com.dratera.a.Utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;

public class CustomerToast {

	private boolean isSuccessIcon = true;
	private String msg;
	private int distanceRight;
	private int distanceBottom;
	private ImageView ivToast;
	private TextView tvMsg;

	/**
	 * 
	 * @param msg
	 *            提示信息
	 * @param distanceRight
	 *            Toast右
	 * @param distanceBottom
	 *            Toast底
	 * @param isSuccessIcon
	 *            (是否成功的提示，true-成功,false－失败)
	 */
	public CustomerToast(String msg, int distanceRight, int distanceBottom,
			boolean isSuccessIcon) {
		super();
		this.msg = msg;
		this.distanceRight = distanceRight;
		this.distanceBottom = distanceBottom;
		this.isSuccessIcon = isSuccessIcon;
		show();
	}

	/**
	 * Each call inflates a fresh layout and a new Toast, and replaces ivToast and tvMsg with that
	 * layout's views.
	 */
	public void show() {
		View contentView = LayoutInflater.from(DrateRaApplication.contex)
				.inflate(R.layout.layout_toast, null);
		ivToast = (ImageView) contentView.findViewById(R.id.iv_toast);
		// When msg is null or empty, the text view keeps whatever text the layout defines.
		tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);
		// 自定义消息提示
		if (!TextUtils.isEmpty(msg))
			tvMsg.setText(msg);
		// 自定义提示图标
		if (isSuccessIcon) {
			ivToast.setImageResource(R.drawable.success);
		} else {
			ivToast.setImageResource(R.drawable.fail);
		}

		Toast mToast = new Toast(DrateRaApplication.contex);
		// distanceRight becomes the x offset and distanceBottom the y offset, both in pixels,
		// measured from the bottom gravity position.
		mToast.setGravity(Gravity.BOTTOM, distanceRight, distanceBottom);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setView(contentView);
		mToast.show();
	}
}
