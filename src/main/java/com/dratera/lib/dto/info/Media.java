/*
 * Renders one picture or video entry as HTML in one of two layouts. The large layout is a
 * full-width block. The small layout is a thumbnail that Paragraph places inside one shared
 * wrapper. Video entries become links to the app scheme's onVideoPlay target, with the escaped
 * video url as src, shown over a play icon. Pictures use the description as alt text, and in the
 * large layout also as a visible caption.
 */
package com.dratera.lib.dto.info;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.StaticWrapper;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;

public class Media implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("url")
    public String url; // 图片链接

    @SerializedName("video_url")
    public String video_url; // 视频链接

    @SerializedName("describe")
    public String describe; // 图片描述

    /**
     * isSmall picks the thumbnail layout. In the large layout the cases are tried in order: a
     * video url wins, otherwise a description gives a captioned image, otherwise a bare image is
     * written.
     */
    public StringBuilder toHtml(StringBuilder sb, boolean isSmall) {
        if (sb == null) {

            sb = new StringBuilder();
        }
        if (!isSmall) {
            if (!StringUtil.isNullOrEmpty(video_url)) {
                // The wrapper div and anchor stay open here, so the optional caption spans land
                // inside the link.
                sb.append(String
                        .format("<div class=\"article-img textCenter\"><a href=\"%s://onVideoPlay?src=%s\"><img src=\"%s\" /><span class=\"filter0\"><img src=\" webview_video_icon_big.png\" style=\" width:200px;\"  /></span>",
                                StaticWrapper.GetSchemaString(), encode(Uri.encode(video_url)),
                                encode(url)));
                // (1)有描述
                if (!StringUtil.isNullOrEmpty(describe)) {
                    // 图片 ， 第一层:filter , 第二层filter7
                    sb.append(String
                            .format("<span class=\"filter1\"></span><span class=\"filter\">&nbsp;</span><span class=\"filter7\">%s</span><span class=\"filter3\"></span>",
                                    encode(describe)));
                }
                // Closes the anchor and wrapper div opened above, whether or not a caption was
                // added.
                sb.append("</a></div>");
            } else if (!StringUtil.isNullOrEmpty(describe)) {
                sb.append(String
                        .format("<div class=\"article-img2 textCenter\"><img src=\"%s\" alt=\"%s\" /><span class=\"filter1\"></span><span class=\"filter\">&nbsp;</span><span class=\"filter7\">%s</span><span class=\"filter3\"></span></div>",
                                encode(url), encode(describe), encode(describe)));
            } else {
                sb.append(String
                        .format("<div class=\"article-img2 textCenter\"><img src=\"%s\" /></div>",
                                encode(url)));
            }
        } else {

            // In the small layout the description never appears as a caption. Videos drop it
            // entirely, and pictures use it only as alt text, which is empty instead of the word
            // null when the description is missing.
            if (!StringUtil.isNullOrEmpty(video_url)) {

                sb.append(String
                        .format("<div class=\"article-img1\"><a href=\"%s://onVideoPlay?src=%s\"><img src=\"%s\"/>" +
                                "<span class=\"filter5\"><img src=\"webview_video_icon.png\" " + "style=\"width:50px; height:50px\"></span>" +
                                "</a></div>", StaticWrapper.GetSchemaString(), encode(Uri.encode(video_url)), encode(url)));
            } else {
                // 图片 ， 第一层:filter4
                sb.append(String
                        .format("<div class=\"article-img1\"><img src=\"%s\" alt=\"%s\"/><span class=\"filter4\">&nbsp;</span></div>",
                                encode(url), describe != null ? encode(describe) : ""));
            }
        }
        return sb;
    }

    private static String encode(String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }

}
