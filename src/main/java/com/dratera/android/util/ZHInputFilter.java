package com.dratera.android.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a text field to a width of max, where a character outside ASCII (e.g. Chinese) takes two
 * and an ASCII character one: a limit of 16 takes 16 letters or 8 Chinese characters. Input that
 * would go over is cut at the last character that still fits.
 */
public class ZHInputFilter implements InputFilter {

	private final int max;

	public ZHInputFilter(int max) {
		this.max = max;
	}

	private static int width(char c) {
		return c < 128 ? 1 : 2;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		int kept = 0;
		for (int i = 0; i < dest.length(); i++) {
			if (i < dstart || i >= dend) {
				kept += width(dest.charAt(i));
			}
		}
		int room = max - kept;
		int i = start;
		while (i < end && room - width(source.charAt(i)) >= 0) {
			room -= width(source.charAt(i));
			i++;
		}
		if (i == end) {
			// Everything fits: keep the input as it is.
			return null;
		}
		if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
			i--;
		}
		return source.subSequence(start, i);
	}
}
