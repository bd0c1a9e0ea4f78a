/*
 * Renders an article header mapped by Gson, in one of two forms. toHtml builds the headline block:
 * escaped title, source and author labels, and a line with the read, comment and forward counts
 * plus the time. toHtmlForIm writes the title and time, and adds the source after two non-breaking
 * spaces only when it is set.
 */
package com.dratera.lib.dto.info;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Title implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("title")
    public String title; // 标题

    @SerializedName("time")
    public String time; // 发布时间

    @SerializedName("author")
    public String author; // 作者

    @SerializedName("from")
    public String from; // 来源

    public StringBuilder toHtml(StringBuilder sb, int commentCount,
                                int transpondCount, int readCount) {
        if (sb == null) {

            sb = new StringBuilder();
        }

        sb.append("<div class=\"headline_main\">");
        String titleTag = "<h2>%s</h2>";
        sb.append(String.format(titleTag, encode(title)));
        String sourceTag = "<div class=\"source\"><span class=\"address\">%s</span><span class=\"author\">%s</span></div>";
        // A null source or author leaves its span empty. An empty string still gets its label.
        String myFrom = (from == null ? "" : "来源：" + encode(from));
        String myAuthor = (author == null ? "" : "作者：" + encode(author));
        sb.append(String.format(sourceTag, myFrom, myAuthor));
        String info = "<div class=\"reading\"><span class=\"number\" id=\"info_counts\">阅读量：%d　评论：%d　转发：%d</span><span class=\"time\">%s</span></div>";
        // A missing time prints as the text null, because encode passes null through to
        // String.format.
        sb.append(String.format(info, readCount, commentCount, transpondCount, encode(time)));
        sb.append("</div>");
        return sb;
    }

    public StringBuilder toHtmlForIm(StringBuilder sb) {
        if (sb == null) {

            sb = new StringBuilder();
        }

        // Only a null source takes the shorter form; an empty source still adds the separator
        // spaces.
        if (from != null) {
            String tag = "<div class=\"periodical\">%s</div><div class=\"periodical periodical_div\">%s &nbsp;&nbsp;%s</div>";
            sb.append(String.format(tag, encode(title), encode(time), encode(from)));
        } else {
            String tag = "<div class=\"periodical\">%s</div><div class=\"periodical periodical_div\">%s</div>";
            sb.append(String.format(tag, encode(title), encode(time)));
        }
        return sb;
    }

    private static String encode(String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }
}
