/*
 * Wrapper whose only content is one GroupPicItem read from the picture key.
 */
package com.dratera.android.dto.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupPic implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("picture")
    public GroupPicItem picture;

}
