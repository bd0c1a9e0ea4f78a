/*
 * A progress dialog for uploading several photos, showing a title, a preview bitmap, a "cur/max"
 * counter, a progress bar and a cancel button. The caller's click listener is put on the cancel
 * button. The public view fields and the setters work only after onCreate has looked the views up.
 */
package com.dratera.android.blog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.lib.util.DensityUtil;

public class MultiPhotosUploadDialog extends Dialog {
	private final View.OnClickListener clickListener;

	public TextView tvProgressValue;
	public ProgressBar progress;
	public TextView tvTitle;
	public Button btnCancel;
	public ImageView image;

	/**
	 * The window setup here runs before onCreate sets the content view, which requestWindowFeature
	 * needs.
	 */
	public MultiPhotosUploadDialog(Context context,
			View.OnClickListener clickListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.clickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiimages_dialog);

		initViews();
		// 设置window属性
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog takes four fifths of the screen width and is slightly transparent.
		lp.width = (DensityUtil.getWidth() * 4) / 5;
		lp.alpha = 0.95f;
		dialogWindow.setAttributes(lp);
	}

	public void update() {
	}

	/**
	 * cur is capped at max, and the bar gets the percentage, e.g. 3 of 4 shows "3/4" and 75; max
	 * must not be 0, since long division by zero throws.
	 */
	public void setValue(long cur, long max) {
		if (cur > max) {
			cur = max;
		}
		String value = "" + cur + "/" + max;
		tvProgressValue.setText(value);

		int val = (int) ((cur * 100) / max);
		progress.setProgress(val);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setPreviewer(Bitmap bm) {
		image.setImageBitmap(bm);
	}

	public void setPercent(int percent) {
		progress.setProgress(percent);
	}

	public void reset() {
	}

	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.images_title);
		progress = (ProgressBar) findViewById(R.id.images_progress);
		btnCancel = (Button) findViewById(R.id.images_btn_cancel);
		image = (ImageView) findViewById(R.id.previewer);
		tvProgressValue = (TextView) findViewById(R.id.progress_value);
		btnCancel.setOnClickListener(clickListener);
	}

	/**
	 * Turns off both back-key cancelling and the cancel button together.
	 */
	public void setCancelEnable(boolean b) {
		this.setCancelable(b);
		btnCancel.setEnabled(b);
	}

}
