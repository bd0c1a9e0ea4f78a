/*
 * Shared constants for file transfer: log tags, text encoding, block and range sizes, HTTP Range
 * header names and media-type codes.
 */
package com.dratera.android.file;

public class Constants {
	
	public static final String TAG = "upload";
	public static final String DOWN_TAG = "download";

	public static final String ENCODING = "UTF-8";
	// 大文件一块的大小
	public static final int BIG_FILE_BLOCK_SIZE = 20 * 1024;
	public static final int RANGE_SIZE = 10 * 1024;
	// 上传文件时Http请求属性
	public static final String RANGE_REQ = "Range";
	// 上传文件时Http响应属性
	public static final String RANGE_RES = "Content-Range";

	// 对应数据库中的category,表示上传的是图片
	public static final int MEDIA_TYPE_PICTURE = 1 << 17 | 0x1;
	// tag表示上传的是语音
	public static final int MEDIA_TYPE_AUDIO = 1 << 17 | 0x2;
	// tag表示上传的是视频
	public static final int MEDIA_TYPE_VIDEO = 1 << 17 | 0x3;
	// tag表示上传的是定位信息
	public static final int MEDIA_TYPE_LOCATION = 1 << 17 | 0x4;

}
