package com.dratera.lib.task;

/**
 * An error a server (or the IM session) reported: its status code, optional warning code and
 * description. getMessage() gives the description.
 */
public class ZHException extends Exception {

	private static final long serialVersionUID = 1L;

	public int status_code;

	public int warning_code;

	public String desc;

	public ZHException(int statusCode, String desc) {
		this(statusCode, 0, desc);
	}

	public ZHException(int statusCode, int warningCode, String desc) {
		super(desc);
		this.status_code = statusCode;
		this.warning_code = warningCode;
		this.desc = desc;
	}

	@Override
	public String toString() {
		return "ZHException[" + status_code + "/" + warning_code + "]: " + desc;
	}
}
