/*
 * A recharge dialog with an amount field, prefilled from the caller's money string, and two
 * payment choices. Each choice checks that the amount is a positive int. It then starts
 * ChargeConfirmActivity for result from the owning Activity, passing the amount and a channel
 * name, and dismisses itself.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.lib.utils.StringUtils;

public class AccountRechargeDialog extends AlertDialog implements View.OnClickListener {

	Activity context;
	private ImageView image_close;
	private RelativeLayout wx_layout;
	private RelativeLayout zfb_layout;
	private EditText et_amount;
	String money;
	private static final int REQUEST_CODE = 0;
    /**
     * Keys under which the int amount and the channel string go into the confirm intent.
     */
    public static final String INTENT_KEY_FOR_AMOUNT = "INTENT_KEY_FOR_AMOUNT";
    public static final String INTENT_KEY_FOR_METHOD = "INTENT_KEY_FOR_METHOD";
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_UPMP = "upmp";
	/**
	 * The second constructor leaves money null, so onCreate gives the field null text and it
	 * starts empty.
	 */
	public AccountRechargeDialog(Activity context,String money) {
		super(context, R.style.CustomDialogStyle);
		this.context = context;
		this.money=money;
	}

	public AccountRechargeDialog(Activity context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_dialog);
		setCanceledOnTouchOutside(false);
		image_close = (ImageView) this.findViewById(R.id.image_close); // 关闭
		wx_layout = (RelativeLayout) this.findViewById(R.id.wx_layout); // 微信充值
		zfb_layout = (RelativeLayout) this.findViewById(R.id.zfb_layout); // 支付宝充值
		et_amount = (EditText) this.findViewById(R.id.et_amount); // 金额
		et_amount.setText(money);
		// Puts the cursor after the prefilled amount so typing continues from the end.
		et_amount.setSelection(et_amount.getText().toString().length());
		image_close.setOnClickListener(this);
		
		zfb_layout.setOnClickListener(this);
		wx_layout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_close: // 关闭
			dismiss();
			break;
			
		case R.id.wx_layout:// 微信
			String amountStr = null;
			
			int amount = 0;
			// An empty field shows a toast and breaks out, leaving the dialog open.
			if (TextUtils.isEmpty(et_amount.getText())) {
				Toast.makeText(context, "请先输入充值金额", Toast.LENGTH_LONG).show();
				break;
			}
			// 微信验证
			amountStr = String.valueOf(et_amount.getText());
			amount = StringUtils.toInt(amountStr, 0);

			// Text that toInt turns into 0 or less, such as "0", is rejected with a toast.
			if (amount <= 0) {
				Toast.makeText(context, "请填写正确的金额", Toast.LENGTH_LONG).show();
				break;
			}
			
			Intent confirmIntent = new Intent(
					context,
					ChargeConfirmActivity.class);
			confirmIntent.putExtra(INTENT_KEY_FOR_AMOUNT, amount);
			confirmIntent.putExtra(INTENT_KEY_FOR_METHOD, CHANNEL_WECHAT);
			
			// Started from the Activity passed in, with code 0, so that activity's
			// onActivityResult gets the result; the dialog closes right after.
			context.startActivityForResult(confirmIntent,
					REQUEST_CODE);
			dismiss();
			break;
		case R.id.zfb_layout:  //支付宝充值
			String zfbAmountStr = null;
			
			int zfbAmount = 0;
			if (TextUtils.isEmpty(et_amount.getText())) {
				Toast.makeText(context, "请先输入充值金额", Toast.LENGTH_LONG).show();
				break;
			}
			zfbAmountStr = String.valueOf(et_amount.getText());
			// The Alipay branch repeats the same checks and differs only in sending
			// CHANNEL_ALIPAY.
			zfbAmount = StringUtils.toInt(zfbAmountStr, 0);

			if (zfbAmount <= 0) {
				Toast.makeText(context, "请填写正确的金额", Toast.LENGTH_LONG).show();
				break;
			}
			Intent zfbIntent= new Intent(
					context,
					ChargeConfirmActivity.class);
			zfbIntent.putExtra(INTENT_KEY_FOR_AMOUNT, zfbAmount);
			zfbIntent.putExtra(INTENT_KEY_FOR_METHOD, CHANNEL_ALIPAY);

			context.startActivityForResult(zfbIntent,
					REQUEST_CODE);
			dismiss();
				break;
		}

	}

}
