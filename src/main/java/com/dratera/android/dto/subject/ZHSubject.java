/*
 * Gson-mapped subject with a description, numeric id, version string, picture, title, url and a
 * list of sections. Field names differ from the JSON keys; for example, topicnum fills version and
 * topicdesc fills desc.
 */
package com.dratera.android.dto.subject;

import com.google.gson.annotations.SerializedName;
import com.dratera.android.dto.ZHSection;

import java.io.Serializable;
import java.util.ArrayList;

public class ZHSubject implements Serializable {

	private static final long serialVersionUID = -5437640981487954413L;

	@SerializedName("topicdesc")
	public String desc;

	@SerializedName("topicid")
	public int id;

	@SerializedName("topicnum")
	public String version;

	@SerializedName("topicpic")
	public String pic;

	@SerializedName("sections")
	public ArrayList<ZHSection> sections;

	@SerializedName("topictitle")
	public String title;

	@SerializedName("topicurl")
	public String url;

}
