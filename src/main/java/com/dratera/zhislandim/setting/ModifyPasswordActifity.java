/*
 * Password change screen. The save title button runs modifyPwRequest, which reads the three fields
 * and runs isValidInput, where the first failing check shows a warning and focuses its field. When
 * all checks pass, it hides the keyboard, shows a loading dialog and sends the old and new
 * passwords through changePwd, whose callback closes the loading dialog and either reports the
 * server message or finishes. A separate reset path goes through the DIALOG_REST_PASSWORD dialog
 * and resetPwRequest, which calls the IM offline module with the stored session id and uses its
 * own ProgressDialog. Each password field is emptied whenever it gains focus.
 */
package com.dratera.zhislandim.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenlato.app.R;
import com.dratera.a.Utils.LoadingDialogUtils;
import com.dratera.a.model.DataBean;
import com.dratera.android.blog.BaseActivity;
import com.dratera.android.blog.IMClient;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.improtocol.AppPreference;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.improtocol.utils.IMUtils;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

public class ModifyPasswordActifity extends BaseActivity implements
		View.OnFocusChangeListener {

	private static final String TITLE = "设置新密码";
	/**
	 * Dialog id built in onCreateDialog; its confirm button starts resetPwRequest.
	 */
	private static final int DIALOG_REST_PASSWORD = 1;
	private static final int TAG_SAVE = 201;
	/**
	 * Compared with String.length(), so a 6-character password passes and a 5-character one fails.
	 */
	private static final int PASSWORD_LENTH_MIN = 6;
	private static final int ROW_HORIZONTAL_PADDING = 20;
	private static final int ROW_EDIT_MARGIN = 10;

	private EditText etOldPw;
	private EditText etNewPw;
	private EditText etNewPwRepeat;
	private String oldPw;
	private String newPw;
	private String newPwRepeat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password);
		setTitle(TITLE);
		enableBackButton();

		View viewSave = TitleCreatorFactory.style2Creator().createRoundButton(
				this, "保存");
		addRightTitleButton(viewSave, TAG_SAVE);
		initView();
	}

	protected int titleType() {
		return 1;
	}

	protected String getGAName() {
		return "设置新密码";
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {
		case TAG_SAVE:
			modifyPwRequest();
			break;
		default:
			super.onTitleClicked(view, tagId);
			break;
		}
	}

	/**
	 * Created lazily by showDialog and reused afterwards; shown in resetPwRequest and dismissed in
	 * its callbacks.
	 */
	private ProgressDialog dialog;

	private void showDialog() {
		if (dialog == null) {
			dialog = DialogUtil.createProgressDialog(this);
		}
		dialog.show();
	}

	private void disDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Clearing on focus means returning to a field drops what was typed there. This also happens
	 * when isValidInput's requestFocus moves focus to a field that did not have it.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_modify_pw_old_pw:
		case R.id.et_modify_pw_new_pw:
		case R.id.et_modify_pw_new_pw_repeat:
			if (hasFocus) {
				((EditText) v).setText("");
			}
			break;
		default:
			break;
		}
	}

	protected Dialog onCreateDialog(int id) {
		// The base class gets the first chance at the id; any dialog it builds is returned
		// unchanged.
		Dialog d = super.onCreateDialog(id);
		if (d != null)
			return d;

		switch (id) {
		case DIALOG_REST_PASSWORD:
			d = new AlertDialog.Builder(ModifyPasswordActifity.this)
					.setTitle("提示")
					.setMessage("如果您忘记了旧密码，我们会向您的手机发送一条重置后的密码。收到短信后，再输入短信内的密码即可继续操作")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									resetPwRequest();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
			break;
		default:
			// Unknown ids yield null, so no dialog is shown for them.
			d = null;
			break;
		}

		return d;
	}

	private void initView() {
		etOldPw = (EditText) findViewById(R.id.et_modify_pw_old_pw);
		etNewPw = (EditText) findViewById(R.id.et_modify_pw_new_pw);
		etNewPwRepeat = (EditText) findViewById(R.id.et_modify_pw_new_pw_repeat);

		etOldPw.setOnFocusChangeListener(this);
		etNewPw.setOnFocusChangeListener(this);
		etNewPwRepeat.setOnFocusChangeListener(this);

		// Lets the fields take focus from touch, which the focus-clearing listener relies on.
		etOldPw.setFocusableInTouchMode(true);
		etNewPw.setFocusableInTouchMode(true);
		etNewPwRepeat.setFocusableInTouchMode(true);

	}

	private void changePwd(String oldpwd, String newpwd) {
		ZHBlogEngineFactory.getProfileApi().ChangePwd(oldpwd, newpwd,
				new TaskCallback<DataBean, Failture, Object>() {

					@Override
					public void onSuccess(DataBean content) {
						LoadingDialogUtils.hideLoadingDialog();
						String code = content.getWarning_code();
						String msg = content.getWarning_desc();
						// Only the exact code "-1" counts as failure. A null or any other code
						// goes to the success branch, which shows a toast and finishes.
						if ("-1".equals(code)) {
							showToast(msg, false);
						} else {
							showToast("修改成功!", true);
							finish();
						}
					}

					@Override
					public void onFailure(Failture failture) {
						// Network or request failure: the loading dialog is closed and a generic
						// message is shown; the screen stays open for another try.
						LoadingDialogUtils.hideLoadingDialog();
						showToast("网络不给力哦", false);
					}
				});
	}

	private void modifyPwRequest() {
		IMUtils.getDeviceId();
		IMUtils.getFinalAccessToken();

		// Raw field text is used here, not trimmed, so spaces count toward the length check and
		// the match check.
		oldPw = etOldPw.getText().toString();
		newPw = etNewPw.getText().toString();
		newPwRepeat = etNewPwRepeat.getText().toString();

		if (isValidInput(oldPw, newPw, newPwRepeat)) {
			collapseSoftInputMethod();
			LoadingDialogUtils.showLoadingDialog(this, "正在保存...", true);
			changePwd(oldPw, newPw);
		}

	}

	private void resetPwRequest() {
		showDialog();
		// A stored session id of -1 means no request is sent.
		int sessionId = AppPreference.getInstance().getSessionID();
		if (sessionId != -1) {
			IMClient.getInstance().getService().getOfflineModule()
					.resetPassword(this, sessionId,
							new IMTransactionListener<ZHStatusProto.ZHStatus>() {

								@Override
								public void transactionFinished(
										IMTransaction tran, ZHStatusProto.ZHStatus content) {
									disDialog();
									// Status code 0 shows the finished dialog; any other code
									// shows an error with the server's description. A null content
									// only closes the progress dialog.
									if (content != null) {
										if (content.getStatusCode() == 0) {
											DialogUtil
													.showTransactionFinished(
															tran,
															content.getDescription(),
															ModifyPasswordActifity.this);

										} else {
											DialogUtil
													.showTransactionError(
															tran,
															content.getDescription(),
															ModifyPasswordActifity.this);

										}
									}
								}

								@Override
								public void transactionFailed(IMTransaction tran) {
									disDialog();
									DialogUtil.showTransactionError(tran, null,
											ModifyPasswordActifity.this);
								}
							});
		}
	}

	/**
	 * The checks run in a fixed order, and the old password only has to be non-empty. Example: old
	 * "a", new "12345" fails the length check before the repeat field is looked at.
	 */
	private boolean isValidInput(String oldNew, String newpw,
			String newpwRepeat) {
		if (StringUtil.isNullOrEmpty(oldNew)) {
			DialogUtil.showWarningError(this, "旧密码不能为空");
			etOldPw.requestFocus();
			return false;
		}
		if (StringUtil.isNullOrEmpty(newpw)) {
			DialogUtil.showWarningError(this, "新密码不能为空");
			etNewPw.requestFocus();
			return false;
		}
		if (newpw.length() < PASSWORD_LENTH_MIN) {
			DialogUtil.showWarningError(this, "新密码不能少于六个字符");
			etNewPw.requestFocus();
			return false;
		}
		if (StringUtil.isNullOrEmpty(newpwRepeat)) {
			DialogUtil.showWarningError(this, "重复密码不能为空");
			etNewPwRepeat.requestFocus();
			return false;
		}
		if (!newpw.equals(newpwRepeat)) {
			DialogUtil.showWarningError(this, "两次输入的密码不一致");
			etNewPwRepeat.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Hides the keyboard against each field's window token in turn.
	 */
	private void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etOldPw.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(etNewPw.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(etNewPwRepeat.getWindowToken(), 0);
	}

}
