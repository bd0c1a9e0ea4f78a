/*
 * Asks for a verification code and uses it either to activate this device with the username and
 * password from the intent or, on first use, to log in again with a saved access token. Either
 * path hashes the code, shows a progress dialog and calls IMClient. The outcome arrives later as a
 * local session broadcast, received only between onStart and onStop. A connect broadcast saves the
 * user's id, name and photo to preferences and finishes with RESULT_OK; an auth failure or
 * disconnect closes the dialog and shows an error, leaving the screen open for another try.
 */
package com.dratera.android.blog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.datacache.GAProxy;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.util.Locale;

/**
 * APP激活/首次使用激活
 */
public class ActivateActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra keys a caller sets before starting this screen; IS_FIRST_USE_ACTIVATE selects
	 * the access-token path and changes the title, back and result behaviour.
	 */
	public final static String USERNAME = "username";
	public final static String PASSWORD = "password";
	public final static String ACTIVATE_DESC = "activate_desc";
	public final static String IS_FIRST_USE_ACTIVATE = "is_first_use_activate";

	private static final String TAG = "ActivateActivity";
	public static final int TAG_LEFT = 0x65;
	private static final int TAG_RIGHT = 0x66;
	/**
	 * Id of the managed progress dialog built in onCreateDialog; showDialog and removeDialog use
	 * it to open and close the waiting state.
	 */
	private static final int LOGIN_DIALOG = 0x3e9;

	// 页面数据
	private String userName;// 用户名
	private String psw;// 密码
	private String activateCode;// 设备验证码
	private String desc;// 设备验证码相关描述
	private boolean isFirstUse = false;// 是否初次使用
	/**
	 * Tracks whether mAuthenReceiver is registered, so repeated onStart/onStop pairs never
	 * register twice or unregister a receiver that was never added.
	 */
	private boolean hasRegistered;
	// 页面控件
	private TextView tvVerifytext;
	private ProgressDialog dialog;
	private EditText etActivateCode;
	private Button btnActivate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activate);

		// initData must run first: initView reads desc and initTitle reads isFirstUse, both filled
		// from the intent.
		initData();
		initView();
		initTitle();
	}

	private void initData() {
		Intent reqIntent = getIntent();
		if (null != reqIntent) {
			userName = reqIntent.getStringExtra(USERNAME);
			psw = reqIntent.getStringExtra(PASSWORD);
			desc = reqIntent.getStringExtra(ACTIVATE_DESC);
			isFirstUse = reqIntent.getBooleanExtra(IS_FIRST_USE_ACTIVATE, false);

		}
	}

	private void initView() {
		tvVerifytext = (TextView) findViewById(R.id.verifytext);
		etActivateCode = (EditText) findViewById(R.id.et_activate_code);
		btnActivate = (Button) findViewById(R.id.btn_activate);

		btnActivate.setOnClickListener(this);

		// Without a passed description, the layout's own prompt text stays.
		if (!StringUtil.isNullOrEmpty(desc)) {
			tvVerifytext.setText(desc);
		}
	}
	
	
	private void initTitle() {
		// On first use, a custom back button whose tag routes to firstUseBack replaces the base
		// class back button.
		if (isFirstUse) {
			setTitle("激活客户端");
			View backBtn = TitleCreatorFactory.defaultCreator()
					.createArrowButton(this, "返回");
			addLeftTitleButton(backBtn, TAG_LEFT);
		} else {
			setTitle("验证身份");
			enableBackButton();
		}

		View tvRight = TitleCreatorFactory.defaultCreator().createRoundButton(
				this, "客服热线");
		addRightTitleButton(tvRight, TAG_RIGHT);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration happens only if the IM service already exists; otherwise no session result
		// reaches this screen until a later onStart.
		registerSessionReceiver();
	}

	@Override
	protected void onStop() {
		unregisterSessionReceiver();
		super.onStop();
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {
		case TAG_LEFT:
			// The left tag acts only on first use; unknown tags fall through to the base class.
			if(isFirstUse){
				firstUseBack();
			}
			break;

		case TAG_RIGHT:
			callPhone();
			break;

		default:
			super.onTitleClicked(view, tagId);
			break;
		}

	}

	private void callPhone() {
		collapseSoftInputMethod();
	    Intent i = new Intent();
		i.setAction(Intent.ACTION_CALL);
		i.setData(Uri.parse("tel:4000000000"));
		try {
			// Starting ACTION_CALL can throw, for example with no dialer or no call permission;
			// the toast at the top of the screen replaces a crash.
			startActivity(i);
		} catch (Exception e) {
			Toast mToast = Toast.makeText(this, "该设备不支持拨打电话功能", Toast.LENGTH_LONG);
			mToast.setGravity(Gravity.TOP, 0, 50);
			mToast.show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_activate:
			// Trimmed so whitespace-only input counts as empty; an empty code does nothing and
			// shows no message.
			activateCode = etActivateCode.getText().toString().trim();
			if (activateCode.length() > 0) {
				collapseSoftInputMethod();
				if (isFirstUse) {
					firstUseactivate(activateCode);
				} else {
					activateDevice(userName, psw, activateCode);
				}
			}
			break;

		default:
			break;
		}

	}

	private void activateSucces() {
		MLog.i("navigate", "activate success");
		/** GA事件追踪 */
		GAProxy.trackEvent("登录", "设备激活成功", null, 0);

		// removeDialog also drops the managed dialog, so the next showDialog builds a fresh one
		// through onCreateDialog.
		removeDialog(LOGIN_DIALOG);// 关闭激活中转状态

		// Copies the identity the IM layer now holds into app preferences; the photo is copied
		// only when the user row exists in the local database.
		PreferenceUtil.setUserID(AppPreference.getInstance().getUserID());
		IMUser user = DatabaseHelper.getHelper().getUserDao()
				.getUserById(AppPreference.getInstance().getUserID());
		if (user != null) {
			PreferenceUtil.setUserPhoto(user.avatarUrl);
		}
		PreferenceUtil.setUserName(AppPreference.getInstance().getUserName());
		if (isFirstUse) {
			// The first-use path logged in with the backed-up token, so that backup is cleared
			// once login succeeds.
			PreferenceUtil.clearOldToken();// 清空备份的token
		}

		setResult(RESULT_OK);
		finish();
	}
	
	private void firstUseBack(){
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected String getGAName() {
		return "验证身份";
	}

	@Override
	protected int titleType() {
		return 1;
	}

	/**
	 * 激活设备
	 */
	private void activateDevice(String userName, String psw,
			String activateCode) {
		/** GA事件追踪 */
		GAProxy.trackEvent("登录", "激活设备", null, 0);

		// Only the lower-cased MD5 string of the code is sent, never the typed code.
		final String mdtActivatecode = MD5.getMD5(activateCode).toLowerCase(
				Locale.getDefault());

		// The dialog stays up until a session broadcast or a cancel removes it; here only a
		// synchronous ZHException closes it.
		showDialog(LOGIN_DIALOG);
		try {
			IMClient.getInstance().activate(mdtActivatecode, userName, psw);
		} catch (ZHException e) {
			e.printStackTrace();
			removeDialog(LOGIN_DIALOG);
			// An exception without a description closes the dialog with no message.
			if (!StringUtil.isNullOrEmpty(e.desc)) {
				DialogUtil.showWarningError(ActivateActivity.this, e.desc);
			}
		}
	}

	/**
	 * 初次使用激活
	 */
	private void firstUseactivate(String verifyCode) {
		/** GA事件追踪 */
		GAProxy.trackEvent("登录", "初次使用激活", null, 0);

		String accessToken = PreferenceUtil.getOldToken();

		String md5VerifyCode = MD5.getMD5(verifyCode).toLowerCase(
				Locale.getDefault());

		showDialog(LOGIN_DIALOG);
		try {
			// Any non-zero session state is logged out first, so the token login starts a new
			// session.
			if(IMClient.getInstance().getSessionState()!=0){
				IMClient.getInstance().logout();
			}
			IMClient.getInstance().loginWithAccessToken(accessToken,
					md5VerifyCode);
		} catch (ZHException e) {
			MLog.d(TAG, e.getMessage());
			removeDialog(LOGIN_DIALOG);
			if (!StringUtil.isNullOrEmpty(e.desc)) {
				DialogUtil.showWarningError(ActivateActivity.this, e.desc);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only LOGIN_DIALOG gets a message; any other id would yield a progress dialog with a null
		// message.
		String nottext = null;
		switch (id) {
		case LOGIN_DIALOG:
			nottext = "登陆中请稍后...";
			break;
		}

		dialog = DialogUtil.createProgressDialog(this);
		dialog.setMessage(nottext);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		// Cancelling with the back key removes the dialog and asks the base activity proxy to
		// cancel this activity's running task; touches outside are ignored.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				removeDialog(LOGIN_DIALOG);
				StaticWrapper.getBaseActivityProxy().cancelTask(
						ActivateActivity.this);
			}
		});
		return dialog;
	}

	@Override
	public void onBackPressed() {
		// On first use, back returns RESULT_CANCELED to the caller; otherwise a confirmation
		// dialog offers to kill the whole app process.
		if(isFirstUse){
			firstUseBack();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("是否退出本程序?")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									Process.killProcess(Process.myPid());
									finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	// 关闭软键盘
	private void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Uses the code field's window token; it runs before dialing and before the progress
		// dialog appears.
		imm.hideSoftInputFromWindow(etActivateCode.getWindowToken(), 0);
	}

	private void registerSessionReceiver() {
		if (IMClient.getInstance().getService() != null && !hasRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_CONNECT");
			filter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_NOT_AUTH");
			filter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_DISCONNECT");

			LocalBroadcastManager.getInstance(this).registerReceiver(
					mAuthenReceiver, filter);
			hasRegistered = true;
		}
	}

	private void unregisterSessionReceiver() {
		if (hasRegistered) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					mAuthenReceiver);
			hasRegistered = false;
		}
	}

	private final BroadcastReceiver mAuthenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action ends an attempt: connect finishes the screen, not-auth shows the
			// wrong-password text, and disconnect shows the exception carried in the zhexception
			// extra.
			if ("com.dratera.zhislandim.android.intent.action.SESSION_DID_CONNECT"
					.equals(intent.getAction())) {
				activateSucces();
			} else if ("com.dratera.zhislandim.android.intent.action.SESSION_DID_NOT_AUTH"
					.equals(intent.getAction())) {
				removeDialog(LOGIN_DIALOG);
				DialogUtil.showWarningError(ActivateActivity.this,
						getResources().getText(R.string.wrong_password));
			} else {
				removeDialog(LOGIN_DIALOG);
				// The disconnect broadcast may carry no exception, or one without a description;
				// then the dialog just closes with no message.
				ZHException zhe = (ZHException) intent
						.getSerializableExtra("zhexception");
				if (null != zhe && !StringUtil.isNullOrEmpty(zhe.desc)) {
					DialogUtil.showWarningError(ActivateActivity.this,
							zhe.desc);
				}
			}
		}
	};
}
