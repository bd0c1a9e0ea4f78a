package com.dratera.a.model;

/**
 * The signed-in expert's own skill, as m_expert/my_skill returns it. Gson-mapped: the JSON keys
 * are the field names, and fields missing from the JSON stay null.
 */
public class MySkillBean {
	/** The languages the expert speaks, one text (e.g. "普通话,英语"). */
	public String language;
	/** Price per minute, as entered. */
	public String price;
	/** Years of experience, as entered. */
	public String years;
	/** The id of the expert field (type tag) the skill belongs to. */
	public String type_tag_id;
	public String type_tag_title;
	public String title;
	public String desc;
}
