package com.dratera.afrag.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;

import com.zenlato.app.R;

/**
 * The unread count on the app's launcher icon. Launchers that take a count (Samsung, LG, Sony)
 * get it by broadcast; Xiaomi's shows the count of a notification, so one is posted with the
 * message text; elsewhere the home-screen shortcut is replaced by one whose icon carries the
 * number.
 */
public class AppShortCutUtil {

	private static final int BADGE_NOTIFICATION_ID = 0x5ad9e;
	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	/**
	 * @param clazz the activity the icon starts
	 * @param isShowNum whether to show the number at all (a count of 0 shows none)
	 * @param num the count, as text
	 * @param isStroke draw a white ring round the red badge
	 * @param content the text of the notification that carries the count (Xiaomi)
	 * @param audioAlert sound for that notification
	 * @param vibrateAlert vibration for that notification
	 */
	public static void addNumShortCut(Context context, Class<?> clazz, boolean isShowNum,
			String num, boolean isStroke, String content, boolean audioAlert, boolean vibrateAlert) {
		int count = 0;
		if (isShowNum) {
			try {
				count = Integer.parseInt(num.trim());
			} catch (RuntimeException e) {
				count = 0;
			}
		}
		String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
		if (maker.contains("xiaomi")) {
			notifyWithCount(context, clazz, count, content, audioAlert, vibrateAlert);
		} else if (maker.contains("samsung") || maker.contains("lg")) {
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", count);
			intent.putExtra("badge_count_package_name", context.getPackageName());
			intent.putExtra("badge_count_class_name", clazz.getName());
			context.sendBroadcast(intent);
		} else if (maker.contains("sony")) {
			Intent intent = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
			intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", clazz.getName());
			intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", count > 0);
			intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));
			intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME",
					context.getPackageName());
			context.sendBroadcast(intent);
		} else {
			replaceShortcut(context, clazz, count, isStroke);
		}
	}

	private static void notifyWithCount(Context context, Class<?> clazz, int count,
			String content, boolean audioAlert, boolean vibrateAlert) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (count <= 0) {
			nm.cancel(BADGE_NOTIFICATION_ID);
			return;
		}
		Intent intent = new Intent(context, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(content)
				.setNumber(count)
				.setContentIntent(pi)
				.setAutoCancel(true);
		int defaults = 0;
		if (audioAlert) {
			defaults |= Notification.DEFAULT_SOUND;
		}
		if (vibrateAlert) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		builder.setDefaults(defaults);
		nm.notify(BADGE_NOTIFICATION_ID, builder.getNotification());
	}

	private static void replaceShortcut(Context context, Class<?> clazz, int count,
			boolean isStroke) {
		String name = context.getString(R.string.app_name);
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setClassName(context, clazz.getName());

		Intent remove = new Intent(ACTION_UNINSTALL_SHORTCUT);
		remove.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		remove.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		context.sendBroadcast(remove);

		Intent add = new Intent(ACTION_INSTALL_SHORTCUT);
		add.putExtra("duplicate", false);
		add.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		add.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconWithCount(context, count, isStroke));
		context.sendBroadcast(add);
	}

	/**
	 * The app icon with a red badge at its top right showing the count ("99+" above 99).
	 */
	static Bitmap iconWithCount(Context context, int count, boolean isStroke) {
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		Bitmap out = icon.copy(Bitmap.Config.ARGB_8888, true);
		if (count <= 0) {
			return out;
		}
		Canvas canvas = new Canvas(out);
		int size = out.getWidth();
		float radius = size / 5f;
		float cx = size - radius;
		float cy = radius;
		String text = count > 99 ? "99+" : String.valueOf(count);

		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextSize(radius * (text.length() > 2 ? 0.9f : 1.2f));
		float halfWidth = Math.max(radius, textPaint.measureText(text) / 2 + radius / 3);

		RectF badge = new RectF(cx - halfWidth, cy - radius, cx + halfWidth, cy + radius);
		if (badge.left < 0) {
			badge.offset(-badge.left, 0);
		}
		if (isStroke) {
			Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
			stroke.setColor(Color.WHITE);
			RectF ring = new RectF(badge);
			ring.inset(-radius / 6, -radius / 6);
			canvas.drawRoundRect(ring, radius + radius / 6, radius + radius / 6, stroke);
		}
		Paint red = new Paint(Paint.ANTI_ALIAS_FLAG);
		red.setColor(Color.RED);
		canvas.drawRoundRect(badge, radius, radius, red);

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baseline = badge.centerY() - (fm.ascent + fm.descent) / 2;
		canvas.drawText(text, badge.centerX() - textPaint.measureText(text) / 2, baseline, textPaint);
		return out;
	}
}
