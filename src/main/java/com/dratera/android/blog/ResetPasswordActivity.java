/*
 * Runs account recovery as a six-step wizard in one screen, where the int step decides which of
 * six panels is visible and what the title buttons do. At step 0 the entered phone number is sent
 * as a reset request, and success moves to step 1. At step 1 the typed password is used to log in
 * through IMClient, whose outcome arrives later as local broadcasts to mAuthenReceiver rather than
 * as a return value. A connected session finishes with RESULT_OK, while status 112 diverts to
 * device activation (step 2), which leads to step 3 and an optional password change (steps 4 and
 * 5). phoneNumber and psw are kept in fields because later steps reuse them, and one progress
 * dialog id covers every network call.
 */
package com.dratera.android.blog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.datacache.GAProxy;
import com.dratera.android.dto.ZHLogin;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.MD5;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "ResetPasswordActivity";
	
	/** 所属panel */
	private LinearLayout panel0, panel1, panel2, panel3, panel4, panel5;
	/** 步骤数 */
	private int step = 0;

	/** 标题的Tag */
	private static final int TAG_POST = 101;
	private static final int TAG_HOME = 102;
	private static final int TAG_BACK = 103;

	/** 电话号码，输入组件 */
	private String phoneNumber;
	private EditText etPhoneNumber;

	/** 密码，输入组件 */
	private String psw;
	private EditText etPassword;

	/** 激活码，输入组件 */
	private String activateCode;
	private EditText etActivateCode;

	/** 旧密码，新密码，重新输入的新密码组件 */
	private EditText etOldPassword, etNewPassword, etReNewPassword;

	/** 按钮 */
	private Button btnActivate, btnModify, btnRetryReset, btnModifyPw,
			btnEntryHome, btnModifyEntryHome;

	/** 请稍后 */
	private ProgressDialog dialog;

	private TextView verifyText;

	/**
	 * One dialog id shared by the reset, login, activation and password-change calls; each of
	 * their success and failure paths removes it before reacting.
	 */
	private static final int LOGIN_DIALOG = 1001;

	/** 计时器 */
	private Timer timer = null;
	
	/** 用于判断是否已注册监听 */
	private boolean hasRegistered = false;
	
	public static final int RES_ACTIVATE = 201;
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	

	/**
	 * Receives the outcome of login(), since IMClient.login reports the session result by
	 * broadcast; it is only attached between onStart and onStop, so results broadcast while
	 * stopped are not seen here.
	 */
	private final BroadcastReceiver mAuthenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A connected session means the typed password was accepted, so the wizard ends
			// through loginSuccess().
			if ("com.dratera.zhislandim.android.intent.action.SESSION_DID_CONNECT".equals(action)) {
				loginSuccess();
			} else if ("com.dratera.zhislandim.android.intent.action.SESSION_DID_NOT_AUTH".equals(action)) {
				try{
					removeDialog(LOGIN_DIALOG);
				}catch(Exception e){
				}
				ZHException e = (ZHException)intent.getSerializableExtra("zhexception");
				// Status 112 is the one rejection that does not end as an error dialog: its
				// description is shown on the activation panel and the wizard jumps to step 2,
				// keeping phoneNumber and psw for activateDevice.
				if(e!=null && e.status_code == 112){
					verifyText.setText(e.desc);
					setStep(2);
				}else{
					DialogUtil.showWarningError(
							ResetPasswordActivity.this,
							getResources()
									.getText(R.string.wrong_password));
				}
				
			} else {
				// Any other action in the filter, which here is the disconnect action, only shows
				// the exception's description when one is present.
				try{
					removeDialog(LOGIN_DIALOG);
				}catch(Exception e){
				}
				ZHException e = (ZHException)intent.getSerializableExtra("zhexception");
				if(e!=null && !StringUtil.isNullOrEmpty(e.desc)){
					DialogUtil.showWarningError(
							ResetPasswordActivity.this,
							e.desc);
				}
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_passward);
		setTitle("忘记密码");
		
		initViews();
		getIntent();

		addLeftTitleButton(TitleCreatorFactory.defaultCreator()
				.createArrowButton(this, "返回"), TAG_BACK);
		addRightTitleButton(TitleCreatorFactory.style2Creator()
				.createRoundButton(this, null, R.drawable.home_title_ok),
				TAG_POST);
		addRightTitleButton(TitleCreatorFactory.defaultCreator()
				.createRoundButton(this, "首页"), TAG_HOME);
		// Must run after initViews and after the title buttons are added, because setStep
		// dereferences every panel and hides or shows buttons by tag.
		setStep(0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration is tied to the visible lifetime and undone in onStop; the hasRegistered
		// flag keeps the pair balanced.
		registerSessionReceiver();
	}
	
	@Override
	protected void onPause(){
		this.collapseSoftInputMethod();
		super.onPause();
	}
	
	@Override
	protected void onStop(){
		unregisterSessionReceiver();
		super.onStop();
	}
	
	@Override
	protected void onDestroy(){
		// Stops a pending retry-enable task so it cannot fire after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	public void initViews() {
		panel0 = (LinearLayout) findViewById(R.id.ll_reset_panel0);
		panel1 = (LinearLayout) findViewById(R.id.ll_reset_panel1);
		panel2 = (LinearLayout) findViewById(R.id.ll_reset_panel2);
		panel3 = (LinearLayout) findViewById(R.id.ll_reset_panel3);
		panel4 = (LinearLayout) findViewById(R.id.ll_reset_panel4);
		panel5 = (LinearLayout) findViewById(R.id.ll_reset_panel5);

		verifyText = (TextView) findViewById(R.id.verifytext);

		etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
		etPassword = (EditText) findViewById(R.id.et_reset_activate_code);
		etActivateCode = (EditText) findViewById(R.id.et_activate_code);
		etOldPassword = (EditText) findViewById(R.id.et_old_pass);
		etNewPassword = (EditText) findViewById(R.id.et_new_pass);
		etReNewPassword = (EditText) findViewById(R.id.et_renew_pass);

		btnRetryReset = (Button) findViewById(R.id.btn_reset_pass_retry);
		btnRetryReset.setOnClickListener(this);

		btnActivate = (Button) findViewById(R.id.btn_activate);
		btnActivate.setOnClickListener(this);

		btnModify = (Button) findViewById(R.id.btn_modify_pass);
		btnModify.setOnClickListener(this);
		
		btnModifyPw = (Button) findViewById(R.id.btn_modify_pw);
		btnModifyPw.setOnClickListener(this);

		btnEntryHome = (Button) findViewById(R.id.btn_entry_home);
		btnEntryHome.setOnClickListener(this);

		btnModifyEntryHome = (Button) findViewById(R.id.btn_modify_entry_home);
		btnModifyEntryHome.setOnClickListener(this);
	}

	/**
	 * Single place that changes step: it sets the title and title buttons, shows exactly one
	 * panel, focuses its input and resets the retry-button timer, so any step change should go
	 * through here.
	 */
	private void setStep(int step) {
		this.step = step;

		if (this.step == 4) {
			hideTitleButton(TAG_POST);
			showTitleButton(TAG_HOME);
			setTitle("修改密码");
		} else {
			hideTitleButton(TAG_HOME);
			showTitleButton(TAG_POST);
			if (this.step == 2) {
				setTitle("激活客户端");
			} else {
				setTitle("忘记密码");
			}
		}
		// Every panel is hidden first so only the one chosen below is visible; an unknown step
		// leaves all six hidden.
		panel0.setVisibility(View.GONE);
		panel1.setVisibility(View.GONE);
		panel2.setVisibility(View.GONE);
		panel3.setVisibility(View.GONE);
		panel4.setVisibility(View.GONE);
		panel5.setVisibility(View.GONE);

		switch (this.step) {
		case 0:
			panel0.setVisibility(View.VISIBLE);
			etPhoneNumber.requestFocus();
			showPan(etPhoneNumber);
			break;
		case 1:
			panel1.setVisibility(View.VISIBLE);
			etPassword.requestFocus();
			showPan(etPassword);
			break;
		case 2:
			panel2.setVisibility(View.VISIBLE);
			etActivateCode.requestFocus();
			showPan(etActivateCode);
			break;
		case 3:
			panel3.setVisibility(View.VISIBLE);
			break;
		case 4:
			panel4.setVisibility(View.VISIBLE);
			etOldPassword.requestFocus();
			showPan(etOldPassword);
			break;
		case 5:
			panel5.setVisibility(View.VISIBLE);
			break;
		default:

		}

		// 发送重置密码请求Button不可用
		btnRetryReset.setEnabled(false);

		// A cancelled Timer cannot schedule again, so a fresh one is created each time step 1 is
		// entered.
		if (timer != null) {
			timer.cancel();
		}
		if (this.step == 1) {
			timer = new Timer();
			// Delay is 2 * 60 * 1000 = 120000 ms, so the retry button becomes usable two minutes
			// after step 1 is shown, unless another setStep cancels it first.
			timer.schedule(new TimerTask() {
				public void run() {
					// TimerTask runs on the Timer's own background thread, so the button change is
					// handed to handler instead of touching the view there.
					handler.post(new Runnable() {
						public void run() {
							// 发送重置密码请求Button可用
							btnRetryReset.setEnabled(true);
						}
					});
				}
			}, 2 * 60 * 1000);
		}
	}

	@Override
	public void onTitleClicked(View v, int tag) {
		// The confirm button acts only at steps 0 and 1; at step 2 and later a tap does nothing,
		// since those panels use their own buttons.
		if (tag == TAG_POST) {
			if (step == 0)
				sendPassRequest();
			if (step == 1)
				sendPassRecieve();
		} else if (tag == TAG_HOME) {
			this.setResult(RESULT_OK);
			finish();
		} else if (tag == TAG_BACK) {
			this.onBackPressed();
		} else {
			super.onTitleClicked(v, tag);
		}
	}

	/**
	 * Shows the wait dialog, then moves to step 1 on success; on failure the dialog is removed and
	 * the step stays unchanged so the user can edit and resend.
	 */
	private void resetPasswordRequest(String loginName,String phoneNUmber) {
		showDialog(LOGIN_DIALOG);
		IMClient.getInstance().getService().getOfflineModule().resetPasswordByName(this, loginName,phoneNUmber,
				new IMTransactionListener<ZHStatusProto.ZHStatus>() {
					@Override
					public void transactionFinished(IMTransaction tran,
							ZHStatusProto.ZHStatus content) {
						removeDialog(LOGIN_DIALOG);
						ResetPasswordActivity.this.setStep(1);
					}

					@Override
					public void transactionFailed(IMTransaction tran) {
						removeDialog(LOGIN_DIALOG);
						DialogUtil.showTransactionError(tran, null, ResetPasswordActivity.this);
					}
				});
	}

	
	/**
	 * Copies the user id from AppPreference into PreferenceUtil, adds photo and nickname only when
	 * the database has the user, then unregisters the receiver before leaving so no further
	 * session broadcasts reach this screen.
	 */
	private void loginSuccess(){
		PreferenceUtil.setUserID(AppPreference.getInstance().getUserID());
		IMUser user = DatabaseHelper.getHelper().getUserDao()
				.getUserById(AppPreference.getInstance().getUserID());
		if (user != null) {
			PreferenceUtil.setUserPhoto(user.avatarUrl);
			PreferenceUtil.setUserName(user.nickname);
		}
		removeDialog(LOGIN_DIALOG);
		unregisterSessionReceiver();
		collapseSoftInputMethod();
		entryHome();
	}
	
	/**
	 * Only starts the login; a ZHException thrown synchronously is shown here, and every later
	 * result comes through mAuthenReceiver.
	 */
	private void login(String userName, String password){
		showDialog(LOGIN_DIALOG);
		try {
			AppPreference.getInstance().setUserName(userName);
			// A non-zero session state is logged out first, so the new credentials start a fresh
			// session.
			if(IMClient.getInstance().getSessionState() != 0){
				IMClient.getInstance().logout();
			}
			IMClient.getInstance().login(userName, password);
		} catch (ZHException e) {
			MLog.d(TAG, e.getMessage());
			removeDialog(LOGIN_DIALOG);
			if (!StringUtil.isNullOrEmpty(e.desc)) {
				DialogUtil.showWarningError(ResetPasswordActivity.this, e.desc);
			}
		}
	}

	/**
	 * Sends the old and new passwords with the device id and final access token; success shows
	 * step 5, failure leaves step 4 so the fields can be corrected.
	 */
	private void modifyPassword(String password, String newPassword) {
		String deviceId = IMUtils.getDeviceId();
		String accessToken = IMUtils.getFinalAccessToken();
		showDialog(LOGIN_DIALOG);
		IMClient.getInstance().getOfflineModule().modifyPassword(this, deviceId, accessToken, 
				password, newPassword, new IMTransactionListener<ZHStatusProto.ZHStatus>() {
			
			@Override
			public void transactionFinished(IMTransaction tran,
					ZHStatusProto.ZHStatus content) {
				removeDialog(LOGIN_DIALOG);
				ResetPasswordActivity.this.setStep(5);
			}
			
			@Override
			public void transactionFailed(IMTransaction tran) {
				removeDialog(LOGIN_DIALOG);
				DialogUtil.showTransactionError(tran, null, ResetPasswordActivity.this);
			}
		});
	}
	
	/**
	 * If no activity can take the call intent, or starting it throws, a toast is shown instead of
	 * letting the exception escape.
	 */
	private void callPhone() {
		collapseSoftInputMethod();
		Intent i = new Intent();
		i.setAction(Intent.ACTION_CALL);
		i.setData(Uri.parse("tel:4000000000"));
		try {
			startActivity(i);
		} catch (Exception e) {
			Toast toast = Toast.makeText(this, "该设备不支持拨打电话功能",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_activate:
			activateCode = etActivateCode.getText().toString().trim();
			// The code is trimmed first, so input made only of spaces counts as empty and shows
			// the prompt instead of sending.
			if (activateCode.length() > 0) {
				collapseSoftInputMethod();
				activateDevice(phoneNumber, psw, activateCode);
			} else {
				Toast toast = Toast.makeText(this, "请输入验证码",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP, 0, 50);
				toast.show();
			}
			break;
		// 发送重置密码请求按钮
		case R.id.btn_reset_pass_retry:
			sendPassRequest();
			break;
		
		case R.id.btn_modify_pw:
			collapseSoftInputMethod();
			setStep(4);
			break;
		
		// 进入首页按钮
		case R.id.btn_entry_home:
			collapseSoftInputMethod();
			entryHome();
			break;
		
		// 提交新密码按钮
		case R.id.btn_modify_pass:
			String oldPsw = etOldPassword.getText().toString().trim();
			String newPsw = etNewPassword.getText().toString().trim();
			String renewPsw = etReNewPassword.getText().toString().trim();
			

			// Equality is checked before length, so "abc12" typed twice passes the first test and
			// fails the 6 to 16 range (length 5), while 17 characters also fail; the old password
			// is sent without checks.
			if (!newPsw.equals(renewPsw)) {
				Toast toast = Toast.makeText(this, "两次密码输入不一致",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP, 0, 50);
				toast.show();
			} else if(newPsw.length() < 6|| newPsw.length()>16){
				Toast toast = Toast.makeText(this, "密码长度必须是6-16位",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP, 0, 50);
				toast.show();
			}else{
				collapseSoftInputMethod();
				modifyPassword(oldPsw, newPsw);
			}
			break;
		case R.id.btn_modify_entry_home:
			collapseSoftInputMethod();
			entryHome();
			break;
		}
	}

	/**
	 * 申请密码
	 */
	private void sendPassRequest() {
		// Stored in a field because login() and activateDevice later use it as the user name; the
		// trimmed number is passed as both login name and phone number.
		phoneNumber = etPhoneNumber.getText().toString().trim();
		if (phoneNumber.length() <= 0) {
			Toast toast = Toast.makeText(this, "请输入预留的手机号",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();
		} else {
			collapseSoftInputMethod();
			resetPasswordRequest(phoneNumber,phoneNumber);
		}
	}

	/**
	 * Reads the password typed at step 1 and keeps it in psw, which activateDevice reuses if login
	 * reports status 112.
	 */
	private void sendPassRecieve() {
		psw = etPassword.getText().toString().trim();
		if (psw.length() > 0) {
			collapseSoftInputMethod();
			login(phoneNumber,psw);
		} else {
			Toast toast = Toast.makeText(this, "请输入手机短信中的6位密码",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();
		}
	}

	/**
	 * Every exit that counts as completed goes through here with RESULT_OK, while plain back at
	 * steps 0 and 2 finishes without setting a result.
	 */
	private void entryHome() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Stores the returned token and profile fields before showing step 3, so the account is usable
	 * even if the user leaves without changing the password.
	 */
	private void activateSucces(ZHLogin content) {
		MLog.i("navigate", "activate success");
		GAProxy.trackEvent("登录", "设备激活成功", null, 0);
		removeDialog(LOGIN_DIALOG);

		AppPreference.getInstance().setToken(content.accessToken);
		PreferenceUtil.setUserID(content.userInfo.uid);
		PreferenceUtil.setUserPhoto(content.userInfo.profileImageUrlM);
		PreferenceUtil.setUserName(content.userInfo.name);

		setStep(3);
	}

	/**
	 * Maps failures to toasts: status 0 with warning 4 gets its own message, status 1001 and any
	 * other status 0 share one, and every other status gets the network message; a non-ZHException
	 * is only tracked.
	 */
	private void activateFailture(Failture failture) {
		if (failture != null) {
			Exception ex = (Exception) failture.getException();
			GAProxy.trackEvent("登录", "设备激活失败", ex.toString() + "-"
					+ phoneNumber, 0);
			if (ex instanceof ZHException) {
				ZHException zex = (ZHException) ex;
				switch (zex.status_code) {
				case 0:
					if (zex.warning_code == 4) {
						Toast toast = Toast.makeText(this, "激活码错误",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP, 0, 50);
						toast.show();
					} else {
						Toast toast = Toast.makeText(this, "激活未成功,请稍后再试",
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.TOP, 0, 50);
						toast.show();
					}
					break;
				case 1001:
					Toast toast = Toast.makeText(this, "激活未成功,请稍后再试",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.TOP, 0, 50);
					toast.show();
					break;
				default:
					Toast toast2 = Toast.makeText(this, "网络连接失败,请检查您的网络设置", Toast.LENGTH_LONG);
					toast2.setGravity(Gravity.TOP, 0, 50);
					toast2.show();
					break;
				}
			}
		}
	}

	/**
	 * GA名字
	 */
	@Override
	protected String getGAName() {
		return "验证身份";
	}

	/**
	 * 标题
	 */
	@Override
	protected int titleType() {
		return 1;
	}

	/**
	 * The activation code is hashed with MD5 and lowercased before sending, so the raw code never
	 * leaves the device; userName here is the phone number from step 0.
	 */
	private void activateDevice(String userName, String psw, String activateCode) {

		GAProxy.trackEvent("登录", "激活设备", null, 0);
		String mdtActivatecode = MD5.getMD5(activateCode).toLowerCase(Locale.getDefault());
		showDialog(LOGIN_DIALOG);
		ZHBlogEngineFactory.getDrateRaEngineAPI().activate(userName, psw,
				mdtActivatecode, new TaskCallback<ZHLogin, Failture, Object>() {
					@Override
					public void onSuccess(ZHLogin content) {
						removeDialog(LOGIN_DIALOG);
						activateSucces(content);
					}

					@Override
					public void onFailure(Failture failture) {
						removeDialog(LOGIN_DIALOG);
						activateFailture(failture);
					}
				});
	}

	/**
	 * Any id gets a progress dialog; only LOGIN_DIALOG sets a message, others get a null one.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		String nottext = null;
		switch (id) {
		case LOGIN_DIALOG:
			nottext = "请稍后...";
			break;
		}

		dialog = DialogUtil.createProgressDialog(this);
		dialog.setMessage(nottext);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		// Cancelling the dialog also cancels this activity's running task through the base proxy,
		// so a late result is not delivered after the user backed out.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				ResetPasswordActivity.this.removeDialog(LOGIN_DIALOG);
				StaticWrapper.getBaseActivityProxy().cancelTask(
						ResetPasswordActivity.this);
			}
		});
		return dialog;
	}

	/**
	 * Back from step 1 returns to phone entry, steps 3 to 5 count as completion, and steps 0 and 2
	 * simply close the screen.
	 */
	public void onBackPressed() {
		switch (step) {
		case 1:
			setStep(0);
			break;
		case 3:
		case 4:
		case 5:
			entryHome();
			break;
		default:
			finish();
		}
	}

	/**
	 * Only hides the keyboard when some view has focus and is attached to a window, since hiding
	 * needs that window token.
	 */
	private void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (view != null && view.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Asks to show the keyboard for the given field and then toggles it forced, so it also appears
	 * when the field already had focus.
	 */
	public void showPan(EditText edittext) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	/**
	 * Returns without registering when IMClient has no service yet; the flag prevents adding the
	 * same receiver twice if onStart runs again before onStop.
	 */
	private void registerSessionReceiver() {
		if (IMClient.getInstance().getService() == null)
			return;
		if (!hasRegistered) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_CONNECT");
			intentFilter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_NOT_AUTH");
			intentFilter.addAction("com.dratera.zhislandim.android.intent.action.SESSION_DID_DISCONNECT");
			LocalBroadcastManager.getInstance(this).registerReceiver(
					mAuthenReceiver, intentFilter);
			hasRegistered = true;
		}
	}

	/**
	 * Unregisters only what was registered, and clearing the flag lets loginSuccess and onStop
	 * both call this without a double removal.
	 */
	private void unregisterSessionReceiver() {
		if (hasRegistered) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					mAuthenReceiver);
			hasRegistered = false;
		}
	}


}
