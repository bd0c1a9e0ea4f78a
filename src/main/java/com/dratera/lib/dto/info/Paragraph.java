/*
 * Renders one paragraph's text and media. When the text is non-empty, every media item uses the
 * small layout inside a single floatRight wrapper, followed by the escaped text and a clear div.
 * Without text the media render full size and no text block is written.
 */
package com.dratera.lib.dto.info;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class Paragraph implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("text")
    public String text;

    @SerializedName("media")
    public ArrayList<Media> media;
    public StringBuilder toHtml(StringBuilder sb) {
        if (sb == null) {

            sb = new StringBuilder();
        }
        // Example: text "Hi" with two media gives the wrapper div, two small images, the closing
        // div, then the zhengwen div holding Hi.
        boolean isSmallMedia = false;
        if (!StringUtil.isNullOrEmpty(text)) {
            isSmallMedia = true;
        }
        if (media != null && media.size() > 0) {

            if (isSmallMedia) {
                sb.append("<div class=\"floatRight smallPic\">");
            }
            for (Media m : media) {
                sb = m.toHtml(sb, isSmallMedia);
            }
            if (isSmallMedia) {
                sb = sb.append("</div>");
            }
        }
            // The text block comes after any media wrapper and ends with a clear div. It is also
            // written when the media list is null or empty.
            if (isSmallMedia)
            {
                sb.append(String
                        .format("<div class=\"zhengwen\">%s</div>" +
                                "<div class=\"clear\"></div>", encode(text)));
            }


        return sb;
    }

    private static String encode(String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }
}
