package com.dratera.lib.load;

/**
 * Priority levels for load jobs; the upload entry points turn any negative priority into HIGH.
 */
public interface LoadPriority {
	public static final int HIGH = 1;

	public static final int NORMAL = 2;

	public static final int LOW = 3;
}
