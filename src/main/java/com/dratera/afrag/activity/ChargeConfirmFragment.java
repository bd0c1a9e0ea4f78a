/*
 * Carries out one recharge. onCreateView shows the amount. A tap on submit asks the activity API
 * to create a charge for amount and method, and a String reply is passed to the app's
 * wxapi.WXPayEntryActivity under the payment SDK's charge extra key, started for a result.
 * onActivityResult reads pay_result and either switches the screen to its success state through
 * updateToSuccess or shows a toast. The public rechargeSuccess flag is read by the host activity
 * when back is pressed.
 */
package com.dratera.afrag.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.FragBaseActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.MLog;

public class ChargeConfirmFragment extends FragBase implements View.OnClickListener{

	private View view;
	private int amount;
	private String method;
	
	/**
	 * Starts false and becomes true only in updateToSuccess.
	 */
	public boolean rechargeSuccess;
	public static final int REQUEST_CODE_PAYMENT = 1;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// The root view is kept in a field because updateToSuccess looks up views in it after the
		// payment returns.
		view = inflater.inflate(R.layout.charge_confirm, container, false);
		
		TextView tvAmount = (TextView) view.findViewById(R.id.charge_confirm_amount);
		// Shows whatever setData stored. If setData was never called, amount is the int default of
		// 0.
		tvAmount.setText(String.valueOf(amount));
		
		view.findViewById(R.id.charge_confirm_submit).setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onClick(View v) 
	{
		// Each tap sends a new charge request with the current amount and method.
		ZHBlogEngineFactory.getActivityApi().applyToCharge( amount, method,
				new TaskCallback<Object, Failture, Object>() 
		{

			@Override
			public void onSuccess(Object content) 
			{
				// The reply can arrive after the fragment is detached, when getActivity would be
				// null. isAdded guards against that, and a reply that is not a String is ignored.
				if ( isAdded() && content instanceof String )
				{
					Intent intent = new Intent();        
					String packageName = getActivity().getPackageName();
					// The class name is built from the app's own package, so the intent resolves
					// inside this app.
					ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
					intent.setComponent(componentName);
					intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", (String) content);
					startActivityForResult(intent, REQUEST_CODE_PAYMENT);
				}
			}

			@Override
			public void onFailure(Failture f) 
			{
				MLog.d("charge", "applyToCharge, onFailure: " + f);
				DialogUtil.showWarningError(getActivity(), f);
			}
			
		});
	}
	
	public void setData(int amount, String method)
	{
		this.amount = amount;
		this.method = method;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results for any other request code are ignored.
		if (requestCode == REQUEST_CODE_PAYMENT) 
		{
			if (resultCode == Activity.RESULT_OK) 
			{
				// On RESULT_OK the returned intent is expected to carry extras.
				String result = data.getExtras().getString("pay_result");
				/* 处理返回值
					 * "success" - payment succeed
					 * "fail"    - payment failed
					 * "cancel"  - user canceld
					 * "invalid" - payment plugin not installed
				*/
				String errorMsg = data.getExtras().getString("error_msg"); 		// 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); 		// 附加信息
				MLog.d("charge", "onActivityResult in pay: " + result + " " + errorMsg + " " + extraMsg);
				// "success" switches to the success layout, and "invalid" and "cancel" get their
				// own toasts. Any other value, including "fail" or a missing one, shows the
				// failure toast.
				if ( "success".equals(result) )
					updateToSuccess();
				else if ( "invalid".equals(result) )
					Toast.makeText(getActivity(), "未安装支付控件", Toast.LENGTH_SHORT).show();
				else if ( "cancel".equals(result) )
					Toast.makeText(getActivity(), "取消支付", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
			}
			else if (resultCode == Activity.RESULT_CANCELED) 
			{
				Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
				MLog.d("charge", "onActivityResult in pay: User canceled" );
			}
		}
	}
	
	/**
	 * Sets the flag first, then rewrites the labels for the success state. It copies the amount
	 * into the success field and hides the product line and the submit button. It also sets the
	 * host's title, which assumes the host is a FragBaseActivity.
	 */
	private void updateToSuccess()
	{
		rechargeSuccess = true;
		
		TextView charge_confirm_t = (TextView)view.findViewById(R.id.charge_confirm_t);
		((TextView)view.findViewById(R.id.charge_confirm_t)).setText("恭喜您，已成功支付！");
		charge_confirm_t.setTextColor(Color.parseColor("#f49b00"));
		charge_confirm_t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		
		TextView charge_confirm_name = (TextView)view.findViewById(R.id.charge_confirm_amount);
		((TextView)view.findViewById(R.id.charge_confirm_amount)).setText("快决充值");
		charge_confirm_name.setTextColor(Color.parseColor("#000200"));
		charge_confirm_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		
		((TextView)view.findViewById(R.id.charge_confirm_to)).setText("总价");
		
		TextView charge_confirm_success_amount = (TextView)view.findViewById(R.id.charge_confirm_success_amount);
		charge_confirm_success_amount.setText(String.valueOf(amount));
		charge_confirm_success_amount.setVisibility(View.VISIBLE);
		
		((TextView)view.findViewById(R.id.charge_confirm_product)).setVisibility(View.GONE);
		view.findViewById(R.id.charge_confirm_submit).setVisibility(View.GONE);
		
		((FragBaseActivity)getActivity()).setTitle("充值成功");
	}
}
