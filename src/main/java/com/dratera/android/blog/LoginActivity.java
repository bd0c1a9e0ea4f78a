/*
 * Collects a user name and password, starts an IMClient login, and waits for the result as local
 * session broadcasts. mAuthenReceiver sends a connect to loginSuccess, which stores profile data,
 * sets RESULT_OK and finishes. A failed authentication leads to the activation screen or an error
 * dialog, and a disconnect shows the server's message. hasRegistered guards the receiver so that
 * registering in both onCreate and onStart happens once; it is unregistered in onStop and in
 * loginSuccess. Activation and password reset are started for a result, and a RESULT_OK from
 * either is passed on to this activity's caller.
 */
package com.dratera.android.blog;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.a.Utils.LoadingDialogUtils;
import com.dratera.a.Utils.SharedPreferencesUtils;
import com.dratera.a.anew.RegisterActivity;
import com.dratera.a.model.DataBean;
import com.dratera.android.blog.view.LoginScrollView;
import com.dratera.android.datacache.GAProxy;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

/**
 * 
 * Login Activity Class
 * 
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener,LoginScrollView.ResizeListener{

	private static final String TAG = "login";
	/** Messages about updating LoginUI */
	private static final int SHOW_VIEW_MSG = 1;
	private TextView btnMLogin;
	private TextView btnToRegist;
	private TextView btnforgetPassword;
	private LinearLayout emailLay, pwdLay;
	private EditText userEditor;// 用户名编辑器
	private EditText pwdEditor;// 密码编辑器

	private ProgressDialog dialog;

	/**
	 * Request codes for startActivityForResult; onActivityResult handles both the same way.
	 */
	public static final int RES_ACTIVATE = 12;
	public static final int RES_RESET_PASSWORD = 13;
	
	private TextView tv_cancle;

	/**
	 * Set only when the receiver is actually registered, so repeated register or unregister calls
	 * do nothing.
	 */
	private boolean hasRegistered = false;

	/**
	 * Last submitted credentials, reused by activate() and by loginSuccess, which saves userName
	 * as "phone".
	 */
	String userName = null;
	String psw = null;
	/**
	 * Dialog id for onCreateDialog; it also picks the progress message there.
	 */
	private static final int LOGIN_DIALOG = 1001;
	
	private int topH;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_v2);

		initViews();

		// Registration is skipped while IMClient has no service; onStart tries again.
		registerSessionReceiver();
	}

	@Override
	protected void onStart() {
		super.onStart();

		registerSessionReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When enter the login activity, clean all notifications;
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

	@Override
	protected void onStop() {
		// Paired with the registration in onStart, so session broadcasts sent while the activity
		// is stopped are not handled here.
		unregisterSessionReceiver();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean result = true;
		switch (msg.what) {
		// SHOW_VIEW_MSG is consumed with no action; every other message goes to BaseActivity.
		case SHOW_VIEW_MSG:
			
			break;
		default:
			result = super.handleMessage(msg);
			break;
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		MLog.i("navigate", "login activate result");
		switch (requestCode) {
		// RESULT_OK from activation or password reset means the user is now logged in, so this
		// screen passes RESULT_OK up and closes.
		case RES_ACTIVATE:
		case RES_RESET_PASSWORD:
			if (resultCode == RESULT_OK) {
				// login success
				setResult(RESULT_OK);
				finish();
				MLog.i("navigate", "activate success in login");
			} else {
				MLog.i("navigate", " activate failed");
			}

			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Tapping the row that holds a field focuses that field and opens the keyboard.
		case R.id.email_lay:
			userEditor.requestFocus();
			showPan(userEditor);
			break;
		case R.id.password_lay:
			pwdEditor.requestFocus();
			showPan(pwdEditor);
			break;
		// Both fields are trimmed, so input made only of spaces fails isValidInput.
		case R.id.btn_login:
			userName = userEditor.getText().toString().trim();
			psw = pwdEditor.getText().toString().trim();

			if (isValidInput(userName, psw)) {
				login(userName, psw);
			}
			break;
		// 重设密码
		case R.id.btn_forget_password:
			resetPassword();
			break;
		case R.id.btn_to_regist:
			// Registration is started without a result, so it does not close this screen.
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_cancle_login:
			finish();
			break;
		default:
			break;
		}
	}
	
	public void showPan(EditText edittext)
	{
		// Sends a forced show request for the field, then a forced toggle of the soft keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edittext,InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	private void login(String userName, String password) {
		// The loading dialog stays up until a session broadcast or an immediate exception hides
		// it.
		LoadingDialogUtils.showLoadingDialog(this, "正在登录...", true);
		try {
			// The name is stored before connecting, so initViews fills it in next time even if
			// login fails.
			AppPreference.getInstance().setUserName(userName);
			// The outcome arrives later through mAuthenReceiver; only errors thrown at once are
			// handled in this method.
			IMClient.getInstance().login(userName, password);
		} catch (ZHException e) {
			MLog.d(TAG, e.getMessage());
			try {
				LoadingDialogUtils.hideLoadingDialog();
			} catch (Exception ex) {
			}
			// The error is shown only when the exception has a description; otherwise the dialog
			// is just hidden.
			if (!StringUtil.isNullOrEmpty(e.desc)) {
				DialogUtil.showWarningError(LoginActivity.this, e.desc);
			}
		}
	}

	private void loginSuccess() {

		// Platform info is sent fire-and-forget; both callbacks ignore the result.
		ZHBlogEngineFactory.getProfileApi().SendPlatFormInfo(
				new TaskCallback<DataBean, Failture, Object>() {
					public void onSuccess(DataBean content) {

					}

					public void onFailure(Failture failture) {
					}
				});

		// Copies the profile id, avatar and nickname from AppPreference into PreferenceUtil.
		PreferenceUtil.setUserID(AppPreference.getInstance().getProxyUseId());
		PreferenceUtil.setUserPhoto(AppPreference.getInstance()
				.getProxyAvatar());
		PreferenceUtil.setUserName(AppPreference.getInstance()
				.getProxyNickName());

		SharedPreferencesUtils.saveBoolean(this, "iflogin", true);

		try {
			LoadingDialogUtils.hideLoadingDialog();
		} catch (Exception e) {
		}

		SharedPreferencesUtils.saveString(this, "phone", userName);

		// Unregistering before finish stops later session broadcasts from reaching this closing
		// activity.
		unregisterSessionReceiver();

		setResult(RESULT_OK);

		finish();
	}

	private void activate(String msg) {
		MLog.i("navigate", "to activate activity");
		GAProxy.trackEvent("登录", "设备未激活", null, 0);
		// Passes the credentials and the server's description; the result comes back under
		// RES_ACTIVATE.
		Intent intent = new Intent(LoginActivity.this, ActivateActivity.class);
		intent.putExtra("username", userName);
		intent.putExtra("password", psw);
		intent.putExtra("activate_desc", msg);
		startActivityForResult(intent, RES_ACTIVATE);
	}

	private void resetPassword() {
		Intent intent = new Intent(this, ResetPasswordActivity.class);
		startActivityForResult(intent, RES_RESET_PASSWORD);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		String nottext = null;
		switch (id) {
		case LOGIN_DIALOG:
			nottext = "登录中请稍候...";
			break;
		default:
			break;
		}
		// Ids other than LOGIN_DIALOG still get a progress dialog, with a null message.
		dialog = DialogUtil.createProgressDialog(this);
		dialog.setMessage(nottext);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// removeDialog makes the next show build a new dialog; the cancel also stops
				// BaseActivity tasks and the pending session request.
				LoginActivity.this.removeDialog(LOGIN_DIALOG);
				StaticWrapper.getBaseActivityProxy().cancelTask(
						LoginActivity.this);
				IMClient.getInstance().getSession().cancelRequest();
			}
		});
		return dialog;
	}

	private boolean isValidInput(String username, String pwd) {
		boolean bool = true;
		if (username == null || username.length() <= 0 || pwd == null
				|| pwd.length() <= 0) {
			Toast toast = Toast.makeText(this, "请输入用户名密码",
					Toast.LENGTH_LONG);
			// The toast is placed near the top, 50 pixels down, rather than in the default
			// position.
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();
			bool = false;
		}
		return bool;
	}

	private void initViews() {

		// init login and regist buttons
		btnMLogin = (TextView) findViewById(R.id.btn_login);
		btnMLogin.setOnClickListener(this);
		btnforgetPassword = (TextView) findViewById(R.id.btn_forget_password);
		btnforgetPassword.setOnClickListener(this);
		btnToRegist = (TextView) findViewById(R.id.btn_to_regist);
		btnToRegist.setOnClickListener(this);
		// init user name & pwd edittext
		emailLay = (LinearLayout) findViewById(R.id.email_lay);
		pwdLay = (LinearLayout) findViewById(R.id.password_lay);
		emailLay.setOnClickListener(this);
		pwdLay.setOnClickListener(this);
		userEditor = (EditText) findViewById(R.id.email);
		pwdEditor = (EditText) findViewById(R.id.password);
		tv_cancle = (TextView)findViewById(R.id.tv_cancle_login);
		tv_cancle.setOnClickListener(this);
		
		// Fills in the stored user name and puts the cursor at its end.
		String un = AppPreference.getInstance().getUserName();
		if (un != null) {
			userEditor.setText(un);
			userEditor.setSelection(userEditor.getText().toString().length());
		}
		
	}

	@Override
	public void resizeChange(Object object) {
		handler.postDelayed(new Runnable() {

			public void run() {
			}
		}, 300);
	}
	

	@Override
	protected String getGAName() {
		return "登录";
	}

	/*********************************************************************************************
	 * 
	 * 
	 * Session Events
	 * 
	 * 
	 **********************************************************************************************/

	private void registerSessionReceiver() {
		// The receiver is registered through LocalBroadcastManager, so only broadcasts sent inside
		// this app process reach it.
		if (IMClient.getInstance().getService() != null && !hasRegistered) {

			IntentFilter intentFilter = new IntentFilter();
			intentFilter
					.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_CONNECT");
			intentFilter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_NOT_AUTH");
			intentFilter
					.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_DISCONNECT");

			LocalBroadcastManager.getInstance(this).registerReceiver(
					mAuthenReceiver, intentFilter);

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
			String action = intent.getAction();

			if ("com.dratera.zhislandim.android.intent.action.SESSION_DID_CONNECT".equals(action)) {
				// Login Succeed
				loginSuccess();
			} else if ("com.dratera.zhislandim.android.intent.action.SESSION_DID_NOT_AUTH"
					.equals(action)) {
				try {
					LoadingDialogUtils.hideLoadingDialog();
				} catch (Exception e) {
				}
				// The failure details come in the "zhexception" serializable extra, which may be
				// missing.
				ZHException exception = (ZHException) intent
						.getSerializableExtra("zhexception");
				String desc = null;
				if (exception != null) {
					desc = exception.desc;
				}

				// Status 112 leads to activation, carrying the server's description.
				if (exception != null && exception.status_code == 112) {
					activate(desc);
				} else if (exception == null || exception.status_code == 105
						|| StringUtil.isNullOrEmpty(exception.desc)) {
					DialogUtil.showWarningError(LoginActivity.this, getResources().getText(
							R.string.wrong_password));
				} else {
					DialogUtil.showWarningError(LoginActivity.this, exception.desc);
				}

			} else {
				// The last registered action is a disconnect; a message is shown only if the
				// exception has a description, otherwise the dialog is just hidden.
				try {
					LoadingDialogUtils.hideLoadingDialog();
				} catch (Exception e) {
				}
				ZHException exception = (ZHException) intent
						.getSerializableExtra("zhexception");

				if (exception != null
						&& !StringUtil.isNullOrEmpty(exception.desc)) {
					DialogUtil.showWarningError(LoginActivity.this, exception.desc);
				} 
			}
		}
	};

}
