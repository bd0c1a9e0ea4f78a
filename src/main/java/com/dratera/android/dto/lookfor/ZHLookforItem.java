/*
 * One entry in a resource search list, wrapping a business ability and a display type.
 */
package com.dratera.android.dto.lookfor;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.business.ZHBusAbility;

import java.io.Serializable;

/**
 * 找资源
 */
public class ZHLookforItem implements Serializable {
    private static final long serialVersionUID = -6063282544889076911L;

    public static final int TYPE_BUSI_ABILITY = 0;
    public static final int TYPE_ASSIS = 1;
    public static final int TYPE_PERSON_ABILITY = 2;

    //此处描述的区分类型，是在同一个服务里面区分不同的展示

    @SerializedName("busability")
    public ZHBusAbility busiAbility;

    /**
     * Nothing here checks that the value is one of the TYPE_ constants; 0 results when the JSON
     * has no type.
     */
    @SerializedName("type")
    public int type;
}
