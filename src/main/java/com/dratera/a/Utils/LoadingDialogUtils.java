/*
 * Keeps at most one loading dialog in a static field. Showing a new dialog first dismisses and
 * drops any previous one, and hiding dismisses the current one.
 */
package com.dratera.a.Utils;

import android.content.Context;

/**
 * 加载进度条工具类，统一接口
 *
 */
public class LoadingDialogUtils {
	private static CustomProgressDialog loadingDialog = null;
	
	/**
	 * 显示进度条
	 */
	public static CustomProgressDialog showLoadingDialog(Context mContext, String msg) {
		return showLoadingDialog(mContext, msg, true);
	}

	/**
	 * 
	 * @param isCancleable
	 *            是否响应back键等关闭dialog
	 */
	public static CustomProgressDialog showLoadingDialog(Context mContext,
			String msg, boolean isCancleable) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = CustomProgressDialog.createDialog(mContext, isCancleable);
		loadingDialog.setMessage(msg);
		if (!loadingDialog.isShowing())
			loadingDialog.show();
		return loadingDialog;
	}

	/**
	 * 隐藏正在加载的旋转框
	 */
	public static void hideLoadingDialog() {
		// A dialog that exists but is not showing stays in the field, and the next show call
		// dismisses and replaces it.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
