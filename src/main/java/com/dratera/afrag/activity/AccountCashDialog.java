/*
 * A cash-amount dialog. onCreate inflates the layout and sends clicks on the close icon and the
 * submit area to onClick. A close click dismisses the dialog, and a submit click with an empty
 * amount field shows a toast.
 */
package com.dratera.afrag.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenlato.app.R;

public class AccountCashDialog extends AlertDialog implements View.OnClickListener{
	
	Context context;
	private ImageView image_close;
	private LinearLayout ok_layout;
	private EditText et_amount ; 
	
	/**
	 * Uses the R.style.Dialog theme; the second constructor takes the theme from the caller.
	 */
	public AccountCashDialog(Context context) {
		super(context, R.style.Dialog);
		this.context=context;
	}

	public AccountCashDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_cash_dialog);
		// Touches outside the dialog do not close it, so the close icon is the on-screen way to
		// dismiss.
		this.setCanceledOnTouchOutside(false);
		image_close=(ImageView) this.findViewById(R.id.image_close); //关闭
		ok_layout=(LinearLayout) this.findViewById(R.id.ok_layout); //提交
		et_amount=(EditText) this.findViewById(R.id.et_amount);  //金额
	 
		image_close.setOnClickListener(this);
		ok_layout.setOnClickListener(this);
 
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_close: //关闭
			this.dismiss();
			break;
			
		case R.id.ok_layout://提交
			if(TextUtils.isEmpty(et_amount.getText())){
				Toast.makeText(context, "请先输入提现金额", Toast.LENGTH_LONG).show();
			}
		
			
			break;

		default:
			break;
		}
		
	}

}
