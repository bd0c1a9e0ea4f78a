/*
 * Builds and shows the app's dialogs and toasts: spinner progress dialogs, camera-or-gallery
 * pickers for images and video, action sheets, and custom warning, finished and info toasts. The
 * three custom-toast methods share mLastTime and mContent. A toast from any of them therefore
 * suppresses the next one for the same Context within 3500 ms. Failure objects and IM transactions
 * are first turned into message text, then routed into those toasts. showImMsg instead posts a
 * plain toast through the shared static handler.
 */
package com.dratera.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.improtocol.transaction.IMTransaction;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.task.ZHException;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.IntentUtil;
import com.dratera.lib.util.StringUtil;
import com.dratera.zhislandim.dialog.ActionDialog;
import com.dratera.zhislandim.dialog.CollectTextDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogUtil
{
	/**
	 * Throttle window in milliseconds, shared by showWarningError, showWarningFinished and
	 * showTransInfo.
	 */
	private static final long TOAST_SHOW_TIME_LENGTH_LONG = 3500;
	/**
	 * Time and Context of the last custom toast actually shown; all three throttled toast methods
	 * read and overwrite these.
	 */
	private static long mLastTime = 0;
	private static Context mContent = null;

	/*
	 * Create empty ProgressDialog with fixed style
	 */
	public static ProgressDialog createProgressDialog(Context context)
	{
		ProgressDialog progDialog = new ProgressDialog(context);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Replaces the default spinner with the app's progress drawable; callers set the message
		// and call show() themselves.
		progDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progress));
		return progDialog;
	}

	/**
	 * The back key cancels this dialog, but a tap outside it does not.
	 */
	public static ProgressDialog createForProDlg(Context context)
	{
		ProgressDialog dlg = createProgressDialog(context);
		dlg.setIndeterminate(false);
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(false);

		return dlg;
	}

	/*
	 * Create ActionSheet to let user select from camera/phone gallery for
	 * image.
	 */
	public static AlertDialog createImageDialog(final Activity activity, final int reqSelect,
			final int reqCapture, final String filepath)
	{
		// The switch below acts on item positions: 0 starts capture into filepath with reqCapture,
		// 1 opens the picker with reqSelect, and 2 matches no case, so it only closes the list.
		String[] items = { "拍照", "相册", "取消" };
		return new AlertDialog.Builder(activity).setTitle("请选择取图片途径")
				.setItems(items, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						switch (item)
						{
						case 0:
							// Requests garbage collection before the camera app takes over; the
							// result later arrives in the activity's onActivityResult.
							System.gc();
							Intent intent = IntentUtil.intentToCaptureImage(filepath);
							activity.startActivityForResult(intent, reqCapture);
							activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
							break;
						case 1:
							intent = IntentUtil.intentToSelectImage();
							activity.startActivityForResult(intent, reqSelect);
							break;
						}
					}
				}).create();
	}

	/*
	 * Create ActionSheet to let user select from camera/phone gallery for
	 * video.
	 */
	public static AlertDialog createVideoDialog(final Activity activity, final int reqCapture,
			int reqSelect, final int reqSearch, String filepath)
	{
		// Same layout as the image picker: item 2 matches no case and only dismisses the list.
		String[] items = { "拍摄", "相册", "取消" };
		return new AlertDialog.Builder(activity).setTitle("请选择取视频途径")
				.setItems(items, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						switch (item)
						{
						case 0:
							System.gc();
							Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
							// The capture app writes the recording to filepath, so the caller
							// finds the video there when reqCapture returns.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filepath)));
							activity.startActivityForResult(intent, reqCapture);
							activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
							break;
						case 1:
							intent = IntentUtil.intentToSelectVideo();
							activity.startActivityForResult(intent, reqSelect);
							activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.hold);
							break;
						}
					}
				}).create();
	}

	/**
	 * Plain short toast placed near the top, 100 px down, with no throttling; here content is the
	 * Context and context is the message.
	 */
	public static void showToast(Context content, String context)
	{
		Toast toast = Toast.makeText(content, context, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 100);
		toast.show();
	}

	/**
	 * Only builds the dialog with the please-wait message; the caller must still call show().
	 */
	public static ProgressDialog showDialog(Context content)
	{
		ProgressDialog progDialog = DialogUtil.createProgressDialog(content);
		progDialog.setMessage(content.getString(R.string.please_waiting));
		return progDialog;
	}

	/**
	 * Error toast at the vertical centre, offset 0.
	 */
	public static void showWarningError(Context content, CharSequence context)
	{
		showWarningError(content, context, 0);
	}

	/**
	 * Picks the text as follows: a ZHException uses its desc, and any other throwable uses the
	 * network-error string. A null failure or a null desc falls back to a fixed text. A null
	 * Context shows nothing.
	 */
	public static void showWarningError(Context context, Failture fail)
	{
		String desc = null;
		if (context != null)
		{
			if (fail != null)
			{
				Throwable th = fail.getException();
				if (th instanceof ZHException)
				{
					ZHException ex = (ZHException) th;
					desc = ex.desc;
				}
				else
				{
					desc = context.getString(R.string.network_error);
				}
			}

			if (desc == null)
			{
				desc = "操作失败";
			}

			showWarningError(context, desc, 0);
		}
	}

	/**
	 * Throttled: a call with an equal Context within 3500 ms of the last custom toast returns
	 * without showing. Example: a toast shown at t=0 means a call from the same activity at t=2000
	 * is dropped and one at t=3600 is shown. A different Context at t=2000 is also shown.
	 */
	public static void showWarningError(Context content, CharSequence context, int yPos)
	{
		if (content != null)
		{
			long curTime = System.currentTimeMillis();
			if ((curTime - mLastTime) < TOAST_SHOW_TIME_LENGTH_LONG && content.equals(mContent))
				return;

			mContent = content;
			mLastTime = System.currentTimeMillis();
			Toast toast = new Toast(content);
			// Shares bg_warning_toast with showWarningFinished; the two differ only in which icon
			// is visible.
			View view = LayoutInflater.from(content).inflate(R.layout.bg_warning_toast, null);
			ImageView ivError = (ImageView) view.findViewById(R.id.iv_remind_error);
			ImageView ivFinished = (ImageView) view.findViewById(R.id.iv_remind_finished);
			TextView tv = (TextView) view.findViewById(R.id.tv_remind);
			ivFinished.setVisibility(View.GONE);
			ivError.setVisibility(View.VISIBLE);
			tv.setText(context);
			// fixed width for the case of large font size
			tv.setWidth(DensityUtil.dip2px(200));
			// yPos shifts the toast from the centre of the screen.
			toast.setGravity(Gravity.CENTER, 0, yPos);
			toast.setView(view);
			toast.show();
		}
	}

	/**
	 * Tries three sources in order: the transaction's status description, then placeHodler, then
	 * the service-exception string. A null or empty value counts as missing at each step, and ctx
	 * is only needed for the last one.
	 */
	public static String getTransAlertMessage(IMTransaction trans, String placeHodler, Context ctx)
	{
		String text = null;
		if (trans != null)
		{
			text = trans.getStatusDescription();
		}
		if (StringUtil.isNullOrEmpty(text))
		{
			if (!StringUtil.isNullOrEmpty(placeHodler))
			{
				text = placeHodler;
			}
			else
			{
				text = ctx.getString(R.string.sd_service_exception);
			}
		}
		return text;
	}

	public static void showTransactionError(IMTransaction trans, String placeHodler, Context ctx)
	{
		String msg = getTransAlertMessage(trans, placeHodler, ctx);
		// msg is a String, so this resolves to the CharSequence overload and passes through the
		// throttle.
		showWarningError(ctx, msg);
	}

	public static void showTransactionFinished(IMTransaction trans, String placeHodler, Context ctx)
	{
		String msg = getTransAlertMessage(trans, placeHodler, ctx);
		showWarningFinished(ctx, msg);
	}

	public static void showImMsg(final IMTransaction trans, final String placeHodler, final Context ctx)
	{
		// The message is computed by the field initializer on the calling thread when the Runnable
		// is built; only the toast is shown on the handler's thread.
		handler.post(new Runnable()
		{
			String msg = getTransAlertMessage(trans, placeHodler, ctx);

			@Override
			public void run()
			{
				Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Created during class initialisation, so it posts to the Looper of whichever thread first
	 * loads DialogUtil.
	 */
	static Handler handler = new Handler();

	/**
	 * Applies the same throttle as showWarningError, but shows the finished icon instead of the
	 * error icon, centred.
	 */
	public static void showWarningFinished(Context content, CharSequence context)
	{
		if (content == null)
			return;

		long curTime = System.currentTimeMillis();
		if ((curTime - mLastTime) < TOAST_SHOW_TIME_LENGTH_LONG && content.equals(mContent))
			return;

		mContent = content;
		mLastTime = System.currentTimeMillis();
		Toast toast = new Toast(content);
		View view = LayoutInflater.from(content).inflate(R.layout.bg_warning_toast, null);
		ImageView ivError = (ImageView) view.findViewById(R.id.iv_remind_error);
		ImageView ivFinished = (ImageView) view.findViewById(R.id.iv_remind_finished);
		TextView tv = (TextView) view.findViewById(R.id.tv_remind);
		ivError.setVisibility(View.GONE);
		ivFinished.setVisibility(View.VISIBLE);
		tv.setText(context);
		// fixed width for the case of large font size
		tv.setWidth(DensityUtil.dip2px(200));
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Builds an ActionDialog in the ActionDialog style and anchors its window at the bottom; tag
	 * is passed to the dialog unchanged, and the caller must show it.
	 */
	public static Dialog createActionSheet(Context ctx, String title, String cancelTitle,
			String destructiveTitle, List<String> otherBtns,
			DialogInterface.OnClickListener l, int tag)
	{
		ActionDialog actionDlg = new ActionDialog(ctx, R.style.ActionDialog, title, cancelTitle,
				destructiveTitle, otherBtns, l, tag);
		actionDlg.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		return actionDlg;
	}

	public static Dialog createCollectTextDialog(Context ctx, DialogInterface.OnClickListener l)
	{
		return new CollectTextDialog(ctx, R.style.ConfirmDialog, l);
	}

	public static Dialog createActionSheet(Context ctx, String title, String cancelTitle,
			String destructiveTitle, List<String> otherBtns, DialogInterface.OnClickListener l)
	{
		// Passes -9999 as the tag when the caller gives none.
		return createActionSheet(ctx, title, cancelTitle, destructiveTitle, otherBtns, l, -9999);
	}

	/**
	 * Share-to-friends is always offered. The WeChat entry is added only when that app is
	 * installed, and the group entry additionally needs its reported API level to reach
	 * 0x21020001. Positions therefore vary: without WeChat, index 0 is the only share entry.
	 */
	public static Dialog createShareActionSheet(Context ctx, final DialogInterface.OnClickListener l)
	{
		ArrayList<String> menus = new ArrayList<String>();
		menus.add(ctx.getString(R.string.share_to_friends));

		if (DrateRaApplication.getWeChatUtil().isWXAppInstalled())
		{
			menus.add(ctx.getString(R.string.share_to_weixin));
			if (DrateRaApplication.getWeChatUtil().getWXAppSupportAPI() >= 0x21020001)
			{
				menus.add(ctx.getString(R.string.share_to_weixin_group));
			}
		}

		// The cast holds because createActionSheet always returns an ActionDialog; the label list
		// is kept in userInfo.
		ActionDialog dlg = (ActionDialog)createActionSheet(ctx, "", "取消", null, menus, l);
		dlg.userInfo = menus;
		return dlg;
	}

	/**
	 * Third throttled toast: uses the bg_info_toast layout with no icons, text size 22, a 200 dp
	 * width, and is centred.
	 */
	public static void showTransInfo(Context content, CharSequence context)
	{
		if (content == null)
			return;

		long curTime = System.currentTimeMillis();
		if ((curTime - mLastTime) < TOAST_SHOW_TIME_LENGTH_LONG && content.equals(mContent))
			return;

		mContent = content;
		mLastTime = System.currentTimeMillis();
		Toast toast = new Toast(content);
		View view = LayoutInflater.from(content).inflate(R.layout.bg_info_toast, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_remind);
		tv.setText(context);
		// fixed width for the case of large font size
		tv.setTextSize(22);
		tv.setWidth(DensityUtil.dip2px(200));
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.show();
	}

}
