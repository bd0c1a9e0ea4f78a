/*
 * Turns a title and a description into one styled Spanned. Both strings are HTML-escaped and
 * wrapped in custom TopicTitle and TopicDesc tags, optionally with an inline image given as a
 * drawable resource id, then parsed by Html.fromHtml. The tag handler notes the output length at
 * each opening tag. At each closing tag it spans the text since then, bold with two trailing
 * newlines for the title or with the description appearance for the description. The image getter
 * reads the img src back as a resource id, and R.id.invalidResId marks "no image".
 */
package com.dratera.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.zenlato.app.R;
import com.dratera.android.blog.DrateRaApplication;
import com.dratera.lib.util.MLog;

import org.xml.sax.XMLReader;

public class InfoStyle
{
    /**
     * One getter is shared by all calls; it keeps no state.
     */
    private static MyImageGetter imageGetter = new MyImageGetter();
    
    private final static class MyImageGetter implements Html.ImageGetter
    {
        @Override
        public Drawable getDrawable(String source)
        {
            Drawable drawable = null;
            // The src is the decimal resource id written by getInfoStyleSpan, so parseInt succeeds
            // on strings built here.
            int res = Integer.parseInt(source);
            if ( res == R.id.invalidResId )
            {
                drawable = null;
            }
            else
            {
                drawable = DrateRaApplication.APP_RESOURCE.getDrawable(res);
                // A drawable with no bounds has zero size, so bounds are set to its intrinsic
                // size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
                
                MLog.d("inoficon", drawable.getIntrinsicWidth() +" "+drawable.getIntrinsicHeight());
            }
            
            return drawable;
        }
        
    }
    
    public static Spanned getInfoStyleSpan(String title, String desc)
    {
        return getInfoStyleSpan( title, desc, R.id.invalidResId);
    }
    
    public static Spanned getInfoStyleSpan(String title, String desc, int resId)
    {
        String source = "<h/>";
        source += "<TopicTitle>";
        // Escaping turns <, > and & in user text into entities, so that text cannot open tags the
        // handler would style.
        source += TextUtils.htmlEncode(title);
        source += "</TopicTitle>";
        if ( resId != R.id.invalidResId )
        {
            // Omitted for the invalid id, so the image getter never sees the sentinel from this
            // path.
            source += "<img src='" + String.valueOf(resId) + "'/> ";
        }
        
        source += "<TopicDesc>";
        source += TextUtils.htmlEncode(desc);
        source += "</TopicDesc>";
        // Each call creates a new handler because the handler keeps indices between its callbacks.
        return Html.fromHtml(source, imageGetter, new TopicTagHandler());
    }
    

    protected static class TopicTagHandler implements Html.TagHandler
    {
        public static final String ZHTopicTagTitle = "TopicTitle";
        public static final String ZHFeedTagDesc = "TopicDesc";
        
        /**
         * One start/stop pair is enough because the two tags are emitted one after the other,
         * never nested.
         */
        private int startIndex = 0;
        private int stopIndex = 0;
        
        @Override
        public void handleTag(boolean opening, String tag, Editable output,
                                XMLReader xmlReader)
        {
            
            if(opening)
            {
                startIndex = output.length();
            }else{
                stopIndex = output.length();

                if(tag.equals(ZHTopicTagTitle)){
                    
                    output.setSpan(new TopicAppearanceSpan(
                            DrateRaApplication.APP_CONTEXT,
                            R.style.Topic_Title_Text), startIndex,
                            stopIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The newlines are appended after the span is set with EXCLUSIVE_EXCLUSIVE, so
                    // they stay outside the bold title style.
                    output.append("\n\n");
                }else  if(tag.equals(ZHFeedTagDesc)){
                    output.setSpan(new TextAppearanceSpan(
                            DrateRaApplication.APP_CONTEXT,
                            R.style.Topic_Desc_Text), startIndex,
                            stopIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
               
            }
        }
        

    }
    
    protected static class TopicAppearanceSpan extends TextAppearanceSpan {

        public TopicAppearanceSpan(Context context, int appearance) {
            super(context, appearance);
        }
        
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Runs after the style's own appearance is applied, so bold overrides whatever
            // typeface the style set.
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
    
}
