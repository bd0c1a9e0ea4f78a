package com.dratera.afrag.view;

/**
 * One tag of a {@link TagCloudLinkView}: its id (given back on selection) and its text.
 */
public class Tag {

	private final int id;
	private final String text;

	public Tag(int id, String text) {
		this.id = id;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}
