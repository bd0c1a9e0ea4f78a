package com.dratera.afrag;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenlato.app.R;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.util.AnimUtils;
import com.dratera.lib.BaseFragmentActivity;
import com.dratera.lib.view.OnFlingListener;

/**
 * Base of the app's fragment screens: a title bar over a container (R.id.frag_container) that the
 * subclass fills with its fragment. Back and close title buttons finish the screen; list
 * fragments hand their flings to the screen (OnFlingListener). IM requests started with the
 * screen as their context are cancelled when it is destroyed.
 */
public abstract class FragBaseActivity extends BaseFragmentActivity implements OnFlingListener {

	public static final int TAG_CLOSE = 601;
	public static final int TAG_BACK = 602;

	/**
	 * Set before onCreate: the screen shows no title bar (the fragment draws its own).
	 */
	protected boolean title_no = false;

	private LinearLayout rootLayout;

	@Override
	protected int titleType() {
		return 2;
	}

	@Override
	protected String getGAName() {
		return null;
	}

	@Override
	public void continueCreate(Bundle savedInstanceState) {
		super.continueCreate(savedInstanceState);
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		int type = titleType();
		if (type == 2 || type == 3) {
			View title = getLayoutInflater().inflate(R.layout.titlebar_with_image, rootLayout,
					false);
			title.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.title_height)));
			if (title_no) {
				title.setVisibility(View.GONE);
			}
			rootLayout.addView(title);
		}
		FrameLayout container = new FrameLayout(this);
		container.setId(R.id.frag_container);
		rootLayout.addView(container, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(rootLayout);
	}

	/**
	 * The screen's root: the title bar (if any) followed by the fragment container.
	 */
	protected LinearLayout getRootLayout() {
		return rootLayout;
	}

	protected void enableBackButton() {
		View backBtn = TitleCreatorFactory.defaultCreator().createArrowButton(this, "返回");
		addLeftTitleButton(backBtn, TAG_BACK);
	}

	protected void enableCloseButton() {
		View closeBtn = TitleCreatorFactory.defaultCreator().createRoundButton(this, "关闭");
		addLeftTitleButton(closeBtn, TAG_CLOSE);
	}

	/**
	 * Hides the back/close button, for screens shown as a tab of the home screen.
	 */
	protected void disableLeftBarButton() {
		hideTitleButton(TAG_BACK);
		hideTitleButton(TAG_CLOSE);
	}

	/**
	 * Screens with a confirm button on the right enable it when their input is complete.
	 */
	public void enableRightBarButton() {
		setRightButtonsEnabled(true);
	}

	public void disableRightBarButton() {
		setRightButtonsEnabled(false);
	}

	private void setRightButtonsEnabled(boolean enabled) {
		if (titleBar == null) {
			return;
		}
		ViewGroup right = (ViewGroup) titleBar.getRootView().findViewById(
				R.id.titlebar_image_right_layout);
		for (int i = 0; i < right.getChildCount(); i++) {
			right.getChildAt(i).setEnabled(enabled);
		}
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {
		case TAG_BACK:
		case TAG_CLOSE:
			finish();
			break;
		}
	}

	/**
	 * Public, so a host (the home tabs) can hand on results to the screen it shows.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		ComponentName comClass = intent.getComponent();
		if (comClass != null) {
			AnimUtils.configAnim(this, comClass.getClassName(), true);
		}
	}

	@Override
	public boolean onFlingToLeft(float fromX, float fromY, float toX, float toY) {
		return false;
	}

	@Override
	public boolean onFlingToRight(float fromX, float fromY, float toX, float toY) {
		return false;
	}

	@Override
	public boolean onTouchedAfterFlinged(float x, float y) {
		return false;
	}

	/**
	 * Cancels the IM requests started with this screen as their context.
	 */
	public void cancelIMTransaction() {
		IMClient.getInstance().cancelWithContext(this);
	}

	@Override
	protected void onDestroy() {
		cancelIMTransaction();
		super.onDestroy();
	}
}
