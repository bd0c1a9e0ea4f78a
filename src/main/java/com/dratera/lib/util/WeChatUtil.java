/*
 * Builds WeChat share requests and hands them to the WeChat open SDK through one IWXAPI, created
 * and registered with the app id in the constructor. Text goes straight to send. A web page goes
 * through sendWebpage: given a thumbnail URL, it downloads the image on a worker thread and
 * returns to the main thread through mainHandler before building the message. thumbBytes scales
 * thumbnails to 100 by 100 px and compresses them as JPEG to at most 32 KB, and the drawable
 * resource iconRes is used when there is no thumbnail. The feed, news and action methods differ
 * only in the scene and in whether the thumbnail comes as a URL or a Bitmap.
 */
package com.dratera.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shares to WeChat: text, or a web page (title, description, link and a thumbnail) to a chat
 * (WX_SESSION) or to the moments timeline (WX_TIMELINE). Thumbnails given by URL are fetched off
 * the main thread; the app icon stands in when there is none.
 */
public class WeChatUtil {

	private static final String TAG = "WeChatUtil";

	/** The app's id at the WeChat open platform. */
	public static final String APP_ID = "wx5e2a7c1d3b4f6a80";

	public static final int WX_SESSION = SendMessageToWX.Req.WXSceneSession;
	public static final int WX_TIMELINE = SendMessageToWX.Req.WXSceneTimeline;

	/** Kinds of shared pages, as the share server's paths name them. */
	public static final String ZHNews = "news";
	public static final String ZHInfo = "info";
	public static final String LongArticle = "article";

	/** WeChat rejects thumbnails over 32 KB. */
	private static final int THUMB_SIZE = 100;
	private static final int THUMB_MAX_BYTES = 32 * 1024;

	private final Context context;
	private final IWXAPI api;
	/**
	 * Bound to the main looper, so work posted from the download thread runs on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public WeChatUtil(Context context) {
		// The application context is kept, so a long-lived instance does not hold on to an
		// activity.
		this.context = context.getApplicationContext();
		api = WXAPIFactory.createWXAPI(this.context, APP_ID, true);
		// The app id is registered with WeChat once, before any request goes through api.
		api.registerApp(APP_ID);
	}

	public boolean isWXAppInstalled() {
		return api.isWXAppInstalled();
	}

	public int getWXAppSupportAPI() {
		return api.getWXAppSupportAPI();
	}

	public boolean sendTxtMessageToSession(String text) {
		WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
		msg.description = text;
		return send(msg, WX_SESSION, "text");
	}

	public void sendFeedMessageToSession(String title, String desc, String imgUrl, String url,
			int iconRes) {
		sendWebpage(WX_SESSION, title, desc, imgUrl, url, iconRes);
	}

	public void sendFeedMessageToTimeLine(String title, String desc, String imgUrl, String url,
			int iconRes) {
		sendWebpage(WX_TIMELINE, title, desc, imgUrl, url, iconRes);
	}

	public void sendNewsMessageToSession(String title, String desc, String imgUrl, String url,
			int iconRes) {
		sendWebpage(WX_SESSION, title, desc, imgUrl, url, iconRes);
	}

	public void sendNewsMessageToTimeLine(String title, String desc, String imgUrl, String url,
			int iconRes) {
		sendWebpage(WX_TIMELINE, title, desc, imgUrl, url, iconRes);
	}

	public boolean sendNewsMessageToTimeLine(String title, String desc, Bitmap thumb, String url,
			int iconRes) {
		return sendWebpage(WX_TIMELINE, title, desc, thumb, url, iconRes);
	}

	/** A page shared to a chat, with the sharer's picture. */
	public boolean sendActionMessageToSession(String title, String desc, Bitmap thumb, String url,
			int iconRes) {
		return sendWebpage(WX_SESSION, title, desc, thumb, url, iconRes);
	}

	/**
	 * The web address a WeChat reader opens for one of the app's resources: the share server's
	 * page of that kind and id, carrying the app's own link so the page can open it in the app.
	 */
	public String getWXToZHServer(String baseUrl, String appUri, String type, long id) {
		// Example with type "news" and id 42: a base without a trailing slash gets one, so the
		// address ends in "/news/42". Uri.encode percent-encodes appUri, so its own ':', '/' and
		// '?' stay inside the uri query value. A null appUri leaves the query off.
		StringBuilder sb = new StringBuilder(baseUrl);
		if (!baseUrl.endsWith("/")) {
			sb.append('/');
		}
		sb.append(type).append('/').append(id);
		if (appUri != null) {
			sb.append("?uri=").append(Uri.encode(appUri));
		}
		return sb.toString();
	}

	private void sendWebpage(final int scene, final String title, final String desc,
			final String imgUrl, final String url, final int iconRes) {
		// A null or empty imgUrl means no download: the message is sent at once, with the icon
		// from iconRes.
		if (imgUrl == null || imgUrl.length() == 0) {
			sendWebpage(scene, title, desc, (Bitmap) null, url, iconRes);
			return;
		}
		// The image is fetched on its own thread, named after TAG, because Android does not allow
		// network access on the main thread. The send result is not returned to the caller and
		// only shows in the log when it fails.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap thumb = download(imgUrl);
				// The send runs back on the main thread. A failed download gives a null thumb, so
				// the icon is used instead.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						sendWebpage(scene, title, desc, thumb, url, iconRes);
					}
				});
			}
		}, TAG).start();
	}

	private boolean sendWebpage(int scene, String title, String desc, Bitmap thumb, String url,
			int iconRes) {
		WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
		msg.title = title;
		msg.description = desc;
		// A null thumb falls back to decoding iconRes. If that also gives null, the message goes
		// without thumbData.
		Bitmap icon = thumb != null ? thumb
				: BitmapFactory.decodeResource(context.getResources(), iconRes);
		if (icon != null) {
			msg.thumbData = thumbBytes(icon);
		}
		return send(msg, scene, "webpage");
	}

	private boolean send(WXMediaMessage msg, int scene, String kind) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction string is the kind followed by the current time in ms, e.g. "webpage"
		// plus the millisecond clock, so that two requests are told apart by it.
		req.transaction = kind + System.currentTimeMillis();
		req.message = msg;
		req.scene = scene;
		// sendReq returns false when the request was not passed on to WeChat; the log then also
		// shows whether the app is installed.
		boolean sent = api.sendReq(req);
		if (!sent) {
			Log.w(TAG, "not sent to WeChat (installed: " + api.isWXAppInstalled() + ")");
		}
		return sent;
	}

	private static byte[] thumbBytes(Bitmap bmp) {
		// Scaled to 100 by 100 px whatever its aspect ratio, so a non-square image is stretched.
		Bitmap scaled = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		int quality = 90;
		byte[] bytes;
		// The JPEG qualities tried in turn are 90, 70, 50, 30 and 10. The loop stops at the first
		// result of at most 32 KB, or after quality 10, whose bytes are returned even if they are
		// still larger.
		do {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
			bytes = out.toByteArray();
			quality -= 20;
		} while (bytes.length > THUMB_MAX_BYTES && quality > 0);
		return bytes;
	}

	private static Bitmap download(String imgUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imgUrl).openConnection();
			// Ten seconds each to connect and to read, so a stalled server ends the worker thread
			// instead of holding it.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream gives null for data that is not an image. Like any exception caught
				// below, that yields a null thumbnail, and the icon is shared instead.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "thumbnail not loaded: " + imgUrl, e);
			return null;
		} finally {
			if (conn != null) {
				// The connection is released on every path, success or failure.
				conn.disconnect();
			}
		}
	}
}
