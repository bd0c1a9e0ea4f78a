package com.dratera.zhislandim.message.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.widget.EditText;

import com.zenlato.app.R;
import com.dratera.lib.util.text.ZHImageSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The small expressions ("表情") typed as codes such as "[微笑]": the list of codes with their
 * pictures (R.array.express_name / R.array.express_drawable_name), and the conversions chat, posts
 * and feeds need: code to picture, codes to html tags, picture spans in a text, deleting one code.
 */
public class ExpressParser {

	private static ExpressParser instance;

	private final Context context;

	/**
	 * Expression code to drawable resource id, in the order of the arrays.
	 */
	private final LinkedHashMap<String, Integer> codeToRes = new LinkedHashMap<String, Integer>();

	/**
	 * Matches any of the known codes.
	 */
	private final Pattern codePattern;

	private final Html.ImageGetter iconGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			return getExpDrawable(source, 0);
		}
	};

	public static synchronized ExpressParser getInstance(Context context) {
		if (instance == null) {
			instance = new ExpressParser(context.getApplicationContext() != null
					? context.getApplicationContext() : context);
		}
		return instance;
	}

	private ExpressParser(Context context) {
		this.context = context;
		String[] names = context.getResources().getStringArray(R.array.express_name);
		String[] drawables = context.getResources().getStringArray(R.array.express_drawable_name);
		int count = Math.min(names.length, drawables.length);
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < count; i++) {
			int resId = context.getResources().getIdentifier(drawables[i], "drawable",
					context.getPackageName());
			if (resId == 0) {
				continue;
			}
			codeToRes.put(names[i], resId);
			if (regex.length() > 0) {
				regex.append('|');
			}
			regex.append(Pattern.quote(names[i]));
		}
		codePattern = regex.length() == 0 ? null : Pattern.compile(regex.toString());
	}

	/**
	 * The codes in panel order.
	 */
	public List<String> getExpressCodes() {
		return Collections.unmodifiableList(new ArrayList<String>(codeToRes.keySet()));
	}

	/**
	 * Drawable resource of a code, 0 when unknown.
	 */
	public int getExpRes(String code) {
		Integer res = codeToRes.get(code);
		return res == null ? 0 : res;
	}

	/**
	 * Gives the picture of a code, for Html.fromHtml and the feed tag handler.
	 */
	public Html.ImageGetter expIconGetter() {
		return iconGetter;
	}

	/**
	 * The picture of a code scaled to size px square (its own size when size <= 0), null when the
	 * code is unknown.
	 */
	@SuppressWarnings("deprecation")
	public Drawable getExpDrawable(String code, int size) {
		int res = getExpRes(code);
		if (res == 0) {
			return null;
		}
		Drawable d = context.getResources().getDrawable(res);
		int w = size > 0 ? size : d.getIntrinsicWidth();
		int h = size > 0 ? size : d.getIntrinsicHeight();
		d.setBounds(0, 0, w, h);
		return d;
	}

	/**
	 * Wraps every code of src in &lt;tag&gt;…&lt;/tag&gt;, e.g. "hi[微笑]" with "face" gives
	 * "hi&lt;face&gt;[微笑]&lt;/face&gt;".
	 */
	public String toHtml(String src, String tag) {
		if (src == null || codePattern == null) {
			return src;
		}
		Matcher m = codePattern.matcher(src);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement("<" + tag + ">" + m.group() + "</" + tag + ">"));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Puts the picture over every code in text, sized to lineHeight.
	 */
	public void addExpressSpans(Spannable text, int lineHeight) {
		if (text == null || codePattern == null) {
			return;
		}
		Matcher m = codePattern.matcher(text);
		while (m.find()) {
			Drawable d = getExpDrawable(m.group(), lineHeight);
			if (d != null) {
				text.setSpan(new ZHImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM), m.start(),
						m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	/**
	 * Backspace for an editor holding codes: removes the whole code that ends at the cursor, or
	 * else one character.
	 */
	public void removeExp(EditText editText) {
		Editable text = editText.getText();
		int end = editText.getSelectionStart();
		if (end < 0) {
			end = text.length();
		}
		if (end == 0) {
			return;
		}
		int start = end - 1;
		if (text.charAt(end - 1) == ']') {
			int open = text.toString().lastIndexOf('[', end - 1);
			if (open >= 0 && codeToRes.containsKey(text.subSequence(open, end).toString())) {
				start = open;
			}
		}
		text.delete(start, end);
	}
}
