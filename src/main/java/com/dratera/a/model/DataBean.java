/*
 * Holds the warning code and description that the password-change and verification tasks
 * deserialize their replies into.
 */
package com.dratera.a.model;

public class DataBean {
	public String warning_code;
	public String warning_desc;
	public String getWarning_code() {
		return warning_code;
	}
	public void setWarning_code(String warning_code) {
		this.warning_code = warning_code;
	}
	public String getWarning_desc() {
		return warning_desc;
	}
	public void setWarning_desc(String warning_desc) {
		this.warning_desc = warning_desc;
	}
	
	
}
