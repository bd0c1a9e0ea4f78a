package com.dratera.afrag.weibo.tencent;

import android.content.Context;
import android.content.Intent;

import com.dratera.afrag.im.profile.CertFrag;

/**
 * tencent cert helper
 * 
 * 
 */
public class TencentCertHelper {

	private Context context = null;

	// auth request code
	public static final int REQUEST_AUTH = 100;

	// request data format choices: json/xml
	private final String requestFormat = "json";

	// 权限回调监听
	CertFrag.UserInfoListener mUserLis;

	// tencent access token
	private String accessToken;

	/**
	 * The helper keeps this Context for as long as the helper itself lives.
	 */
	public TencentCertHelper(Context context) {
		this.context = context;
	}

	/**
	 * 授权 初始化
	 */
	public void init(CertFrag.UserInfoListener aLis) {

	}

	/**
	 * 授权
	 */
	private void auth(final long appid, final String app_secket) {

	}

	private void initTCWeiBoApi() {

	}

	/**
	 * Every result goes to initTCWeiBoApi, whatever requestCode, resultCode or data hold.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		initTCWeiBoApi();
	}
}
