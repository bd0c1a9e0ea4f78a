/*
 * Shared constants for load jobs: block sizes, media type codes, the text encoding name and the
 * HTTP range header names, plus a lookup from media type to file extension.
 */
package com.dratera.lib.load;

public class LoadConstants {

	/**
	 * 40960 bytes; uploadFileV2 uses it as the block size of each new record.
	 */
	public static final int RANGE_SIZE = 1024 * 40;

	// 定义大文件的分割大小，根据需要可调节
	public static final int BIG_FILE_BLOCK_SIZE = 1024 * 40;

	// for media message download
	public static final int MEDIA_TYPE_PICTURE = 0x20001;

	public static final int MEDIA_TYPE_AUDIO = 0x20002;

	public static final int MEDIA_TYPE_VIDEO = 0x20003;

	public static final int MEDIA_TYPE_LOCATION = 0x20004;

	// 新的im类型id
	public static final int IMMessageTypePicture = 0x020001;

	/**
	 * 0x020001 equals 0x20001, so these codes have the same values as the MEDIA_TYPE ones and hit
	 * the same switch cases; only the data-audio code is new.
	 */
	public static final int IMMessageTypeAudio = 0x020002;

	public static final int IMMessageTypeVideo = 0x020003;

	public static final int IMMessageTypeDataAudio = 0x020005;
	
	public static final String ENCODING = "UTF-8";
	
	/**
	 * Picture gives jpg, both audio codes give amr and video gives mp4; location and any unlisted
	 * type give null, which upload records then store as their extension.
	 */
	public static String getMediaMessageExt(int messageType) {
		switch (messageType) {
		case MEDIA_TYPE_PICTURE:
			return "jpg";
		case MEDIA_TYPE_AUDIO:
		case IMMessageTypeDataAudio:
			return "amr";
		case MEDIA_TYPE_VIDEO:
			return "mp4";
		}
		return null;
	}

	public static final String RANGE_REQ = "Range";

	public static final String RANGE_RES = "Content-Range";
}
