/*
 * Integer error codes for the IM protocol layer, numbered from zero.
 */
package com.dratera.improtocol;

public class IMErrorCode {

	/**
	 * 无错误
	 */
	public static final int EIMErrorCodeNone = 0;
	
	/**
	 * 连接后台代理服务器DNS解析失败
	 */
	public static final int EIMErrorCodeDNSResolveFailed = 1;
}
