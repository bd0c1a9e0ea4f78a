/*
 * Column detail page data that reuses the webview payload of its parent and, when building HTML,
 * adds the comment and repost counts of the attached feed.
 */
package com.dratera.android.dto.info;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.square.SquareFeed;
import com.dratera.lib.dto.info.ZHWebviewData;

/**
 * 优质教育家专栏详情
 */
public class ZHBlogWebData extends ZHWebviewData {

    /**
     * 数据序列化
     **/
    private static final long serialVersionUID = 6809418870669507732L;

    @SerializedName("feed")
    public SquareFeed feedNew; // 返回的feed内容

    public ZHBlogWebData() {
    }

    /**
     * 重载原生函数=> 获取jsonhtml（主要添加了含feed详情的html代码）
     *
     * @param width
     */
    @Override
    public String getJsonHtml(String title, int width, int height) {
        int commentcount = 0;
        int transmitcount = 0;
        // Counts stay 0 when there is no feed or a count is not positive, so negative values never
        // reach the HTML.
        if (feedNew != null && feedNew.commentCount > 0) {
            commentcount = feedNew.commentCount;
        }
        if (feedNew != null && feedNew.transpondCount > 0) {
            transmitcount = feedNew.transpondCount;
        }
        return json.content.toHtml(title, width, height,
                commentcount, transmitcount, readCount);
    }

}
