package com.dratera.zhislandim.message.chat;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.text.ZHLink;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text and size helpers of the chat views: expression pictures and links in a message text,
 * fitting a picture into the screen, margins set from code.
 */
public class ChatViewUtil {

	private static final Pattern URL_PATTERN = Pattern.compile(
			"(https?://|www\\.)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

	private static final int LINK_COLOR = 0xff305899;

	private static ChatViewUtil instance;

	private final Context context;

	public static synchronized ChatViewUtil instance(Context context) {
		if (instance == null) {
			instance = new ChatViewUtil(context.getApplicationContext() != null
					? context.getApplicationContext() : context);
		}
		return instance;
	}

	private ChatViewUtil(Context context) {
		this.context = context;
	}

	/**
	 * Text with each expression code shown as its picture (lineHeight tall) and, when a listener
	 * is given, each web address as a link reported to it, with the tapped view's context, as
	 * (address, address). A null text gives an empty text.
	 */
	public CharSequence formatText(String text, ZHLink.OnLinkClickListener listener,
			int lineHeight) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
		ExpressParser.getInstance(context).addExpressSpans(ssb, lineHeight);
		if (listener != null) {
			Matcher m = URL_PATTERN.matcher(ssb);
			while (m.find()) {
				String url = m.group();
				if (url.startsWith("www.")) {
					url = "http://" + url;
				}
				ssb.setSpan(new ZHLink.LinkStyleClickableSpan(null, url, url, LINK_COLOR,
						listener), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ssb;
	}

	/**
	 * Sizes iv to width x height shrunk, aspect kept, to fit two thirds of the screen width and
	 * half its height.
	 */
	public static void adjustSize(ImageView iv, int width, int height) {
		if (width <= 0 || height <= 0) {
			return;
		}
		int maxW = DensityUtil.getWidth() * 2 / 3;
		int maxH = DensityUtil.getHeight() / 2;
		float scale = Math.min(1f, Math.min((float) maxW / width, (float) maxH / height));
		ViewGroup.LayoutParams lp = iv.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(0, 0);
		}
		lp.width = Math.round(width * scale);
		lp.height = Math.round(height * scale);
		iv.setLayoutParams(lp);
	}

	/**
	 * Sets the margins of a view whose parent gives it margin layout params; other views are left
	 * alone.
	 */
	public static void setMargin(View view, int left, int top, int right, int bottom) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
			view.setLayoutParams(lp);
		}
	}
}
