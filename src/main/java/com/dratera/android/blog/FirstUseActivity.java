/*
 * Runs the client activation step. Continue shows a waiting dialog and asks the IMClient friend
 * module for a verification code, using the stored old token. On success it opens ActivateActivity
 * for a result and passes back that result's data. Null content, a nonzero transaction status, or
 * a failure with status code 120 instead warns the user, clears the old token and finishes with
 * RESULT_OK. The right title button places a call to the hotline, and the back key is ignored.
 */
package com.dratera.android.blog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.view.util.TitleCreatorFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.improtocol.proto.common.ZHStatusProto;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.improtocol.transaction.IMTransactionListener;
import com.dratera.lib.StaticWrapper;

public class FirstUseActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Differs from BaseActivity's 600 to 602, so super.onTitleClicked leaves it alone.
	 */
	private static final int TAG_RIGHT = 102;

	private static final int LOGIN_DIALOG = 1001;
	
	private static final int REQ_ACTIVATE = 201;

	private Button btnActivate;

	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_use);
		initView();
		initTitle();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_ACTIVATE:
			// Only RESULT_OK is passed back, with ActivateActivity's data; any other result keeps
			// this screen open.
			if (resultCode==RESULT_OK){
				setResult(RESULT_OK,data);
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void initView() {
		btnActivate = (Button) findViewById(R.id.btn_first_use_continue);
		btnActivate.setOnClickListener(this);
	}

	private void initTitle() {
		setTitle("激活客户端");
		View tvRight = TitleCreatorFactory.defaultCreator()
				.createRoundButton(this, "客服热线");
		addRightTitleButton(tvRight, TAG_RIGHT);
	}

	@Override
	public void onTitleClicked(View view, int tagId) {
		switch (tagId) {
		case TAG_RIGHT:
			callPhone();
			break;
		default:
			super.onTitleClicked(view, tagId);
			break;
		}
	}

	private void callPhone() {
		Intent i = new Intent();
		// ACTION_CALL dials straight away; if no activity handles it or the call is refused, the
		// exception is caught and a toast is shown near the top.
		i.setAction(Intent.ACTION_CALL);
		i.setData(Uri.parse("tel:4000000000"));
		try {
			startActivity(i);
		} catch (Exception e) {
			Toast toast = Toast.makeText(FirstUseActivity.this, "该设备不支持拨打电话功能",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_first_use_continue:
			// The dialog is shown before the request, and both callbacks remove it first.
			showDialog(LOGIN_DIALOG);
			IMClient.getInstance().getFriendModule()
					.getVerifyCode(this,PreferenceUtil.getOldToken(),
							new IMTransactionListener<ZHStatusProto.ZHStatus>() {

								@Override
								public void transactionFinished(
										IMTransaction tran, ZHStatusProto.ZHStatus content) {
									removeDialog(LOGIN_DIALOG);

									if (content != null) {
										// Transaction status 0 counts as success, and the server's
										// description goes to ActivateActivity.
										if (tran.getStatus() == 0) {
											String desc = content.getDescription();
											Intent intent = new Intent(
													FirstUseActivity.this,
													ActivateActivity.class);
											intent.putExtra("is_first_use_activate", true);
											intent.putExtra("activate_desc", desc);
											startActivityForResult(intent, REQ_ACTIVATE);
										}else{
											exceptionExit();
										}
									}else{
										exceptionExit();
									}
								}

								@Override
								public void transactionFailed(IMTransaction tran) {
									removeDialog(LOGIN_DIALOG);
									// Each link in the chain is null-checked before the cast; only
									// status code 120 is treated as an account problem, and any
									// other failure shows the generic transaction error.
									if (tran!=null&&tran.response!=null&&tran.response.protoResponse!=null&&
											tran.response.protoResponse instanceof ZHStatusProto.ZHStatus&&
											((ZHStatusProto.ZHStatus)tran.response.protoResponse).getStatusCode()==120){
										exceptionExit();
									}else{
										DialogUtil.showTransactionError(tran, null,
												FirstUseActivity.this);
									}
								}
							});
			break;
		}
	}
	
	private void exceptionExit(){
		DialogUtil.showWarningError(this, "您的帐号存在异常，请重新登录");
		// Ends with RESULT_OK but no data, while a completed activation passes on
		// ActivateActivity's data.
		firstUseBack();
	}

	@Override
	protected String getGAName() {
		return "验证身份";
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		String nottext = null;
		// Every id gets this same dialog; only LOGIN_DIALOG sets its text, so other ids, including
		// BaseActivity's waiting dialog id, get a null message.
		switch (id) {
		case LOGIN_DIALOG:
			nottext = "验证中请稍后...";
			break;
		}

		// Replaces the field each time a dialog is created.
		dialog = DialogUtil.createProgressDialog(FirstUseActivity.this);
		dialog.setMessage(nottext);
		dialog.setIndeterminate(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling removes the cached dialog and cancels this activity's pending task
				// through the proxy.
				FirstUseActivity.this.removeDialog(LOGIN_DIALOG);
				StaticWrapper.getBaseActivityProxy().cancelTask(
						FirstUseActivity.this);
			}
		});

		return dialog;
	}
	
	/**
	 * The empty body ignores the back key, so this screen is left through the activation result or
	 * exceptionExit.
	 */
	@Override
	public void onBackPressed() {
	}
	
	private void firstUseBack(){
		PreferenceUtil.clearOldToken();
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected int titleType() {
		return 1;
	}
}
