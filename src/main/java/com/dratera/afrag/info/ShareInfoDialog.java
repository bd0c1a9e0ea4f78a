/*
 * Title-less, transparent dialog that shows a title, icon and summary with a message field and
 * cancel and send buttons. It runs in send mode, with an editable message, or collect mode, which
 * hides the field and relabels the send button. Views exist only after onCreate, so the setters
 * work only once the dialog has been created. Both buttons report to the one listener given at
 * construction. Dismissing also hides the soft keyboard.
 */
package com.dratera.afrag.info;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

public class ShareInfoDialog extends Dialog {
	private TextView title;
	private ImageView icon;
	private TextView summary;
	private EditText postField;
	private TextView hint;
	private Button btnCancel;
	private Button btnSend;
	public Object userInfo;

	private final View.OnClickListener clickListener;
	/**
	 * Chosen at construction and unboxed in initViews, so a null passed to the three-argument
	 * constructor would throw there.
	 */
	private final Boolean isCollect;

	public ShareInfoDialog(Context context,
			View.OnClickListener clickListener, Boolean isCollect) {
		super(context);
		// The window feature has to be requested before content is set, which happens later in
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.clickListener = clickListener;
		this.isCollect = isCollect;
	}

	public ShareInfoDialog(Context context, View.OnClickListener clickListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.clickListener = clickListener;
		this.isCollect = false;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_info_im_dialog);
		initViews();

		// 设置窗口大小
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is getWidth() minus 20dp in pixels: if getWidth() returns 1080 and 20dp is 60 px,
		// the dialog is 1020 px wide.
		lp.width = DensityUtil.getWidth() - DensityUtil.dip2px(20); // 宽度
		lp.alpha = 0.95f; // 透明度
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Called from onCreate; until then every view field is null. Cancel and send share one
	 * listener, which must tell them apart itself, for example by view id.
	 */
	private void initViews() {
		title = (TextView) findViewById(R.id.info_dlg_title);
		icon = (ImageView) findViewById(R.id.info_dlg_icon);
		summary = (TextView) findViewById(R.id.info_dlg_summary);
		postField = (EditText) findViewById(R.id.info_dlg_share_et);
		hint = (TextView) findViewById(R.id.info_dlg_edit_hint);
		btnCancel = (Button) findViewById(R.id.share_btn_cancel);
		btnSend = (Button) findViewById(R.id.share_btn_send);
		btnCancel.setOnClickListener(clickListener);
		btnSend.setOnClickListener(clickListener);
		// Collect mode hides the message field and its hint and relabels the send button; send
		// mode keeps the field with a message hint.
		if (isCollect) {
			postField.setHint("写一个标签，为您的内容分类...");
			postField.setVisibility(View.GONE);
			hint.setVisibility(View.GONE);
			btnSend.setText("收藏");
		} else {
			postField.setHint("给好友留言");
			hint.setVisibility(View.GONE);
			btnSend.setText("发送");
		}

	}

	/**
	 * A null or empty url shows the default avatar directly; otherwise the circle fetcher loads
	 * the url with that avatar as placeholder.
	 */
	public void setIcon(String iconUrl) {
		ImageWorkFactory.getFetcher().loadImage(iconUrl, icon);
		if (!StringUtil.isNullOrEmpty(iconUrl)) {
			ImageWorkFactory.getCircleFetcher().loadImage(
					iconUrl, icon, R.drawable.defaultavatar100);
		} else {
			ImageWorkFactory.getCircleFetcher().setImageResource(icon,
					R.drawable.defaultavatar100);
		}
	}

	public void setContent(String content) {
		postField.setText(content);
		// Places the cursor at the end of the new text; content must not be null since its length
		// is read.
		postField.setSelection(content.length());
	}

	public String getContent() {
		return postField.getText().toString();
	}

	/**
	 * Ties back-key cancelling and the cancel button to the same flag.
	 */
	public void setCancelEnable(boolean enable) {
		this.setCancelable(enable);
		btnCancel.setEnabled(enable);
	}

	public void setTitle(String title) {
		this.title.setText(title);
	}

	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

	public void setSummary(CharSequence summary) {
		this.summary.setText(summary);
	}

	@Override
	public void dismiss() {
		// The keyboard is hidden using the message field's window token before the dialog window
		// goes away.
		InputMethodManager m = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(postField.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		super.dismiss();
	}
}
