package com.dratera.a.model;

import java.util.List;

/**
 * An application to become an expert, sent as the JSON "tobepro" parameter of
 * m_expert/expert_request_do. Gson writes the field names as the JSON keys; work is the list of
 * past positions.
 */
public class TobeProSubInfo {
	private String name;
	private String address;
	private String language;
	private String cost;
	private String expert;
	private String time_long;
	private String skill;
	private String skill_detail;
	private List<Work> work;

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public void setWork(List<Work> work) {
		this.work = work;
	}
}
