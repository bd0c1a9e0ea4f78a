/*
 * Shows one text full screen in large black type on white, with clickable links, and closes on a
 * double click. The text view is built in the constructor, so setText may be called before the
 * dialog is shown. onCreate wraps the text in a scroll view and sizes the window to the whole
 * screen.
 */
package com.dratera.android.blog.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.dratera.android.util.IMLinkMovementMethod;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.text.ZHLink;
import com.dratera.zhislandim.message.chat.ChatViewUtil;

public class ReadTextDialog extends Dialog implements
		DoubleClickText.OnTextClickListener {

	private static final int PADDING = DensityUtil.dip2px(8);

	private final DoubleClickText tvContent;

	public ReadTextDialog(Context context) {
		super(context, android.R.style.Theme);
		// The cast requires an Activity context; any other Context throws ClassCastException.
		this.setOwnerActivity((Activity) context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		tvContent = new DoubleClickText(getContext());
		tvContent.setMovementMethod(new IMLinkMovementMethod(context));
		tvContent.setTextSize(22);
		tvContent.setTextColor(Color.BLACK);
		tvContent.setPadding(PADDING, PADDING, PADDING, PADDING);
		tvContent.setGravity(Gravity.CENTER);
		tvContent.setOnClickListener(this);
		tvContent.setBackgroundColor(Color.WHITE);
	}

	public void setText(String text,
			ZHLink.OnLinkClickListener onLinkClickListener) {
		// Text is formatted after the size is set in the constructor, since the line height passed
		// here depends on it.
		tvContent.setText(ChatViewUtil.instance(getContext()).formatText(text,
				onLinkClickListener, tvContent.getLineHeight()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView sv = new ScrollView(getContext());
		// Having the minimum height fill the screen below the status bar centres short text in the
		// visible area while longer text still scrolls.
		tvContent.setMinHeight(DensityUtil.getHeight()
				- DensityUtil.getStatusHeight(getContext()));
		sv.addView(tvContent);
		setContentView(sv, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// 设置window属性
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window covers the full screen width and height.
		lp.width = DensityUtil.getWidth(); // 设置宽度
		lp.height = DensityUtil.getHeight();
		lp.alpha = 1.0f; // 设置透明度
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Only a double click closes the dialog; a single click does nothing.
	 */
	@Override
	public void onDoubleClick(View view) {
		dismiss();
	}
}
