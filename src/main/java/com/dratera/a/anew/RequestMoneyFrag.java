/*
 * Lets the user request a payout either to an Alipay account or to a bank card, from one fragment
 * with two tabs. The field type records the chosen tab (1 for Alipay, 2 for bank). Tapping a tab
 * sets it, recolours the tab labels and underlines, and shows only that tab's form. Submit reads
 * the matching form, refuses if any field is empty, and sends the values with the type as a string
 * to the server, closing the host activity when the reply is not an error.
 */
package com.dratera.a.anew;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.a.model.DataBean;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;

public class RequestMoneyFrag extends FragBase implements View.OnClickListener {
	TextView tv_alipay, tv_bank, tv_sub, tv_bank_line, tv_alipay_line;
	LinearLayout ll_alipay, ll_bank;

	EditText et_bank_money, et_bank_account, et_bank_kaihuming, et_bank_name,
			et_alipay_money, et_alipay_account, et_alipay_name;
	private IMUserDetail userDetail;
	/**
	 * Selected payout method; starts at 1, so submit reads the Alipay fields until the bank tab is
	 * tapped.
	 */
	int type = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_request_money, container,
				false);
		// Looks up the current user's details by the user ID stored in app preferences.
		userDetail = UserUtilDao.ConvertedIMUser(getActivity(), AppPreference.getInstance().getUserID());
		initUI(view);
		return view;
	}

	private void initUI(View v) {
		tv_alipay = (TextView) v.findViewById(R.id.tv_req_money_alipay);
		tv_bank = (TextView) v.findViewById(R.id.tv_req_money_bank);
		tv_alipay_line = (TextView) v.findViewById(R.id.tv_req_alipay_line);
		tv_bank_line = (TextView) v.findViewById(R.id.tv_req_bank_line);
		tv_sub = (TextView) v.findViewById(R.id.tv_req_money_sub);
		et_bank_money = (EditText) v.findViewById(R.id.et_bank_money);
		et_bank_account = (EditText) v.findViewById(R.id.et_bank_acount);
		et_bank_kaihuming = (EditText) v.findViewById(R.id.et_bank_kaihuming);
		et_bank_name = (EditText) v.findViewById(R.id.et_bank_name);
		et_alipay_money = (EditText) v.findViewById(R.id.et_alipay_money);
		et_alipay_account = (EditText) v.findViewById(R.id.et_alipay_acount);
		et_alipay_name = (EditText) v.findViewById(R.id.et_alipay_name);

		ll_alipay = (LinearLayout) v.findViewById(R.id.ll_req_alipay);
		ll_bank = (LinearLayout) v.findViewById(R.id.ll_req_bank);
		tv_alipay.setOnClickListener(this);
		tv_bank.setOnClickListener(this);
		tv_sub.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_req_money_alipay: {
			type = 1;
			// The active tab gets the accent colour for its text and underline; the other tab gets
			// black text and a white underline.
			tv_alipay.setTextColor(Color.parseColor("#fd5230"));
			tv_bank.setTextColor(Color.parseColor("#000000"));
			tv_alipay_line.setBackgroundColor(Color.parseColor("#fd5230"));
			tv_bank_line.setBackgroundColor(Color.parseColor("#ffffff"));
			ll_alipay.setVisibility(View.VISIBLE);
			ll_bank.setVisibility(View.GONE);
		}
			break;
		case R.id.tv_req_money_bank: {
			type = 2;
			tv_alipay.setTextColor(Color.parseColor("#000000"));
			tv_bank.setTextColor(Color.parseColor("#fd5230"));
			tv_alipay_line.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_bank_line.setBackgroundColor(Color.parseColor("#fd5230"));
			ll_alipay.setVisibility(View.GONE);
			ll_bank.setVisibility(View.VISIBLE);

		}
			break;
		case R.id.tv_req_money_sub: {
			// The tab cases above assign only 1 and 2, so each maps to the check for the form that
			// tab shows.
			switch (type) {
			case 1:
				checkAliPay();
				break;
			case 2:
				checkBank();
				break;
			}
		}
			break;
		}
	}
	

	/**
	 * 检测提现输入信息
	 */
	private void checkAliPay() {
		String amount = et_alipay_money.getText().toString();
		String card_no = et_alipay_account.getText().toString();
		String card_name = et_alipay_name.getText().toString();
		// Only empty strings are refused; whitespace or a non-numeric amount is passed on as
		// typed.
		if (amount.equals("") || card_no.equals("") || card_name.equals("")) {
			Toast.makeText(getActivity(), "请完整填写信息", Toast.LENGTH_SHORT).show();
		} else {
			// Alipay has no bank name, so an empty string fills that parameter.
			sub(amount, "1", card_no, card_name, "");
		}
	}
	
	private void checkBank() {
		String amount = et_bank_money.getText().toString();
		String card_no = et_bank_account.getText().toString();
		String card_name = et_bank_kaihuming.getText().toString();
		String bank_name = et_bank_name.getText().toString();
		// Bank requests need all four fields, including the bank name.
		if (amount.equals("") || card_no.equals("") || card_name.equals("") || bank_name.equals("")) {
			Toast.makeText(getActivity(), "请完整填写信息", Toast.LENGTH_SHORT).show();
		} else {
			sub(amount, "2", card_no, card_name, bank_name);
		}
	}

	/**
	 * 提交
	 */
	private void sub(String amount ,String type ,String card_no,String card_name,String bank_name) {

		ZHBlogEngineFactory.getProfileApi().RequestMoney(amount, type, card_no, card_name, bank_name,
				new TaskCallback<DataBean, Failture, Object>() {
					@Override
					public void onSuccess(DataBean content) {
						// The reply may arrive after the fragment is detached, when getActivity
						// returns null; both the toast and finish need an activity.
						if (getActivity() == null)
							return;
						String code = content.getWarning_code();
						String msg = content.getWarning_desc();
						// The server's message is shown for both success and error replies.
						Toast.makeText(getActivity(),msg,
								Toast.LENGTH_SHORT).show();
						// Only a warning code of "-1" keeps the screen open so the user can
						// correct the input; any other code closes the host activity.
						if (!"-1".equals(code)) {
							getActivity().finish();
						}
					}

					@Override
					public void onFailure(Failture failture) {
						if (getActivity() != null)
							Toast.makeText(getActivity(),
									"网络不给力哦", Toast.LENGTH_SHORT).show();
					}
				});
	}

}
