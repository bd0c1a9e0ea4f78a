package com.dratera.lib.util.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the parts of a text that match registered patterns into spans (links, images). Built by
 * {@link ZHLinkBuilder}; each pattern brings the {@link SpanCreator} that makes its span.
 */
public class ZHLink {

	/** Digits with optional leading +, inner spaces or dashes: 3 to 20 digits in all. */
	private static final Pattern NUMBER = Pattern.compile("^\\+?[0-9][0-9 \\-]{1,22}[0-9]$");

	public interface OnLinkClickListener {
		/**
		 * @param regex
		 *            the pattern (or type) the link came from
		 * @param orignal
		 *            the linked text as it stands in the message
		 */
		void onLinkClicked(Context context, String regex, String orignal);
	}

	/**
	 * A clickable span drawn in the given colour without underline; a tap hands its type and text
	 * to the listener.
	 */
	public static class LinkStyleClickableSpan extends ClickableSpan {
		private final Context context;
		private final String type;
		private final String text;
		private final int color;
		private final OnLinkClickListener listener;

		public LinkStyleClickableSpan(Context context, String type, String text, int color,
				OnLinkClickListener listener) {
			this.context = context;
			this.type = type;
			this.text = text;
			this.color = color;
			this.listener = listener;
		}

		@Override
		public void onClick(View widget) {
			if (listener != null) {
				listener.onLinkClicked(context != null ? context : widget.getContext(), type, text);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(color);
			ds.setUnderlineText(false);
		}
	}

	private final List<ZHPattern> patterns;

	ZHLink(List<ZHPattern> patterns) {
		this.patterns = new ArrayList<ZHPattern>(patterns);
	}

	public static boolean isValidNumber(String number) {
		if (number == null) {
			return false;
		}
		String s = number.trim();
		if (!NUMBER.matcher(s).matches()) {
			return false;
		}
		int digits = 0;
		for (int i = 0; i < s.length(); i++) {
			if (Character.isDigit(s.charAt(i))) {
				digits++;
			}
		}
		return digits >= 3 && digits <= 20;
	}

	/**
	 * Returns the text with a span over every match of every registered pattern; where matches
	 * overlap, the pattern registered first wins.
	 */
	public CharSequence formatEditText(Context context, CharSequence text,
			OnLinkClickListener listener) {
		if (text == null) {
			return "";
		}
		SpannableString ss = new SpannableString(text);
		boolean[] taken = new boolean[text.length()];
		for (ZHPattern p : patterns) {
			Matcher m = p.realPat.matcher(text);
			while (m.find()) {
				int start = m.start();
				int end = m.end();
				if (end <= start || isTaken(taken, start, end)) {
					continue;
				}
				Object span = p.creator.createSpan(context, p.realPat.pattern(), m.group(), listener);
				if (span != null) {
					ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					for (int i = start; i < end; i++) {
						taken[i] = true;
					}
				}
			}
		}
		return ss;
	}

	private static boolean isTaken(boolean[] taken, int start, int end) {
		for (int i = start; i < end; i++) {
			if (taken[i]) {
				return true;
			}
		}
		return false;
	}
}
