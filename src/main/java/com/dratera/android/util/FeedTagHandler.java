/*
 * Html.TagHandler that turns the feed's custom tags into spans while Html.fromHtml builds the
 * text. atfeed, topicfeed, _link and _shortlink bodies take the form key|text. On the closing tag
 * the key| prefix is removed and the rest gets a clickable span whose token is a ZHSubFeed or the
 * URL. Face bodies become one object character carrying an emoticon image, the h tag is ignored,
 * and any other opening tag is written back as literal text. The listener is read at click time,
 * not when the span is built.
 */
package com.dratera.android.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.view.View;

import com.dratera.android.dto.square.ZHSubFeed;
import com.dratera.lib.util.text.ZHImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class FeedTagHandler implements Html.TagHandler {
    private FeedTextClickedListener l;

	/**
	 * Separates the id or URL from the displayed text inside a tag body.
	 */
	static private final char FeedIdSeparator = '|';


	/**
	 * Start of the current tag's body in output; every tag uses this single field, so tracked tags
	 * must not nest.
	 */
	private int startIndex = 0;
    private int stopIndex = 0;

    public void handleTag(boolean opening, String tag, Editable output,
            XMLReader xmlReader) {
        String lowerTag = tag.toLowerCase(Locale.getDefault());
        if(lowerTag.equals("atfeed") || lowerTag.equals("topicfeed"))
        {
        	if (opening) 
        	{
                this.startIndex = output.length();
            } else {
                this.stopIndex = output.length();
                String feedText = output.subSequence(this.startIndex, this.stopIndex).toString();
                int sepPos = feedText.indexOf(FeedIdSeparator);
                // A body without a separator is left untouched and gets no span.
                if(sepPos >=0 && sepPos < feedText.length()) {
	                String idString = feedText.substring(0, sepPos);
					try
					{
						// Example: <atfeed>42|Alice</atfeed> shows "Alice" and carries a ZHSubFeed
						// with id 42, name Alice and type 0. A non-numeric id throws here; the
						// catch swallows it, and the body keeps its prefix without a span.
						long feedId = Long.parseLong(idString);
		                feedText = feedText.substring(sepPos+1);
		                // Deletes "id|" so the span covers only the name; stopIndex is read again
		                // because the text got shorter.
		                output.delete(this.startIndex,  this.startIndex + sepPos + 1 );
		                
		    			this.stopIndex = output.length();
		                // Spans are looked up by tag as passed in; a null result, meaning no
		                // registered style, leaves the name unstyled.
		                ArrayList<CharacterStyle> spans = getTagSpans(tag);
		                if (spans != null)
		                {
		                    for(CharacterStyle span : spans) {
		                    	output.setSpan(span, this.startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		                    	if(span instanceof FeedClickableSpan)
		                    	{
		                    		ZHSubFeed subFeed = new ZHSubFeed();
		                    		subFeed.setId(feedId);
		                    		subFeed.setName(feedText);
		                    		subFeed.setFeedType(getFeedTypeByTag(tag));
		                    		FeedClickableSpan clickableSpan = (FeedClickableSpan)span;
		    						clickableSpan.setTag(tag);
		    						clickableSpan.setToken(subFeed);
		                    	}
		                    }
		                }
					}
					catch (Exception e)
					{
					}
                }
            }
        } else if(lowerTag.equals("_link") || lowerTag.equals("_shortlink"))
        {
        	if (opening) 
        	{
                this.startIndex = output.length();
            } else {
                this.stopIndex = output.length();
                String feedText = output.subSequence(this.startIndex, this.stopIndex).toString();
                int sepPos = feedText.indexOf(FeedIdSeparator);
                if(sepPos >=0 && sepPos < feedText.length()) {
	                String url = feedText.substring(0, sepPos);
					try
					{
		                output.delete(this.startIndex,  this.startIndex + sepPos + 1 );
		                
		    			this.stopIndex = output.length();
		                ArrayList<CharacterStyle> spans = getTagSpans(tag);
		                if (spans != null)
		                {
		                    for(CharacterStyle span : spans) {
		                    	output.setSpan(span, this.startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		                    	if(span instanceof FeedClickableSpan)
		                    	{
		                    		FeedClickableSpan clickableSpan = (FeedClickableSpan)span;
		    						clickableSpan.setTag(tag);
		    						clickableSpan.setToken(url);
		                    	}
		                    }
		                }
					}
					catch (Exception e)
					{
					}
                }
            }
        } else if (lowerTag.equals("face")) 
        {
			if (opening) 
			{
				this.startIndex = output.length();
			} else {
				this.stopIndex = output.length();
				String faceName = output.subSequence(this.startIndex, this.stopIndex).toString();
				// Replaces the face name with U+FFFC, the object replacement character, and the
				// image span covers just that character; the drawable comes from the shared
				// ExpressParser.
				output.delete(this.startIndex, this.stopIndex);
				output.append("\uFFFC");
				ImageSpan img = new ZHImageSpan(FeedHelper.getExpressParser().expIconGetter().getDrawable(faceName), 0);
				output.setSpan(img, this.startIndex, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else if(lowerTag.equals("h"))
        {
        	// wrapper tag added by FeedHelper, nothing to render
        }
        else
        {
        	// Html.fromHtml passes only tags it does not handle itself. Here an unknown opening
        	// tag is put back as literal text, such as "<b2>", and its closing tag produces
        	// nothing.
        	if(opening)
        	{
        		output.append("<"+tag+">");
        		this.startIndex = output.length();
        	}
        }
    }

    /**
     * Tag name to colour; getTagSpans styles only tags present here.
     */
    private final HashMap<String, Integer> tagStyles = new HashMap<String, Integer>();

    public void setTagStyle(String tag, Integer color) {
    	tagStyles.put(tag, color);
    }

	/**
	 * Returns null for an unregistered tag. Otherwise it returns a new list holding one fresh
	 * clickable span, so each link keeps its own tag and token. That span's onClick passes them to
	 * the listener, if one is set.
	 */
	protected ArrayList<CharacterStyle> getTagSpans(String tag) 
	{
		ArrayList<CharacterStyle> list = null;
		if(tagStyles.containsKey(tag))
		{
			list = new ArrayList<CharacterStyle>();
			FeedClickableSpan clickableSpan = new FeedClickableSpan()
			{
				public void onClick(View widget)
				{
					if(l != null)
						l.onTextClicked(getTag(), getToken());
				}
			};
	    	clickableSpan.setColor(tagStyles.get(tag));
	        list.add(clickableSpan);			
		} 
		return list;
	}
	
	private int getFeedTypeByTag(String tag)
	{
		// Returns 0 for atfeed and 1 for every other tag, which here means topicfeed.
		return (tag.toLowerCase(Locale.getDefault()).equals("atfeed")) 
				? 0 : 1;
	}
	
	public void setTextClickedListener(FeedTextClickedListener l)
	{
		this.l = l;
	}

}
