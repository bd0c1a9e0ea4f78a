package com.dratera.lib.task;

/**
 * The envelope every API reply comes in:
 * {"status_code":0,"status_desc":"","warning_code":0,"warning_desc":"","data":...}. A status or
 * warning code above 0 is an error, described by the matching desc.
 */
public class ZHResponse<T> {

	public int status_code;

	public String status_desc;

	public int warning_code;

	public String warning_desc;

	public T data;
}
