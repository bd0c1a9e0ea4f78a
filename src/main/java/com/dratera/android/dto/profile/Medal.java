/*
 * A medal as parsed by Gson: id, title, description and small, large and feed icon URLs, with
 * field names matching the JSON keys.
 */
package com.dratera.android.dto.profile;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Medal implements Serializable {
    private static final long serialVersionUID = -160362415542333290L;

    @SerializedName("medal_id")
    public int medal_id;

    @SerializedName("icon_url")
    public String icon_url;

    @SerializedName("big_icon_url")
    public String big_icon_url;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("feed_icon_url")
    public String feed_icon_url;
}
