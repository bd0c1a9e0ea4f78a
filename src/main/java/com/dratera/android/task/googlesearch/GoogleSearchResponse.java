/*
 * Gson model of the search reply envelope: a payload of type T, a numeric status and a text
 * detail.
 */
package com.dratera.android.task.googlesearch;

import com.google.gson.annotations.SerializedName;

/**
 * google搜索返回数据基类
 */
public class GoogleSearchResponse<T> {

	@SerializedName("responseData")
	public T data;

	/**
	 * GoogleSearchTask treats 200 as success and throws for any other value.
	 */
	@SerializedName("responseStatus")
	public int status_code;

	@SerializedName("responseDetails")
	public String status_desc;

}
