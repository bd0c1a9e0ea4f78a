/*
 * Renders a recommender card mapped by Gson, in one of two forms. toHtml builds the full card:
 * avatar image, name and recommendation text, on a background color drawn at random from three
 * choices, all inside a link to the app scheme's recommend target. toHtmlForIm writes only a span
 * with the recommender's name. The uid and title fields are not used by either form.
 */
package com.dratera.lib.dto.info;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.StaticWrapper;

import java.io.Serializable;
import java.util.Random;

public class Recommend implements Serializable {

    public static final String HOST = "recommend";
    private static final long serialVersionUID = 1L;
    private static final String[] COLORS = new String[] {"#eac461", "#7dbff1", "#a3ca60"};
    /**
     * A single shared generator, seeded once from uptime in milliseconds when the class loads,
     * picks the color for every card.
     */
    private static final Random RANDOM = new Random(SystemClock.uptimeMillis());

    @SerializedName("name")
    public String name; // 推荐人姓名

    @SerializedName("logo")
    public String logo; // 头像url

    @SerializedName("text")
    public String text; // 推荐语

    @SerializedName("uid")
    public long uid; // 推荐人uid

    @SerializedName("title")
    public String title;

    public StringBuilder toHtml(StringBuilder sb) {
        if (sb == null) {

            sb = new StringBuilder();
        }

        // nextInt(3) yields 0, 1 or 2, one index per entry in COLORS; changing the number of
        // colors needs this bound changed too.
        String color = COLORS[RANDOM.nextInt(3)];
        sb.append("<div class=\"referee_main\" style=\"background:" + color + "\">");
        String logoTag = "<div class=\"referee_head\"><img src=\"%s\" border=\"0\"> </div>";
        sb.append(String.format(logoTag, encode(logo)));
        // The href joins the scheme, a colon and two literal backslashes (four in the Java source)
        // before recommend.
        sb.append("<div class=\"referr_content\"><a href=\""
                + StaticWrapper.GetSchemaString() + ":\\\\recommend\">");
        String nameTag = "<div class=\"detail\"><span>推荐人：%s</span><strong>【点击查看】</strong></div>";
        sb.append(String.format(nameTag, encode(name)));
        String textTag = "<p>推荐语：%s</p>";
        sb.append(String.format(textTag, encode(text)));
        sb.append("</a></div></div>");
        return sb;
    }

    public StringBuilder toHtmlForIm(StringBuilder sb) {
        if (sb == null) {

            sb = new StringBuilder();
        }

        String tag = "<span class=\"tuijian\">推荐人：%s</span>";
        sb.append(String.format(tag, encode(name)));
        return sb;
    }

    private static String encode(String s) {
        return s == null ? null : TextUtils.htmlEncode(s);
    }
}
