/*
 * Static file and network helpers. saveDataToFile writes a byte array and reports failure as
 * false, logging instead of throwing. isNetworkAvailable turns the active network into an int
 * code.
 */
package com.dratera.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Tools {

	/**
	 * Writes the bytes to dir/fileName, creating the directory; returns whether it succeeded.
	 */
	public static boolean saveDataToFile(String dir, String fileName, byte[] data) {
		if (dir == null || fileName == null || data == null) {
			return false;
		}
		File folder = new File(dir);
		// Directories are created only when missing; a failed mkdirs returns false before any file
		// is opened.
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			// An existing file of that name is overwritten, not appended to.
			out = new FileOutputStream(new File(folder, fileName));
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			MLog.e("Tools", "save " + fileName, e);
			return false;
		} finally {
			// Closing runs even after a failed write; a close error is only logged and does not
			// change the result already returned.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					MLog.e("Tools", "close " + fileName, e);
				}
			}
		}
	}

	/**
	 * 0 when there is no connected network, 1 on mobile data, 2 on wifi, 3 on any other
	 * connection.
	 */
	public static int isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as no network, code 0.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		switch (info.getType()) {
			case ConnectivityManager.TYPE_MOBILE:
				return 1;
			case ConnectivityManager.TYPE_WIFI:
				return 2;
			default:
				return 3;
		}
	}
}
