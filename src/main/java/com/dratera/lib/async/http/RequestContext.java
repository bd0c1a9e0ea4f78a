/*
 * Bundles the URL, request parameters and header map for one request, along with a public priority
 * that starts at 0.
 */
package com.dratera.lib.async.http;

import java.util.Map;

public class RequestContext {
    
    /**
     * 请求优先级
     */
    public int priority = 0;

	private RequestParams params;
	
	private String url;
	
	private Map<String, String> headers;
	
	/**
	 * The params and headers references are stored as given, not copied.
	 */
	public RequestContext(String url,RequestParams params,Map<String, String> headers) {
		this.url = url;
		this.params = params;
		this.headers = headers;
	}
	
	public Map<String, String> getHeaders(){
		return headers;
	}
	
	public String getUrl() {
		return url;
	}
	
	public RequestParams getParams(){
		return params;
	}

	
	
}
