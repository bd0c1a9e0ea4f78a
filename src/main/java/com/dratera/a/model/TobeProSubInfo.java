package com.dratera.a.model;

import java.util.List;

/**
 * An application to become an expert, sent as the JSON "tobepro" parameter of
 * m_expert/expert_request_do: the skill (MyProSkillInfo's keys) with the applicant's address and
 * work, the list of past positions. Gson writes the field names as the JSON keys.
 */
public class TobeProSubInfo extends MyProSkillInfo {
	private String address;
	private List<Work> work;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setWork(List<Work> work) {
		this.work = work;
	}
}
