/*
 * Holds an article body mapped by Gson and writes it as HTML into the builder it is given. It
 * writes the HTML-escaped summary div first. Then it writes a body marker div, each paragraph's
 * own markup in list order into the same builder, and two line breaks. A null builder starts a new
 * one.
 */
package com.dratera.lib.dto.info;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class Body implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("abstract")
    public String summary; // 摘要

    @SerializedName("paragraph")
    public ArrayList<Paragraph> paragraph; // 段落


    /**
     * Returns the builder written to. If the summary is empty and there are no paragraphs, nothing
     * is appended. Paragraph.toHtml returns the same builder it receives when that builder is
     * non-null, so the reassignment keeps one buffer.
     */
    public StringBuilder toHtml(StringBuilder sb) {
        if (sb == null) {

            sb = new StringBuilder();
        }
        if (!StringUtil.isNullOrEmpty(summary)) {
            String summaryTag = "<div class=\"ren1\">" + "%s" + "</div>";
            sb.append(String.format(summaryTag, encode(summary)));
        }
        if (paragraph != null && paragraph.size() > 0) {
            sb.append("<div class=\"zhengwen\">&#3;</div><div class=\"clear\"></div>");
            for (Paragraph p : paragraph) {
                sb = p.toHtml(sb);
            }
            sb.append("<br>");
            sb.append("<br>");
        }
        return sb;
    }

    private static String encode(String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }
}
