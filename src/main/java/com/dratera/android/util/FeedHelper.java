/*
 * Converts feed text into styled Spanned text. fromMsg wraps bare http/https URLs in _link markup.
 * fromHtml normalises brackets and line breaks, optionally expands emoticons into face tags, then
 * parses with Html.fromHtml using a FeedTagHandler. That handler gets one colour for the atfeed,
 * topicfeed, _link and _shortlink tags, plus the click listener. The ExpressParser is created
 * lazily and is also used by the handler's face tags.
 */
package com.dratera.android.util;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;

import com.zenlato.app.R;
import com.dratera.afrag.UriMgr;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.zhislandim.message.chat.ExpressParser;
import com.dratera.android.blog.webview.WebViewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * convert text related functions according
 * 
 */
public class FeedHelper {
	private static ExpressParser parser;
	public static ExpressParser getExpressParser()
	{
		if (FeedHelper.parser == null)
			FeedHelper.parser = ExpressParser.getInstance(DrateRaApplication.APP_CONTEXT);
		return FeedHelper.parser;
	}
	
	/**
	 * truncate feed articles longer than 45 characters to 45 characters plus "..."
	 * @param text
	 * @return
	 */
	public static String truncateArticleInfo(String text)
	{
		// Example: a 50-character string becomes its first 45 characters plus "..." (48 in all);
		// null and strings of 45 or fewer characters are returned unchanged.
		if (text != null && text.length() > 45)
		{
			String truncatedText = text.substring(0, 45);
			text = truncatedText + "...";
		}
		return text;
	}
	
	public static FeedTagHandler getFeedTagHandler()
	{
		return getFeedTagHandler(DrateRaApplication.APP_RESOURCE.getColor(R.color.blue_txt));
	}
	
	public static FeedTagHandler getFeedTagHandler(int color)
	{
		FeedTagHandler tagHandler = new FeedTagHandler();
		tagHandler.setTagStyle("atfeed", color);
		tagHandler.setTagStyle("topicfeed", color);
		tagHandler.setTagStyle("_link", color);
		tagHandler.setTagStyle("_shortlink", color);
		return tagHandler;
	}
	
	public static Spanned fromHtml(String src, FeedTextClickedListener l)
	{
		return fromHtml(src, l, DrateRaApplication.APP_RESOURCE.getColor(R.color.blue_txt));
	}
	
	public static Spanned fromHtml(String src, FeedTextClickedListener l, boolean filEmotion)
	{
		return fromHtml(src, l, DrateRaApplication.APP_RESOURCE.getColor(R.color.blue_txt), filEmotion);
	}
	
	public static Spanned fromHtml(String src, FeedTextClickedListener l, int color)
	{
		return fromHtml(src, l, color, true);
	}

	/*
	 * Convert feed input html to android spannable; full-width angle brackets
	 * become <>, line breaks and tabs become <br />
	 */
	public static Spanned fromHtml(String src, FeedTextClickedListener l, int color, boolean filEmotion)
	{
		Spanned spanned = null;
		if (src != null) 
		{
			// Maps each full-width angle bracket to its ASCII form, so Html.fromHtml then parses
			// such text as markup.
			src = replaceString(src, "＜＞", "<>");
			// The newline-tab pair is replaced first, so it yields one break instead of two.
			src = src.replace("\n\t", "<br />").replace("\n", "<br />").replace("\t", "<br />");
			// Emoticon codes become face tags for FeedTagHandler, and a trailing space is
			// appended.
			if(filEmotion) src = FeedHelper.getExpressParser().toHtml(src, "face") + " ";
			FeedTagHandler tagHanler = getFeedTagHandler(color);				
			tagHanler.setTextClickedListener(l);
			// Every & is escaped, so entities in the source show as literal text; FeedTagHandler
			// ignores the leading h tag. A null src returns null.
			spanned = Html.fromHtml("<h/>" + src.replace("&", "&amp;"), null, tagHanler);
		}
		return spanned;
	}
	
	public static Spanned fromHtml(String src, boolean filEmotion)
	{
		return fromHtml(src, null, filEmotion);
	}
	
	public static Spanned fromHtml(String src)
	{
		return fromHtml(src, null);
	}

	public static CharSequence fromMsg(CharSequence src, FeedTextClickedListener l, int color)
	{
		String out = "";
		int start = 0;
		// Matches a scheme, a host whose last label has 2 to 4 letters, an optional port and an
		// optional path.
		String urlRegEx = "http[s]{0,1}://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?";
		Pattern pattern = Pattern.compile(urlRegEx);
		Matcher m = pattern.matcher(src);
		while (m.find())
		{
			String url = m.group(0);
			String node = String.format("<%s>%s|%s</%s>", "_link", url, url,
					"_link");

			if (m.start() > start)
			{
				out += src.subSequence(start, m.start());
			}

			start = m.end();
			out += node;
		}

		// Copies any text after the last match; the else branch leaves out unchanged.
		if (start <= src.length() - 1)
		{
			out += src.subSequence(start, src.length());
		}
		else
		{
			out = "" + out;
		}

		// The three-argument fromHtml turns emoticon expansion on.
		return fromHtml(out, l, color);
	}

	/**
	 * Maps each character from.charAt(i) to to.charAt(i) wherever it occurs. Returns null if any
	 * argument is null or the two strings differ in length.
	 */
	public static String replaceString(String src, String from, String to)
	{
		if (src == null || from == null || to == null || from.length() != to.length())
		{
			src = null;
		}
		else
		{
			for (int i = 0; i < from.length(); i++)
			{
				src = src.replace(from.charAt(i), to.charAt(i));
			}
		}

		return src;
	}
	
	public static void onFeedShortLinkClicked(Context ctx, String url)
	{
		// URLs starting with zhislandim go to UriMgr; any other URL opens WebViewActivity with the
		// URL as both the url and original_url extras. url must not be null.
		if(url.startsWith("zhislandim"))
		{
			UriMgr.instance().viewRes(ctx, url);
		} else {
			Intent intent = new Intent(ctx, WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("original_url", url);
			ctx.startActivity(intent);
		}
	}
}
