/*
 * Result of one ranged download request; isfinished == 1 ends the job, otherwise endIndex and
 * totalSize are stored.
 */
package com.dratera.lib.load;

import java.io.Serializable;

public class DownloadFileRes implements Serializable {
	private static final long serialVersionUID = 6241097933750821453L;
	public long contentLength;
	public int isfinished;
	public int endIndex;
	public long totalSize;
	public int startIndex;
	
}
