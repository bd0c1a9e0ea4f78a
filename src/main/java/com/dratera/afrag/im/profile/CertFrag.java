/*
 * Shows one row each for Sina and Tencent certification and routes a tap either to the unbind
 * screen or to a binding prompt. Row state comes from the locally stored user detail. updataView
 * loads it and fills both rows, and checkAuth and getAuthId read that same loaded list, so
 * updataView must run before any tap. A bound row opens DeleteAuthInfoActivity with the entry id;
 * when it returns, the host forwards DEL_AUTH and the rows are reloaded. Confirming the Tencent
 * prompt starts the Tencent helper, whose listener uploads the new entry and refreshes the rows.
 */
package com.dratera.afrag.im.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlato.app.R;
import com.dratera.afrag.weibo.sina.SinaWBHelper;
import com.dratera.afrag.weibo.tencent.TencentCertHelper;
import com.dratera.android.blog.view.iconview.IconTwoTextRow;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.android.im.dto.profile.ZHUserAuth;
import com.dratera.android.util.IMUIUtils;
import com.dratera.android.util.UserUtilDao;
import com.dratera.improtocol.AppPreference;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;

public class CertFrag extends FragBase
{
	SinaWBHelper sHelper;
	TencentCertHelper tHelper;
	private Dialog dialogLogoutConfirm = null;
	/**
	 * Request code for the unbind screen. That screen is started from the host activity, so its
	 * result reaches onActivityResult only through the host's forwarding.
	 */
	public static final int DEL_AUTH = 1000;
	private IconTwoTextRow sinaRow;
	private IconTwoTextRow tencentRow;
	/**
	 * Null until the view is created and updataView loads it.
	 */
	private IMUserDetail userDetail;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View baseView = inflater.inflate(R.layout.cert_page, container, false);
		// Must exist before a Tencent prompt is confirmed or a request code 100 result is
		// forwarded, since both call it.
		tHelper = new TencentCertHelper(getActivity());
		initView(baseView);
		updataView();
		return baseView;
	}

	private void initView(View baseView)
	{
		sinaRow = (IconTwoTextRow) baseView.findViewById(R.id.sina_row);
		tencentRow = (IconTwoTextRow) baseView.findViewById(R.id.tencent_row);
		IMUIUtils.configIconTwoTextRow(sinaRow, getActivity());
		IMUIUtils.configIconTwoTextRow(tencentRow, getActivity());
		sinaRow.setText("新浪认证");
		tencentRow.setText("腾讯认证");
		sinaRow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A bound row leads to unbinding and an unbound row to the binding prompt. The
				// intent carries the screen type constants, not the stored auth_type values.
				if (checkAuth(DeleteAuthInfoActivity.TYPE_SINA)) {
					// 删除认证信息
					Intent intent = new Intent(getActivity(),
							DeleteAuthInfoActivity.class);
					intent.putExtra(DeleteAuthInfoActivity.TYPE,
							DeleteAuthInfoActivity.TYPE_SINA);
					intent.putExtra(DeleteAuthInfoActivity.ID,
							getAuthId(DeleteAuthInfoActivity.TYPE_SINA));
					getActivity().startActivityForResult(intent, DEL_AUTH);
				}
				else {
					getUserCertInfo(DeleteAuthInfoActivity.TYPE_SINA);
				}
			}
		});
		tencentRow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (checkAuth(DeleteAuthInfoActivity.TYPE_TENCENT)) {
					// 删除认证信息
					Intent intent = new Intent(getActivity(),
							DeleteAuthInfoActivity.class);
					intent.putExtra(DeleteAuthInfoActivity.TYPE,
							DeleteAuthInfoActivity.TYPE_TENCENT);
					intent.putExtra(DeleteAuthInfoActivity.ID,
							getAuthId(DeleteAuthInfoActivity.TYPE_TENCENT));
					getActivity().startActivityForResult(intent, DEL_AUTH);
				}
				else {
					getUserCertInfo(DeleteAuthInfoActivity.TYPE_TENCENT);
				}
			}
		});
	}

	// auth_type: 0 = Sina, 1 = Tencent
	private boolean checkAuth(int type)
	{
		boolean result = false;
		// True when any stored entry has the auth_type that matches the screen type. For example,
		// TYPE_SINA (2) looks for auth_type 0. A null list counts as unbound.
		if (userDetail.auth != null) {
			if (type == DeleteAuthInfoActivity.TYPE_SINA) {
				for (ZHUserAuth aAuth : userDetail.auth) {
					if (aAuth.auth_type == 0) {
						result = true;
						break;
					}
				}
			}
			if (type == DeleteAuthInfoActivity.TYPE_TENCENT) {
				for (ZHUserAuth aAuth : userDetail.auth) {
					if (aAuth.auth_type == 1) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	private int getAuthId(int type)
	{
		int id;
		// Returns -1 for a null list and 0 when no entry matches. If several entries match, the
		// loop keeps the last one's id: Tencent entries with ids 5 and 8 give 8.
		if (userDetail.auth == null) {
			id = -1;
		}
		else {
			id = 0;
			for (ZHUserAuth aAuth : userDetail.auth)
			{
				if (aAuth.auth_type == 0
						&& type == DeleteAuthInfoActivity.TYPE_SINA)
					id = aAuth.id;
				if (aAuth.auth_type == 1
						&& type == DeleteAuthInfoActivity.TYPE_TENCENT)
					id = aAuth.id;
			}
		}
		return id;
	}

	private void getUserCertInfo(int type)
	{
		// Cleared on every call so the dialog is rebuilt with the title and text for this type.
		dialogLogoutConfirm = null;
		String titleStr = null;
		String infoStr = null;
		if (type == DeleteAuthInfoActivity.TYPE_SINA) {
			titleStr = "绑定新浪微博";
			infoStr = "绑定后将会在个人资料页显示，绑定新浪已认证帐号将会获得合合认证标识";
		}
		if (type == DeleteAuthInfoActivity.TYPE_TENCENT) {
			titleStr = "绑定腾讯微博";
			infoStr = "绑定后将会在个人资料页显示，绑定腾讯已认证帐号将会获得合合认证标识";
		}
		if (dialogLogoutConfirm == null) {
			dialogLogoutConfirm = new AlertDialog.Builder(getActivity())
					.setTitle(titleStr)
					.setMessage(infoStr)
					.setPositiveButton("确定",
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton)
										{
											dialog.dismiss();
											// Only the Tencent choice starts a binding here;
											// confirming the Sina prompt just closes the dialog.
											if (type == DeleteAuthInfoActivity.TYPE_TENCENT) {
												tHelper.init(mUserInfoListener);
											}
										}
									})
					.setNegativeButton("取消",
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton)
										{
										}
									}).create();
		}
		dialogLogoutConfirm.show();
	}

	private void updataView()
	{
		// Reloads the stored user on every call, so an entry removed and saved by the unbind
		// screen disappears when that screen returns.
		userDetail = UserUtilDao.ConvertedIMUser(getActivity(), AppPreference
				.getInstance().getUserID());
		// Both rows start unbound (a binding removed on the unbind screen leaves its row), and an
		// entry of the list marks its row bound.
		sinaRow.setSecondText("未认证");
		tencentRow.setSecondText("未认证");
		if (userDetail.auth != null) {
			if (userDetail.auth.size() > 0) {
				for (ZHUserAuth aAuth : userDetail.auth) {
					// auth_type 0 fills the Sina row and 1 fills the Tencent row. If a type
					// appears twice, the last entry's text wins.
					if (aAuth.auth_type == 0)
						sinaRow.setSecondText(aAuth.auth_info, 99);
					if (aAuth.auth_type == 1)
						tencentRow.setSecondText(aAuth.auth_info, 99);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode == DEL_AUTH){
			updataView();
		}
		else if (requestCode == 100) {
			tHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void UploadUserInfo(ZHUserAuth userAuth, String token)
	{
		// Sends the user id, the type as a string, the token and the info text. Neither callback
		// does anything, so the caller gets no outcome.
		ZHBlogEngineFactory.getProfileApi().IMSetUserCertInfo(userAuth.userid,
				String.valueOf(userAuth.auth_type), token, userAuth.auth_info,
				new TaskCallback<Object, Failture, Object>()
				{
					@Override
					public void onSuccess(Object content)
					{
					}

					@Override
					public void onFailure(Failture failture)
					{
					    
					}
				});
	}
	// 用户信息监听
	UserInfoListener mUserInfoListener = new UserInfoListener()
	{
		@Override
		public void updateUserData(ZHUserAuth userAuth, String token)
		{
			// The upload is not awaited; the rows are rebuilt right away from the stored user.
			UploadUserInfo(userAuth, token);
			updataView();
		}
	};

	// 对外抛出用户资料
	public static interface UserInfoListener
	{
		/**
		 * Receives an entry and a token; this fragment's implementation uploads them and rebuilds
		 * the rows.
		 */
		void updateUserData(ZHUserAuth userAuth, String token);
	}
}
