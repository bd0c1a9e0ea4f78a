package com.dratera.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dratera.afrag.home.tab_im.AccountLite;
import com.dratera.android.datacache.KVCacheUtil;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.im.dto.profile.IMUserDetail;
import com.dratera.improtocol.data.helper.DatabaseHelper;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;

/**
 * The profiles (IMUserDetail) the app has fetched, kept in the key/value cache under one key per
 * user, so screens show a profile at once and refresh it from the server afterwards.
 */
public class UserUtilDao {

	private static String key(long uid) {
		return "imuser_detail_" + uid;
	}

	/**
	 * The stored profile of uid; a profile holding only the uid when none is stored yet, so
	 * callers can read its fields right away. Either is a converted copy, not the server's answer
	 * (isByJson false), so a screen that needs the current profile fetches it.
	 */
	public static IMUserDetail ConvertedIMUser(Context context, long uid) {
		Object cached = KVCacheUtil.getCacheData(key(uid));
		if (cached instanceof IMUserDetail) {
			((IMUserDetail) cached).isByJson = false;
			return (IMUserDetail) cached;
		}
		IMUserDetail detail = new IMUserDetail();
		detail.uid = uid;
		detail.user_id = uid;
		detail.isByJson = false;
		return detail;
	}

	/**
	 * Stores a profile the server returned (under its uid, or user_id when uid is absent), and
	 * makes its owner a chat user (IMUser) when the IM store has none yet, so a chat or a card
	 * sent can name them.
	 */
	public static void saveIMUser(Context context, IMUserDetail detail) {
		if (detail == null) {
			return;
		}
		long uid = detail.uid > 0 ? detail.uid : detail.user_id;
		KVCacheUtil.cacheData(key(uid), detail, System.currentTimeMillis(), 0);
		DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(uid, detail.name);
	}

	public static void cleanCache(long uid) {
		KVCacheUtil.removeCache(key(uid));
	}

	/**
	 * Fetches the user's account card (m_account/name) and hands the reply to callback: msg.obj is
	 * the AccountLite on success, the Failture otherwise.
	 */
	public static void getMyAccountInfo(final Handler.Callback callback) {
		ZHBlogEngineFactory.getActivityApi().getMyAccountInfo(
				new TaskCallback<AccountLite, Failture, Object>() {
					@Override
					public void onSuccess(AccountLite content) {
						Message msg = Message.obtain();
						msg.obj = content;
						callback.handleMessage(msg);
					}

					@Override
					public void onFailure(Failture failture) {
						Message msg = Message.obtain();
						msg.obj = failture;
						callback.handleMessage(msg);
					}
				});
	}
}
