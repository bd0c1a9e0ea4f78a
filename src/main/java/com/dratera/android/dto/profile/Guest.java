/*
 * A visitor record holding the visiting user, three has_ flags and the visit time, which it
 * formats for display.
 */
package com.dratera.android.dto.profile;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.user.ZHUser;
import com.dratera.lib.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

public class Guest implements Serializable {

    /**
     * 序列号
     */
    private static final long serialVersionUID = 1L;

    /**
     * 内容模型
     */
    @SerializedName("user")
    public ZHUser user;


    @SerializedName("has_person")
    public boolean has_person;

    @SerializedName("has_ent")
    public boolean has_ent;

    @SerializedName("has_sup")
    public boolean has_sup;

    @SerializedName("vtime")
    public long visitTime;

    public String getVisitTime() {
        String time = "";
        // Zero or a negative time yields an empty string; otherwise the value is taken as seconds,
        // e.g. 1500 becomes 1,500,000 ms before formatting.
        if(visitTime > 0) {
            // 秒转毫秒
            Date date = new Date(visitTime * 1000L);
            time = StringUtil.convertFrom(date);
        }
        return time;
    }

    public Guest() {

    }
}
