/*
 * Holds one supply or demand post parsed from JSON, plus two fields not read from JSON for
 * tracking a post being sent. getPostTime formats the post time, and getShareStr builds the text
 * shared for the post from its location and description.
 */
package com.dratera.android.dto.group3;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHCityInfo;
import com.dratera.android.dto.ZHPicture;
import com.dratera.android.dto.user.ZHNewUser;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 供求信息
 */
public class ZHIMSupplyDemand implements Serializable{
    private static final long serialVersionUID = 1551908127496138045L;
    @SerializedName("id")
    public long id;
    @SerializedName("user")
    public ZHNewUser user;
    @SerializedName("type")
    public int type;//0供  1求
    @SerializedName("title")
    public String title;
    @SerializedName("des")
    public String des;
    @SerializedName("pic_url")
    public ArrayList<ZHPicture> pic_url;
    @SerializedName("city_info")
    public ZHCityInfo city_info;
    @SerializedName("post_time")
    public long post_time;

    public long postToken;//发布时使用，标志这条信息
    public int postStatus;//发布时的状态

    public String getPostTime(){
        String str = "";
        // Zero or negative time gives the empty string; otherwise the value is multiplied by 1000
        // before formatting, so 1500 is passed as 1500000.
        if(post_time > 0){
            str = StringUtil.getTimeString(post_time * 1000);
        }

        return str;
    }

    public String getShareStr() {
        StringBuffer shareStr = new StringBuffer();
        if (city_info != null) {
            String location = city_info.getFullName();
            if (!StringUtil.isNullOrEmpty(location)) {
                // The location line ends in a newline and details come last without one, e.g.
                // "地点：X\n详情：Y"; with neither present the result is empty.
                shareStr.append("地点：" + location + "\n");
            }
        }
        if (!StringUtil.isNullOrEmpty(des)) {
            shareStr.append("详情：" + des);
        }

        return shareStr.toString();
    }

}
