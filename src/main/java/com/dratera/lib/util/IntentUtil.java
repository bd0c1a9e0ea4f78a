package com.dratera.lib.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;

import java.io.File;

/**
 * Intents for the system's camera, gallery, dialer, SMS and mail apps.
 */
public class IntentUtil {

	/** Camera: the photo is written to the given file path. */
	public static Intent intentToCaptureImage(String path) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		return intent;
	}

	public static Intent intentToSelectImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}

	public static Intent intentToSelectVideo() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("video/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}

	public static Intent intentToDial(String number) {
		return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number == null ? "" : number.trim())));
	}

	public static Intent intentToSendSMS(String number) {
		return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number.trim())));
	}

	/** A mail with the given subject and (styled) body; the user picks the recipient. */
	public static Intent intentToSendMail(String subject, Spanned body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/html");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		return Intent.createChooser(intent, subject);
	}
}
