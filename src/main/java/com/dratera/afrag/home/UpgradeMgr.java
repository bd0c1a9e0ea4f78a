package com.dratera.afrag.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.zenlato.app.R;
import com.dratera.android.dto.ZHUpgrade;
import com.dratera.android.engine.ZHBlogEngineFactory;
import com.dratera.android.util.DialogUtil;
import com.dratera.android.util.PreferenceUtil;
import com.dratera.android.util.ZHGlobalString;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.StringUtil;

/**
 * Asks the server whether a newer client exists and offers it: the user downloads it from the
 * given address, or (for an optional update) goes on. A forced update (flag FORCED) leaves only
 * the choice to update or to quit.
 */
public class UpgradeMgr {

	/** Server flags: no newer version, one that must be installed (any other: an optional one). */
	public static final int FLAG_NONE = 0;
	public static final int FLAG_FORCED = 2;

	private final FragmentActivity activity;
	private boolean checking = false;
	private ProgressDialog progress;

	public UpgradeMgr(FragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * @param manual the user asked for the check: show progress, and say so when the client is
	 *            already the latest or the check failed
	 * @param isFirst the first check since the app was installed or started
	 */
	public void checkUpgrade(final boolean manual, boolean isFirst) {
		if (checking) {
			return;
		}
		checking = true;
		if (manual) {
			progress = DialogUtil.createProgressDialog(activity);
			progress.setMessage(activity.getString(R.string.please_waiting));
			progress.show();
		}
		double density = activity.getResources().getDisplayMetrics().density;
		ZHBlogEngineFactory.getDrateRaEngineAPI().checkUpgrade(ZHGlobalString.versionCode(),
				density, isFirst, new TaskCallback<ZHUpgrade, Failture, Object>() {
					@Override
					public void onSuccess(ZHUpgrade upgrade) {
						finished();
						boolean hasNew = upgrade != null && upgrade.flag != FLAG_NONE
								&& !StringUtil.isNullOrEmpty(upgrade.url);
						PreferenceUtil.setLatestVersion(!hasNew);
						if (hasNew) {
							showUpgrade(upgrade);
						} else if (manual) {
							DialogUtil.showWarningFinished(activity, "已是最新版本");
						}
					}

					@Override
					public void onFailure(Failture failture) {
						finished();
						if (manual) {
							DialogUtil.showWarningError(activity, failture);
						}
					}
				});
	}

	private void finished() {
		checking = false;
		if (progress != null) {
			if (progress.isShowing()) {
				progress.dismiss();
			}
			progress = null;
		}
	}

	private void showUpgrade(final ZHUpgrade upgrade) {
		if (activity.isFinishing()) {
			return;
		}
		final boolean forced = upgrade.flag == FLAG_FORCED;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.client_updata_diag_title);
		builder.setMessage(upgrade.des);
		builder.setCancelable(!forced);
		builder.setPositiveButton(R.string.client_updata_diag_update,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upgrade.url));
						activity.startActivity(intent);
						if (forced) {
							activity.finish();
						}
					}
				});
		builder.setNegativeButton(forced ? "退出" : "以后再说",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (forced) {
							activity.finish();
						}
					}
				});
		builder.show();
	}
}
