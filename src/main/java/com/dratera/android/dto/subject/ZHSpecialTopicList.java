/*
 * Gson-mapped page of special topics. headers and talks both hold ZHSpecialTopic items, and
 * lastpage, lastmodify and ismodified carry the paging and change state that the response reports
 * for this page.
 */
package com.dratera.android.dto.subject;

import com.google.gson.annotations.SerializedName;
import com.dratera.lib.list.ZHPageData;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHSpecialTopicList extends
		ZHPageData<Long, ZHSpecialTopic> implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("headers")
	public ArrayList<ZHSpecialTopic> headers;

	@SerializedName("talks")
	public ArrayList<ZHSpecialTopic> talks;

	@SerializedName("lastpage")
	public int lastpage;

	@SerializedName("lastmodify")
	public long lastmodify;

	@SerializedName("ismodified")
	public boolean ismodified;

}
