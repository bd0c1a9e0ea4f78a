/*
 * The account header screen, showing the balance with recharge and withdraw buttons. onCreate
 * starts an account fetch and reads the current user. When the launching intent has extras, it
 * opens a recharge dialog prefilled with the "money" extra. onCreateView inflates the header and
 * binds the buttons, hiding withdrawal unless the user's vipType is 2. onResume fetches the
 * balance again, so it refreshes after returning from other screens.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.a.anew.RequestMoneyActivity;
import com.dratera.afrag.home.tab_im.MyAccount;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.imageloader.ImageLoader;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.task.TaskCallback;

public class AccountListFragment extends FragBase implements View.OnClickListener{
	private View baseView;
	private MyAccountListAdapter myAccountListAdapter;
	private static final int REQUEST_CODE = 0;
	private View amount_list_item_header;
	
	TextView my_account_remains_c;
	TextView my_account_recharge;
	TextView my_account_apply_cash;
	
	private IMUserDetail userDetail;
/**
 * Holds the "money" extra handed to the recharge dialog; it stays an empty string when the intent
 * has no extras.
 */
String money="";

	public AccountListFragment() {
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loadInfo();
		// Must be set here, because Fragment calls onCreate before onCreateView and updataView
		// reads userDetail.vipType.
		userDetail = UserUtilDao.ConvertedIMUser(getActivity(),
				AppPreference.getInstance().getUserID());
		// Any extras open the dialog. If the "money" key is absent, getString returns null and
		// that null becomes the dialog's amount.
		if(getActivity().getIntent().getExtras()!=null)
		{
			money=getActivity().getIntent().getExtras().getString("money");
			recharge();
		}
		
	}
	@Override
	public void onResume() {
		super.onResume();
		loadInfo();
	}
	private void loadInfo()
	{
		// Sends 1 as with_log but uses only content.total, shown after a ￥ sign; a total of 12.5
		// displays as "￥12.5".
		int with_log =1;
		ZHBlogEngineFactory.getActivityApi().getMyAccount(with_log,
				new TaskCallback<MyAccount, Failture, Object>() {
					@Override
					public void onSuccess(MyAccount content) {
						my_account_remains_c.setText("￥"+String.valueOf(content.total));
						
					}

					@Override
					public void onFailure(Failture result) {
						DialogUtil.showWarningError(getActivity(), result);
					}
				});
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseView = inflater.inflate(R.layout.my_account_list_header, container,
				false);
		updataView();
		return baseView;
	}
 
	private void updataView() {
		my_account_remains_c=(TextView) baseView.findViewById(R.id.my_account_remains_c); //剩余
		my_account_recharge=(TextView) baseView.findViewById(R.id.my_account_recharge); 
		my_account_apply_cash=(TextView) baseView.findViewById(R.id.my_account_apply_cash); //提现
		
		my_account_recharge.setOnClickListener(this);
		my_account_apply_cash.setOnClickListener(this);
		
		// Only vipType 2 keeps the withdraw button; any other value hides it with GONE, so it
		// takes no layout space.
		if (userDetail.vipType!=2) {
			my_account_apply_cash.setVisibility(View.GONE);
		}
		
	}
	private void recharge()
	{
		AccountRechargeDialog accountRechargeDialog=new AccountRechargeDialog(getActivity(),money);
		accountRechargeDialog.show();
		// Cleared after show(), once the dialog has built its content, so the amount field can
		// take focus and soft-keyboard input; SOFT_INPUT_STATE_VISIBLE then asks for the keyboard
		// to appear.
		accountRechargeDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		accountRechargeDialog
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);  //弹出软键盘
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.my_account_recharge:
			recharge();
			break;
		case R.id.my_account_apply_cash: //提现
			// Withdrawal opens RequestMoneyActivity rather than a dialog.
			startActivity(new Intent(getActivity(),RequestMoneyActivity.class));
			break;

		}
		
	}

	public class MyAccountListAdapter extends BaseListAdapter<MyAccount.Amount>

	    {

	        public MyAccountListAdapter(
	                Handler handler,
	                AbsListView lstViewLoading)
	        {
	            super(handler, lstViewLoading);

	        }

	        @Override
	        public View getView(int position, View convertView,
	                ViewGroup parent)
	        {
	        	Holder holder = null;
				if (convertView == null) {
					// Rows here inflate my_account_null_list_item and reuse the Holder kept in the
					// view tag, the same way the detail list does.
					convertView = View.inflate(getActivity(),R.layout.my_account_null_list_item, null);
					holder = new Holder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}
				holder.fill(getItem(position));
				return convertView;
	        }

	        @Override
	        protected void recycleView(View view)
	        {
	        	
	        	
	        }

			private class Holder {
				private ImageView my_account_list_item_avatar; //头像
				private TextView my_account_list_item_title; //名字
				private TextView my_account_list_item_date; //时间
				private TextView my_account_list_item_price;  //价格
				private MyAccount.Amount amount;

				public Holder(View itemView) {
					my_account_list_item_avatar=(ImageView) itemView.findViewById(R.id.my_account_list_item_avatar);  //头像
					my_account_list_item_title=(TextView) itemView.findViewById(R.id.my_account_list_item_title);  //名字
					my_account_list_item_date=(TextView) itemView.findViewById(R.id.my_account_list_item_date);  //时间
					my_account_list_item_price=(TextView) itemView.findViewById(R.id.my_account_list_item_price);  //金额
					
				}

				public void fill(final MyAccount.Amount item) {
					amount = item;
					// The avatar URL is set as the view's tag right before loadImage, which
					// receives only the view.
					my_account_list_item_avatar.setTag(item.avatar_url);   //头像
					ImageLoader.loadImage(my_account_list_item_avatar);
					// Every row gets the title "name -- op_desc", with no payment or receipt
					// prefix and no color change.
					my_account_list_item_title.setText(item.name +" -- "+item.op_desc);   //支付类型
					my_account_list_item_date.setText(item.ctime);  //时间
					my_account_list_item_price.setText(String.valueOf(item.amount)); //金额
				}

			}
	    }

}
