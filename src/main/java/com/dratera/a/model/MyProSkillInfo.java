package com.dratera.a.model;

/**
 * The edited skill of an expert, sent as the JSON "tobepro" parameter of m_expert/edit_skill_do.
 * Gson writes the field names as the JSON keys: name, language, cost (price per minute), expert
 * (the expert field id), time_long (years), skill (title) and skill_detail.
 */
public class MyProSkillInfo {
	private String name;
	private String language;
	private String cost;
	private String expert;
	private String time_long;
	private String skill;
	private String skill_detail;

	public void setName(String name) {
		this.name = name;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setExpert(String expert) {
		this.expert = expert;
	}

	public void setTime_long(String time_long) {
		this.time_long = time_long;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public void setSkill_detail(String skill_detail) {
		this.skill_detail = skill_detail;
	}
}
