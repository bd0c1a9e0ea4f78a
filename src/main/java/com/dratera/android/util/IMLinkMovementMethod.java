/*
 * Handles taps on URL spans in a TextView. On a short tap it finds the character under the finger
 * and opens http links in a web view screen or hands "zhislandim" links to UriMgr; all other
 * events go to the stock LinkMovementMethod. Static helpers build the web view intent from a URL
 * string: they add a scheme when the URL has no host and append a csk query parameter for one
 * https host. Other helpers start a phone call or a news web view that carries a forwarded news
 * proto. Each instance keeps the Context it needs to start activities.
 */
package com.dratera.android.util;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.Toast;

import com.dratera.afrag.UriMgr;
import com.dratera.android.blog.CallPhone;
import com.dratera.android.blog.webview.NewsWebViewActivity;
import com.dratera.android.blog.webview.WebViewActivity;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.lib.util.StringUtil;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 当点击链接的时候，可以处理自定以的Schema zhislandim为自定义schema
 */
public class IMLinkMovementMethod extends LinkMovementMethod  
{   
	
	/**
	 * Every startActivity and UriMgr call made from touch handling uses this Context, so it is
	 * kept for the life of the instance.
	 */
	private final Context mContext;
	
	public IMLinkMovementMethod(Context ctx) {
		super();
		mContext = ctx;
	}

    @Deprecated
    public static MovementMethod getInstance() {
        // Construct an instance with a Context instead; this static accessor always throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("cannot call this method, please new it directly");
    }

    public boolean onTouchEvent(TextView widget, Spannable buffer,
                MotionEvent event) {
    	boolean handled = false;
    	int action = event.getAction();

    	if (action == MotionEvent.ACTION_UP) {
    		// This is the press duration from down to up. Past the long-press timeout minus 10 ms
    		// the UP is consumed without opening anything; with a 500 ms timeout, any press longer
    		// than 490 ms is swallowed.
    		long time = event.getEventTime() - event.getDownTime();
    		if(time > (ViewConfiguration.getLongPressTimeout() - 10)){
    			return true;
    		}

    		
    		int x = (int) event.getX();
    		int y = (int) event.getY();

    		// This turns the view-relative touch point into layout coordinates by removing padding
    		// and adding scroll. For example, y 40 with top padding 10 and scrollY 100 gives
    		// layout y 130.
    		x -= widget.getTotalPaddingLeft();
    		y -= widget.getTotalPaddingTop();

    		x += widget.getScrollX();
    		y += widget.getScrollY();

    		android.text.Layout layout = widget.getLayout();
    		int line = layout.getLineForVertical(y);
    		int off = layout.getOffsetForHorizontal(line, x);

    		// The spans covering the touched offset. When several overlap, only the first is used.
    		URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
    		if (link.length != 0) {
    			String rel = link[0].getURL();
    			int start = buffer.getSpanStart(link[0]);
    			int end = buffer.getSpanEnd(link[0]);
    			String desc = buffer.subSequence(start, end).toString();
    			// A link matching neither prefix is still marked handled, so the tap is consumed
    			// without calling super.
    			if(rel.startsWith("http") || rel.startsWith("https")){
    				IMLinkMovementMethod.onURIClicked(rel, mContext);
    			}else if(rel.startsWith("zhislandim")){
    				UriMgr.instance().viewRes(mContext, rel, desc);
    			}
    			
    			handled = true;
    		}
    	}

    	if (handled)
    		return true;

        // Non-UP events and taps away from a link reach LinkMovementMethod unchanged.
        return super.onTouchEvent(widget, buffer, event);
    } 
    
    /**
     * Nothing starts when the URL cannot be parsed, because the helper then returns null.
     */
    public static void onURIClicked(String data, Context context) {  
		Intent i = getURIClickedIntent(data,context ,WebViewActivity.class);
		if(i != null){
			context.startActivity(i);
		}    	
    }
    
    /**
     * Any exception from startActivity is caught, for example when no app can handle the call
     * intent. The user then sees a long toast placed 50 px below the top edge.
     */
    public static void onNumberClicked(String data, Context context) {  
        Intent i = CallPhone.call(data);
		try {
			context.startActivity(i);
		} catch (Exception e) {
			Toast toast = Toast.makeText(context, "该设备不支持拨打电话功能", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, 50); 
			toast.show();
		}
    }
    
    public static void onNewsURIClicked(String data, Context context, ZHMessageForwardNewsProto.ZHMessageForwardNews si) {  
		Intent i = getURIClickedIntent(data,context ,NewsWebViewActivity.class);
		if(i != null){
			i.putExtra("news", si);
			context.startActivity(i);
		}    	
    }
    
    
    /**
     * Builds an intent for cls with "url" (csk appended for the matching host), "original_url"
     * (the string after any scheme prefixing) and "url_is_valid" true. It returns null only when
     * either parse throws URISyntaxException.
     */
    private static Intent getURIClickedIntent(String data, Context context,Class<?> cls){
    	try {
			URI myUri = new URI(data);
			String host = myUri.getHost();
			// A string without a scheme parses with a null host. It is passed through
			// StringUtil.UrlAppendSchema and then parsed again.
			if(host == null)
			{
				data = StringUtil.UrlAppendSchema(data);
			}
			myUri = new URI(data);
			host = myUri.getHost();
			Intent i = new Intent(context, cls);
			// Exact, case-sensitive match. Any other host, including "dratera.com" without www,
			// gets no csk.
			if(host != null && host.equals("www.dratera.com") && "https".equalsIgnoreCase(myUri.getScheme())){
				String csk = ZHGlobalString.getCsk();
	    		String url = StringUtil.UrlByAppendQuery(data, "csk="+csk);
	    		i.putExtra("url", url);
			}else{
				i.putExtra("url", data);
			}
			// The original URL never carries the csk parameter, even when "url" does.
			i.putExtra("original_url", data);
			i.putExtra("url_is_valid", true);
			
			return i;
		} catch (URISyntaxException exp) {
			exp.printStackTrace();
		}
		return null;
    	
    }
    
}
