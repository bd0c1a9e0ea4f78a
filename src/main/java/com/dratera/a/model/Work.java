package com.dratera.a.model;

/**
 * One past position in an application to become an expert (TobeProSubInfo.work); Gson writes the
 * field names as the JSON keys.
 */
public class Work {
	public String company;
	public String position;
	public String years;
}
