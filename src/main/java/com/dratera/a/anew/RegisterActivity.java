/*
 * Runs a two-step phone sign-up screen. Step one checks the phone number, SMS code and password,
 * then sends the code to the server for checking. If the server accepts it, the layout switches to
 * step two, which collects name, company and position and posts the full registration. The fields
 * step, isrun and ifrule are shared by click handling, the phone text watcher and the network
 * callbacks, and they decide which branch runs and whether the get-code button may be pressed. A
 * 60-second CountDownTimer blocks repeat code requests; it is cancelled early when the server
 * reports a failed send or when the activity is destroyed.
 */
package com.dratera.a.anew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.zenlato.app.R;
import com.dratera.a.Utils.LoadingDialogUtils;
import com.dratera.a.model.DataBean;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.view.LoginScrollView;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener, LoginScrollView.ResizeListener {
	/**
	 * Current form page: 1 shows phone, code and password. It is set to 2 only after the server
	 * accepts the code, which makes the submit button call register instead of codeCommite.
	 */
	int step = 1;
	LinearLayout ll_step1, ll_step2, ll_rule;
	TextView tv_sub, tv_tologin, rGetCode, tv_cancle, tv_rule;
	boolean isrun = false; // 获取验证码倒计时
	EditText phone, code, pwd, name, company, position;
	CountDownTimer timer;
	ImageView iv_box;
	/**
	 * Whether the user agreement box is ticked; starts true, is toggled by the rule row, and
	 * register is refused while it is false.
	 */
	boolean ifrule = true;
	@Override
	public void onCreate(Bundle bundle) {
		// The no-title feature has to be requested before setContentView adds content, or the
		// framework rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		super.onCreate(bundle);
		setContentView(R.layout.register);
		initViews();
	}

	private void initViews() {
		ll_step1 = (LinearLayout) findViewById(R.id.ll_re_step_one);
		ll_step2 = (LinearLayout) findViewById(R.id.ll_re_step_two);
		tv_sub = (TextView) findViewById(R.id.tv_re_sub);
		tv_tologin = (TextView) findViewById(R.id.tv_re_tologin);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle_register);
		rGetCode = (TextView) findViewById(R.id.tv_re_getcode);
		ll_rule = (LinearLayout) findViewById(R.id.ll_register_rule);
		tv_rule = (TextView) findViewById(R.id.tv_register_rule);
		iv_box = (ImageView) findViewById(R.id.iv_register_box);

		ll_rule.setOnClickListener(this);
		tv_rule.setOnClickListener(this);
		tv_sub.setOnClickListener(this);
		tv_tologin.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		rGetCode.setOnClickListener(this);
		phone = (EditText) findViewById(R.id.et_re_phone);
		code = (EditText) findViewById(R.id.et_re_code);
		pwd = (EditText) findViewById(R.id.et_re_pwd);
		// step 2
		name = (EditText) findViewById(R.id.et_re_name);
		company = (EditText) findViewById(R.id.et_re_company_name);
		position = (EditText) findViewById(R.id.et_re_compay_position);

		addPhoneListener();
	}

	/**
	 * Latest phone text, saved in onTextChanged and read in afterTextChanged of the same edit.
	 */
	private CharSequence temp;

	private void addPhoneListener() {
		phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Enables get-code only at exactly 11 characters and when no countdown is running,
				// so typing during the countdown cannot re-enable the button; for example, 10
				// characters or an active timer both leave it disabled.
				if (temp.length() == 11 && isrun == false) {
					rGetCode.setEnabled(true);
				} else {
					rGetCode.setEnabled(false);
				}
			}
		});
	}

	/**
	 * 设置获取验证码倒计时
	 */
	private void countDownTimer() {
		// 60000 ms in total with 1000 ms ticks gives about sixty labels counting down in whole
		// seconds; integer division turns 59400 ms into 59.
		timer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				if ((millisUntilFinished / 1000) > 9)
					// 设置倒计时时间
					rGetCode.setText((millisUntilFinished / 1000) + "秒");
				else
					rGetCode.setText((millisUntilFinished / 1000) + "秒");
				rGetCode.setTextSize(16);
			}

			@Override
			public void onFinish() {
				// Clearing isrun lets the phone watcher enable the button again on later edits.
				isrun = false;
				rGetCode.setText("重新获取验证码");
				rGetCode.setEnabled(true);

			}
		};
		timer.start();
		// Set right after starting so the text watcher keeps the button disabled while counting.
		isrun = true;
	}
	
	private void hideInputMethod() {
		InputMethodManager mInputMethodManager;
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
	}

	@Override
	public void onClick(View v) {
		// 下一步 注册
		switch (v.getId()) {
		case R.id.tv_cancle_register: {
			hideInputMethod();
			finish();
		}
			break;
		// 获取验证码
		case R.id.tv_re_getcode: {
			// Checks the full pattern, not just the length, so an 11-character value that the
			// watcher accepted can still be rejected here.
			boolean f = isMobileNO(phone.getText().toString());
			if (f == true) {
				getCode();
				// The countdown starts at once, before the server answers; getCode's success
				// callback cancels it if the send is reported as failed.
				countDownTimer();
				rGetCode.setEnabled(false);
			} else
				showToast("非法手机号!", false);
		}
			break;
		case R.id.tv_re_sub: {
			if (step == 1) {
				boolean f = isMobileNO(phone.getText().toString());
				if (!f) {
					showToast("非法手机号!", false);
				}
				// 验证码位数
				else if (code.getText().length() < 4) {
					showToast("验证码不能小于4位!", false);
				}
				// 密码不能少于6位
				else if (pwd.getText().length() < 6) {
					showToast("密码不能小于6位!", false);
				} else {
					LoadingDialogUtils.showLoadingDialog(this, "正在验证...", true);
					codeCommite();
				}
			} else {
				// Step 2: any of the three fields left empty stops the submit before the agreement
				// check is reached.
				if(name.getText().toString().equals("")||company.getText().toString().equals("")||position.getText().toString().equals(""))
				{
					showToast("请完整填写您的信息!", false);
				}
				else{
					if(!ifrule)
						showToast("您尚未同意用户协议!", false);
					else{
						LoadingDialogUtils.showLoadingDialog(this, "正在提交...", true);
						register();
					}
				}
				
			}
		}
			break;
		// Toggles the agreement flag and swaps the checkbox image to match its new value.
		case R.id.ll_register_rule:
		{
			if(ifrule)
			{
				iv_box.setImageResource(R.drawable.box_unselect);
				ifrule=false;
			}	
			else
			{
				iv_box.setImageResource(R.drawable.box_select);
				ifrule=true;
			}
				
		}
			break;
		case R.id.tv_register_rule:
		{
			// Opens the agreement page in the in-app web view, passing a URL, a validity flag and
			// a title in the extras.
			Intent i = new Intent(RegisterActivity.this,WebViewActivity.class);
			i.putExtra(
					"url",
					"http://agreement.example/index.php/index/agreement");
			i.putExtra("url_is_valid", true);
			Bundle b = new Bundle();
			b.putString("title", "快决用户协议");
			i.putExtras(b);
			startActivity(i);
		}
			break;
		// 去登录页面
		case R.id.tv_re_tologin: {
			finish();
		}
			break;
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getCode() {
		ZHBlogEngineFactory.getProfileApi().GetCode(
				phone.getText().toString(),
				new TaskCallback<DataBean, Failture, Object>() {

					@Override
					public void onSuccess(DataBean content) {
						// 发送短信成功无返回，如果-1 则为发送失败
						String code = content.getWarning_code();
						String msg = content.getWarning_desc();
						// A warning code of "-1" means the send failed, so the countdown is
						// stopped and nulled and the button is reset so the user can retry at
						// once.
						if ("-1".equals(code)) {
							showToast(msg, false);
							timer.cancel();
							isrun = false;
							rGetCode.setText("重新获取验证码");
							rGetCode.setEnabled(true);
							timer = null;
						}
					}

					@Override
					public void onFailure(Failture failture) {
						showToast("获取验证码失败!", false);
					}
				});
	}


	/**
	 * 提交验证码
	 */
	private void codeCommite() {

		ZHBlogEngineFactory.getProfileApi().CodeCommite(phone.getText().toString(), code.getText().toString(),
				new TaskCallback<DataBean, Failture, Object>() {
					@Override
					public void onSuccess(DataBean content) {
						// The loading dialog opened in onClick is closed on both outcomes.
						LoadingDialogUtils.hideLoadingDialog();

						String code = content.getWarning_code();
						String msg = content.getWarning_desc();
						if ("-1".equals(code)) {
							showToast(msg, false);
						} else {
							// Any code other than "-1" counts as accepted: the form moves to step
							// 2 and the submit label changes.
							step = 2;
							tv_sub.setText("注册");
							ll_step1.setVisibility(View.GONE);
							ll_step2.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(Failture failture) {
						LoadingDialogUtils.hideLoadingDialog();
						showToast("网络不给力哦", false);
					}
				});

	}

	/**
	 * 注册
	 */
	private void register() {
		
		// The phone and password entered on step 1 are sent together with the step-2 fields.
		ZHBlogEngineFactory.getProfileApi().Register(name.getText().toString(), phone.getText().toString(),
				position.getText().toString(), company.getText().toString(),
				pwd.getText().toString(),
				new TaskCallback<DataBean, Failture, Object>() {
					@Override
					public void onSuccess(DataBean content) {
						LoadingDialogUtils.hideLoadingDialog();

						String code = content.getWarning_code();
						String msg = content.getWarning_desc();
						if ("-1".equals(code)) {
							showToast(msg, false);
						} else {
							// 注册成功
							showToast("注册成功!", true);
							finish();
						}
					}

					@Override
					public void onFailure(Failture failture) {
						LoadingDialogUtils.hideLoadingDialog();
						showToast("网络不给力哦", false);
					}
				});

	}

	@Override
	protected void onDestroy() {
		// timer is null until the first code request and after a failed send, so it is checked
		// before cancelling; cancelling stops ticks from updating views after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		hideInputMethod();
		super.onBackPressed();
	}

	@Override
	public void resizeChange(Object object) {

	}

	/**
	 * 验证手机号码
	 */
	public boolean isMobileNO(String mobiles) {
		// Matches the whole string: a 1, then 3, 5, 7 or 8, then nine digits, 11 characters in
		// total; for example, "13812345678" passes and "12812345678" fails at the second digit.
		Pattern p = Pattern.compile("[1][3578]\\d{9}");
		Matcher m = p.matcher(mobiles);

		return m.matches();

	}
}
