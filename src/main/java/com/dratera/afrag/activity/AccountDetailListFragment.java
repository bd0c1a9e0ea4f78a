/*
 * Shows a pull-to-refresh list of account log entries. loadNormal fetches the account through the
 * activity API and hands content.account_log to the FragBaseList base class, which shows it
 * through MyAccountListAdapter, with one Holder filling each row. Callbacks that arrive after the
 * fragment has left its activity are dropped. onClick opens either the recharge screen or a web
 * page for cash requests. A result carrying REQUEST_CODE triggers a refresh.
 */
package com.dratera.afrag.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlato.app.R;
import com.dratera.a.anew.ImageLoader;
import com.dratera.afrag.FragBaseList;
import com.dratera.afrag.home.tab_im.HomeTabMyFrag;
import com.dratera.afrag.home.tab_im.MyAccount;
import com.dratera.lib.view.CircleImageView;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.task.TaskCallback;

public class AccountDetailListFragment extends FragBaseList<String, MyAccount.Amount, ListView> implements View.OnClickListener{
	private MyAccountListAdapter myAccountListAdapter;
	private static final int REQUEST_CODE = 0;
	private View amount_list_item_header;

	public AccountDetailListFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		internalView.setDivider(new ColorDrawable(Color.parseColor("#d9d9d9")));
		internalView.setDivider(null);
		internalView.setDividerHeight(1);
		internalView.setVerticalScrollBarEnabled(false);
		pullProxy.setBackGroudColor(Color.parseColor("#f3f3f3"));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected boolean wantToFling() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void loadNormal() {
		int with_log =1;
		// The value 1 goes out as the with_log argument; of the response, only content.account_log
		// is used here.
		ZHBlogEngineFactory.getActivityApi().getMyAccount(with_log,
				new TaskCallback<MyAccount, Failture, Object>() {
					@Override
					public void onSuccess(MyAccount content) {
						// The request can finish after the fragment is detached; isAdded then
						// fails and the result is discarded instead of reaching the base class.
						if (isAdded())
							onLoadSucessfully(content.account_log);
					}

					@Override
					public void onFailure(Failture result) {
						if (isAdded())
							onLoadFailed(result);
					}
				});
	}

	@Override
	public void loadMore(String tSample) {
	}

	@Override
	protected BaseListAdapter<MyAccount.Amount> adapterToDisplay(AbsListView absListView) {
			// A new adapter is built each time the base class asks, and the field keeps the latest
			// one.
			myAccountListAdapter = new MyAccountListAdapter(handler, absListView);
		return myAccountListAdapter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.my_account_recharge:
			// Started from the host activity with code 0, so this fragment's onActivityResult sees
			// the result only if that activity passes it on.
			getActivity().startActivityForResult(new Intent(getActivity(),RechargeActivity.class), REQUEST_CODE);
			break;
		case R.id.my_account_apply_cash:
			// The web view receives the cash-request page, a flag marking the URL as valid, and
			// HomeTabMyFrag.getPostStr() under WebViewActivity's post key.
			Intent intent =  new Intent(getActivity(),WebViewActivity.class);
			intent.putExtra("url", "http://app.example/index.php?/webapi/request_cash");
			intent.putExtra("url_is_valid", true);
			intent.putExtra(WebViewActivity.INTENT_KEY_FOR_POST_STR, HomeTabMyFrag.getPostStr());
			startActivity(intent);
			break;

		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result with code 0 refreshes the list, whatever resultCode is, so balances reload
		// after the recharge screen closes.
		if(requestCode==REQUEST_CODE)
		{
			pullToRefresh();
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
				// A row is inflated and its Holder stored in the tag only when convertView is
				// null; reused rows take the Holder from the tag and are refilled for the new
				// position.
				if (convertView == null) {
					convertView = View.inflate(getActivity(),R.layout.my_account_list_item, null);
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
				private CircleImageView my_account_list_item_avatar; //头像
				private TextView my_account_list_item_title; //名字
				private TextView my_account_list_item_date; //时间
				private TextView my_account_list_item_price;  //价格
				
				private ImageLoader loader;
				private MyAccount.Amount amount;

				public Holder(View itemView) {
					my_account_list_item_avatar=(CircleImageView) itemView.findViewById(R.id.my_account_list_item_avatar);  //头像
					my_account_list_item_title=(TextView) itemView.findViewById(R.id.my_account_list_item_title);  //名字
					my_account_list_item_date=(TextView) itemView.findViewById(R.id.my_account_list_item_date);  //时间
					my_account_list_item_price=(TextView) itemView.findViewById(R.id.my_account_list_item_price);  //金额
					
					loader = ImageLoader.getInstance(getActivity());
				}

				public void fill(final MyAccount.Amount item) {
					amount = item;
					// The avatar view is tagged with its URL just before displayImage loads that
					// URL into it.
					my_account_list_item_avatar.setTag(item.avatar_url);   //头像
					loader.displayImage(item.avatar_url, my_account_list_item_avatar);
					
					my_account_list_item_date.setText(item.ctime);  //时间
					my_account_list_item_price.setText(String.valueOf(item.amount)); //金额
					// A minus sign anywhere in the amount string marks a payment, which gets the
					// black_txt color and a 支付 title; other rows get a 收取 title. For example,
					// "-20" shows as a payment and "20" as a receipt.
					if (item.amount.contains("-")) {
						
						my_account_list_item_price.setTextColor(getActivity().getResources().getColor(R.color.black_txt));
						my_account_list_item_title.setText("支付 -- "+item.name+" -- "+item.op_desc);   //支付类型
					} else {
						
						my_account_list_item_title.setText("收取 -- "+item.name+" -- "+item.op_desc);   //收款类型
					}

				}

			}
	    }

}
