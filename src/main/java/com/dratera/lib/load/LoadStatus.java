package com.dratera.lib.load;

/**
 * Status codes stored on load records; the two specific errors, 21 and 22, sit just above ERROR
 * (20).
 */
public interface LoadStatus {

	public static final int WAIT = 1;
	
	public static final int LOADING = 10;
	
	public static final int ERROR = 20;
	
	public static final int FINISH = 30;
	
	public static final int ERROR_FILE_MISS = 21;
	
	public static final int ERROR_NETWORK = 22;
}
