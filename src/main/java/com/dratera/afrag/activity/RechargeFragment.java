/*
 * A recharge form: an amount field and three payment channels. Which channel is chosen lives only
 * in the views' selected flags, and WeChat is preselected. Confirming with an amount above zero
 * starts ChargeConfirmActivity with the amount and a channel code. The account name is filled in
 * asynchronously once account info arrives.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.afrag.home.tab_im.AccountLite;
import com.dratera.android.util.UserUtilDao;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.utils.StringUtils;

/**
 * 充值
 */
public class RechargeFragment extends FragBase implements View.OnClickListener {
	public static final String INTENT_KEY_FOR_AMOUNT = "INTENT_KEY_FOR_AMOUNT";
	public static final String INTENT_KEY_FOR_METHOD = "INTENT_KEY_FOR_METHOD";

	/**
	 * Channel codes passed under INTENT_KEY_FOR_METHOD, each matched to one method layout.
	 */
	private static final String CHANNEL_WECHAT = "wx";
	private static final String CHANNEL_ALIPAY = "alipay";
	private static final String CHANNEL_UPMP = "upmp";

	private TextView recharge_account;
	private EditText recharge_amount;
	private View recharge_method_layout_wx;
	private View recharge_method_layout_zfb;
	private View recharge_method_layout_zgyl;

	/**
	 * Used with the host activity's startActivityForResult, so the result is delivered to the
	 * activity rather than to this fragment.
	 */
	private static final int REQUEST_CODE = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recharge, container, false);

		recharge_amount = (EditText) view.findViewById(R.id.recharge_amount);

		recharge_method_layout_wx = view
				.findViewById(R.id.recharge_method_layout_wx);
		// Preselecting WeChat matches the CHANNEL_WECHAT default that onClick falls back to.
		recharge_method_layout_wx.setSelected(true);

		recharge_method_layout_zfb = view
				.findViewById(R.id.recharge_method_layout_zfb);
		recharge_method_layout_zgyl = view
				.findViewById(R.id.recharge_method_layout_zgyl);
		recharge_method_layout_wx.setOnClickListener(this);
		recharge_method_layout_zfb.setOnClickListener(this);
		recharge_method_layout_zgyl.setOnClickListener(this);
		view.findViewById(R.id.recharge_to_confirm).setOnClickListener(this);

		recharge_account = (TextView) view.findViewById(R.id.recharge_account);
		UserUtilDao.getMyAccountInfo(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// The account info can come back after the fragment is detached, and any message
				// whose obj is not an AccountLite is ignored.
				if (msg.obj instanceof AccountLite&&isAdded()) {
					recharge_account.setText(((AccountLite) msg.obj).name);
				}
				return false;
			}
		});
		return view;
	}

	@Override
	public void onClick(View v) {
		// Stays WeChat unless confirm finds Alipay or UPMP selected. The method clicks only change
		// selection flags.
		String method = CHANNEL_WECHAT;
		String amountStr = null;
		int amount = 0;
		switch (v.getId()) {
		// Each of the three method cases sets exactly one layout selected and clears the other
		// two.
		case R.id.recharge_method_layout_wx:
			recharge_method_layout_wx.setSelected(true);
			recharge_method_layout_zfb.setSelected(false);
			recharge_method_layout_zgyl.setSelected(false);
			break;
		case R.id.recharge_method_layout_zfb:
			recharge_method_layout_wx.setSelected(false);
			recharge_method_layout_zfb.setSelected(true);
			recharge_method_layout_zgyl.setSelected(false);
			break;
		case R.id.recharge_method_layout_zgyl:
			recharge_method_layout_wx.setSelected(false);
			recharge_method_layout_zfb.setSelected(false);
			recharge_method_layout_zgyl.setSelected(true);
			break;
		case R.id.recharge_to_confirm:
			amountStr = String.valueOf(recharge_amount.getText());
			// Text that doesn't parse takes the fallback 0. So "50" goes on, while "", "0" or "-5"
			// reach the toast.
			amount = StringUtils.toInt(amountStr, 0) ;
			if(amount>0){
				// Alipay is checked before UPMP, and WeChat is used when neither of them is
				// selected.
				if (recharge_method_layout_zfb.isSelected()) {
					method = CHANNEL_ALIPAY;
				} else if (recharge_method_layout_zgyl.isSelected()) {
					method = CHANNEL_UPMP;
				}
				Intent intent = new Intent(getActivity(),ChargeConfirmActivity.class);
				intent.putExtra(INTENT_KEY_FOR_AMOUNT, amount);
				intent.putExtra(INTENT_KEY_FOR_METHOD, method);
				getActivity().startActivityForResult(intent, REQUEST_CODE);
			}else{
				Toast.makeText(getActivity(), "请填写正确的金额", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

}
