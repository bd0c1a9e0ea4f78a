/*
 * ClickableSpan that draws its text in a set colour without underline and carries a tag and token
 * for click handling; its own onClick does nothing, so clicks are handled by subclasses such as
 * the one in FeedTagHandler.getTagSpans.
 */
package com.dratera.android.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class FeedClickableSpan extends ClickableSpan
{

	@Override
	public void onClick(View widget)
	{

	}

	@Override
	public void updateDrawState(TextPaint ds)
	{
		ds.setUnderlineText(false);
		ds.setColor(color);
	}

	private int color;
	private String tag;
	private Object token;

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public String getTag()
	{
		return tag;
	}

	public void setToken(Object token)
	{
		this.token = token;
	}

	public Object getToken()
	{
		return token;
	}

	public void setColor(int color)
	{
		this.color = color;
	}
}
