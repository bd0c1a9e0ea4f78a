/*
 * Plain holder for one cached web page: its key, time fields, content length, parsed content and
 * the path of its stored file.
 */
package com.dratera.lib.dto.info;

public class ZHWebviewCache {
	public String key;// 链接 key
	public long timestamp;

	public long lastVisted;
	public long created;
	public long maxAge;
	public long contentLength;

	public ZHWebviewData content;

	public String filepath;// 储存文件路径
}
