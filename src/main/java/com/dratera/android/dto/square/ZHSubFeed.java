package com.dratera.android.dto.square;

import java.io.Serializable;

/**
 * A feed named inside another feed's text ("id|name" in a tag), carried by the span that opens it.
 */
public class ZHSubFeed implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private int feedType;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFeedType(int feedType) {
		this.feedType = feedType;
	}
}
