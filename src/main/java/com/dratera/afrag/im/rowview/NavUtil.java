/*
 * Routes a tap on a shared-news chat message to the screen that matches its class id. The message
 * overload unpacks the attachment and message body and hands them to the explicit overload, which
 * switches on the class id. For class 3 it first builds a forward-news protobuf, so the link
 * handler receives the title, description, picture and publisher along with the URL. The private
 * builder turns null strings into empty ones and attaches a publisher card only when a publisher
 * id or name is known.
 */
package com.dratera.afrag.im.rowview;

import android.content.Context;
import android.content.Intent;

import com.dratera.afrag.UriMgr;
import com.dratera.android.blog.webview.ActivityWebViewActivity;
import com.dratera.android.blog.webview.InfoBrowseActivity;
import com.dratera.android.blog.webview.MobileReportActivity;
import com.dratera.android.util.IMLinkMovementMethod;
import com.dratera.improtocol.data.IMAttachment;
import com.dratera.improtocol.data.IMMessage;
import com.dratera.improtocol.data.IMUser;
import com.dratera.improtocol.proto.ZHMessageForwardNewsProto;
import com.dratera.improtocol.proto.ZHUserVCardLiteProto;
import com.dratera.lib.util.StringUtil;

public class NavUtil {
    /**
     * The message body is passed as the title, and the attachment is dereferenced directly, so msg
     * must carry an attachment.
     */
    public static void showNewsDetail(Context context, IMUser userOther, IMMessage msg) {
    	IMAttachment attach = msg.getAttachMent();
    	showNewsDetail(context, userOther, attach.getClassId(), attach.getNewsUrl(), 
    			msg.messageBody, attach.getNewsDesc(), attach.getNewsPicUrl(), attach.getFromId(), attach.getFrom());
    }

    public static void showNewsDetail(Context context, IMUser userOther, int clsId, String urlStr, 
    		String title, String desc, String picUrl, long fromId, String from) {
        // Class ids 1, 2, 3, 5 and 6 each have their own destination; any other id, 4 included,
        // falls through to the generic URI handler.
        switch (clsId) {
            case 1:
                Intent intentMobileWeb = new Intent();
                intentMobileWeb.setClass(context, MobileReportActivity.class);
                intentMobileWeb.putExtra("classId", clsId);
                // For class 1 urlStr must hold a decimal number, because Long.valueOf throws
                // NumberFormatException otherwise; for example "1024" becomes webview id 1024.
                intentMobileWeb.putExtra("webviewId", Long.valueOf(urlStr));
                context.startActivity(intentMobileWeb);
                break;
            case 2:
                Intent intentInfoBrowser = new Intent();
                intentInfoBrowser.setClass(context, InfoBrowseActivity.class);
                intentInfoBrowser.putExtra("classId", clsId);
                intentInfoBrowser.putExtra("infourl", urlStr);
                context.startActivity(intentInfoBrowser);
                break;
            case 3:
            	// Passing true lets a missing publisher be filled in from the conversation
            	// partner.
            	ZHMessageForwardNewsProto.ZHMessageForwardNews news = getForwardNews(userOther, clsId, urlStr, title, desc, picUrl, fromId, from, true);
				IMLinkMovementMethod.onNewsURIClicked(urlStr, context, news);
            	break;
            case 5:
                String resUri = urlStr;
                UriMgr.instance().viewRes(context, resUri);
                break;
            case 6:
                Intent intentWeb = new Intent(context, ActivityWebViewActivity.class);
                intentWeb.putExtra("url", urlStr);
                intentWeb.putExtra("url_is_valid", true);
                context.startActivity(intentWeb);
                break;
            default:
                IMLinkMovementMethod.onURIClicked(urlStr, context);
                break;
        }
    }

	/**
	 * Protobuf setters reject null, so every string is replaced by "" before it is set.
	 */
	private static ZHMessageForwardNewsProto.ZHMessageForwardNews getForwardNews(IMUser user,
			int clsId, String urlStr, String title, String desc, String picUrl,
			long fromId, String from, boolean generateFromId) {
		ZHMessageForwardNewsProto.ZHMessageForwardNews.Builder builder = ZHMessageForwardNewsProto.ZHMessageForwardNews.newBuilder();
		builder.setTitle((title == null ? "" : title));
		builder.setPicurl((picUrl == null ? "" : picUrl));
		builder.setNewsUrl((urlStr == null ? "" : urlStr));
		builder.setDesc((desc == null ? "" : desc));
		builder.setClassId(clsId);
		
		if (generateFromId) {
			// Substitution happens when the id is negative or the name is empty, and the partner's
			// user type is 99. Both the id and the name are then taken from the partner, replacing
			// whichever one was present. For example, fromId -1 with from "A" and a type-99
			// partner with id 42 gives publisher 42 under the partner's nickname.
			if ((fromId < 0 || StringUtil.isNullOrEmpty(from)) &&
				user != null && user.getUserType() == 99) {
				fromId = user.userId;
				from = user.nickname;
			}
		}
		
		// A publisher card is added when the id is positive or the name is non-empty. fromId 0
		// with an empty name gives no card, while fromId -1 with name "A" gives a card with uid -1
		// named "A".
		if (fromId > 0 || !StringUtil.isNullOrEmpty(from)) {
			from = (from == null? "" : from);
			ZHUserVCardLiteProto.ZHUserVCardLite cvardLite = ZHUserVCardLiteProto.ZHUserVCardLite.newBuilder().setUid(fromId).setNickname(from).build();
			builder.setPublisher(cvardLite);
		}
		return builder.build();
	}
}
