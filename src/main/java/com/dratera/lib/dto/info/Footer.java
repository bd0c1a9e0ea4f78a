/*
 * Renders a footer link as a list item. The anchor points at the app scheme's onInfoClicked target
 * and carries the original url in the infourl query parameter, with the link text escaped.
 */
package com.dratera.lib.dto.info;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.StaticWrapper;

import java.io.Serializable;

public class Footer implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("url")
    public String url; // 链接

    @SerializedName("text")
    public String text; // 描述

    public StringBuilder toHtml(StringBuilder sb) {
        if (sb == null) {

            sb = new StringBuilder();
        }
        // The url is percent-encoded for the query string and then HTML-escaped for the attribute;
        // for example "a&b" becomes "a%26b", which has nothing left to escape.
        String infourl = String.format("%s://onInfoClicked?infourl=%s",
                StaticWrapper.GetSchemaString(), encode(Uri.encode(url)));

        sb.append("<li>");
        sb.append(String.format("<a href=\"%s\">%s</a>", infourl, encode(text)));
        sb.append("</li>");
        return sb;
    }

    private static String encode(String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }
}
