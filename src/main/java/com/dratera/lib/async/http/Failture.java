/*
 * Holds the response content and the Throwable that describe a failed request.
 */
package com.dratera.lib.async.http;

public class Failture {
	
	private String content;
	
	private Throwable e;
	
	public Failture(String content,Throwable e) {
		this.content = content;
		this.e=e;
	}
	
	public String getContent(){
		return  content;
	}

	public Throwable getException() {
		return  e;
	}
	

}
