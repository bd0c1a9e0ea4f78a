/*
 * Gson-mapped record of one feed action: its act time, the feed's own time (JSON key time, stored
 * in weibo_time), the feed id and the nested feed.
 */
package com.dratera.android.dto.subject;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.square.SquareFeed;

import java.io.Serializable;

public class ActionFeed implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("act_time")
	public long act_time;

	@SerializedName("time")
	public long weibo_time;

	@SerializedName("weibo_id")
	public long weibo_id;

	@SerializedName("feed")
	public SquareFeed feed;

}
