/*
 * Holds a page payload mapped by Gson that carries html, css and js template blobs, a structured
 * json article object, or both. hasContent reports whether either usable form is present.
 * getJsonHtml renders the json form, passing this payload's read count.
 */
package com.dratera.lib.dto.info;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;

public class ZHWebviewData implements Serializable{
    private static final long serialVersionUID = 6809418870669507732L;
    
    @SerializedName("id")
    public long id;
    
    @SerializedName("classid")
    public long classId;

    @SerializedName("is_longarticle")
    public int type; // 文章类型
    
    @SerializedName("read_count")
    public int readCount; // 阅读数

    @SerializedName("html")
    public ZHWebviewBlob html; // html模板
    
    @SerializedName("css")
    public ZHWebviewBlob css; // css模板

    @SerializedName("js")
    public ZHWebviewBlob js; //  js模板
    
    @SerializedName("share_url")
    public String share_url;

    @SerializedName("json")
    public InfoData json; // 长文章正文对象

    @SerializedName("summary")
    public String summary; // 摘要
    
    @SerializedName("picurl")
    public String picurl; // 图标

    /**
     * True when the html blob has non-empty content or json has a content object; css and js are
     * not checked.
     */
    public boolean hasContent() {
        boolean hasHtml = (html != null && !StringUtil.isNullOrEmpty(html.content));
        boolean hasJson = (json != null && json.content != null);
        return hasHtml || hasJson;
    }
    
    /**
     * Needs json and json.content to be non-null, which hasContent confirms for the json form;
     * otherwise this throws NullPointerException.
     */
    public String getJsonHtml(String title, int width, int height) {
        return json.content.toHtml(title, width, height, 0, 0, readCount);
    }
}
