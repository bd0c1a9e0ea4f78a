package com.dratera.lib.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Builds the VIEW intent that opens a local file in another app, by the file's type.
 */
public class FileIntentUtil {

	private static FileIntentUtil instance;

	public static synchronized FileIntentUtil instance() {
		if (instance == null) {
			instance = new FileIntentUtil();
		}
		return instance;
	}

	public Intent getFileIntent(String path) {
		// A null path gives a null intent; otherwise the File overload decides.
		return path == null ? null : getFileIntent(new File(path));
	}

	/** Null when the file does not exist. */
	public Intent getFileIntent(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the intent be started from a non-activity context such as a service or the
		// application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getName()));
		return intent;
	}

	String getMimeType(String name) {
		int dot = name.lastIndexOf('.');
		String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		if (type != null) {
			return type;
		}
		// Reached only when MimeTypeMap knows no type for the extension; "docx" then maps to
		// application/msword.
		if (ext.equals("doc") || ext.equals("docx")) {
			return "application/msword";
		} else if (ext.equals("xls") || ext.equals("xlsx")) {
			return "application/vnd.ms-excel";
		} else if (ext.equals("ppt") || ext.equals("pptx")) {
			return "application/vnd.ms-powerpoint";
		} else if (ext.equals("pdf")) {
			return "application/pdf";
		} else if (ext.equals("txt")) {
			return "text/plain";
		} else if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")) {
			return "image/*";
		} else if (ext.equals("mp3") || ext.equals("amr") || ext.equals("wav")) {
			return "audio/*";
		} else if (ext.equals("mp4") || ext.equals("3gp")) {
			return "video/*";
		}
		return "*/*";
	}
}
