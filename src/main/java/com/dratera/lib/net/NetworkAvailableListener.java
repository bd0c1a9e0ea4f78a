package com.dratera.lib.net;

/**
 * Told by {@link ConnectionManager} when the device gains or loses its network connection.
 */
public interface NetworkAvailableListener {
	void onNetworkAvailableChanged(boolean available);
}
