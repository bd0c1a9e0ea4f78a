package com.dratera.android.blog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.home.tab_im.HomeTabActivity;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.util.ZHGlobalString;

/**
 * Launcher. Shows the splash image, then leads on: the guide pages on a first run or a new
 * version, the activation of an old account when an old token is stored, and then the home tabs.
 * Started again with "wait_service"=true, it waits until the IM service is bound before going
 * home.
 */
public class SplashActivity extends BaseActivity {

	public static final String WAIT_SERVICE = "wait_service";

	private static final int REQ_GUIDE = 1;
	private static final int REQ_FIRST_USE = 2;

	private static final int MSG_GO_ON = 1;
	private static final int MSG_WAIT_SERVICE = 2;

	private static final long SPLASH_TIME = 1500;
	private static final long SERVICE_POLL_TIME = 200;

	private LinearLayout llSplash;
	private ImageView ivSplash;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		llSplash = (LinearLayout) findViewById(R.id.ll_splash);
		ivSplash = (ImageView) findViewById(R.id.iv_splash);
		ivSplash.setImageResource(R.drawable.splash_top);
		Animation fadeIn = new AlphaAnimation(0.3f, 1.0f);
		fadeIn.setDuration(SPLASH_TIME);
		llSplash.startAnimation(fadeIn);

		if (getIntent().getBooleanExtra(WAIT_SERVICE, false)) {
			handler.sendEmptyMessage(MSG_WAIT_SERVICE);
		} else {
			handler.sendEmptyMessageDelayed(MSG_GO_ON, SPLASH_TIME);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_GO_ON:
			goOn();
			return true;
		case MSG_WAIT_SERVICE:
			if (IMClient.getInstance().getService() != null) {
				goHome();
			} else {
				handler.sendEmptyMessageDelayed(MSG_WAIT_SERVICE, SERVICE_POLL_TIME);
			}
			return true;
		}
		return super.handleMessage(msg);
	}

	/**
	 * The guide shows once per installed version: GuideActivity stores the version when the user
	 * has seen it.
	 */
	private boolean needGuide() {
		return !ZHGlobalString.versionCode().equals(PreferenceUtil.getAppVersion());
	}

	private void goOn() {
		if (isFinishing()) {
			return;
		}
		if (needGuide()) {
			Intent intent = new Intent(this, GuideActivity.class);
			intent.putExtra(GuideActivity.GOTO_LOGIN_KEY, true);
			startActivityForResult(intent, REQ_GUIDE);
		} else {
			afterGuide();
		}
	}

	private void afterGuide() {
		if (PreferenceUtil.hasOldToken()) {
			startActivityForResult(new Intent(this, FirstUseActivity.class), REQ_FIRST_USE);
		} else {
			goHome();
		}
	}

	private void goHome() {
		Intent intent = new Intent(this, HomeTabActivity.class);
		// kicked off by the server while no screen showed: tell the user and sign in again
		String kick = PreferenceUtil.getKickContent();
		if (kick != null) {
			PreferenceUtil.kickClient(null);
			Toast.makeText(getApplicationContext(), kick, Toast.LENGTH_LONG).show();
			intent.putExtra("iftologin", true);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_GUIDE:
			if (resultCode == RESULT_OK) {
				afterGuide();
			} else {
				finish();
			}
			break;
		case REQ_FIRST_USE:
			if (resultCode == RESULT_OK) {
				goHome();
			} else {
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(MSG_GO_ON);
		handler.removeMessages(MSG_WAIT_SERVICE);
		super.onDestroy();
	}

	@Override
	protected String getGAName() {
		return "启动页";
	}
}
