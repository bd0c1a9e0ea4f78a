/*
 * Maps an image type code to the drawable resource used as a placeholder for a web image. The
 * one-argument form starts from article_placeholder. The two-argument form starts from info_ph_s
 * and, when forwardOrArticle is false, simply delegates to the one-argument form.
 */
package com.dratera.android.util;

import com.zenlato.app.R;

public class PlaceHolderUtil {

	public static final int WEB_IMAGE_TYPE_NONE = -1;
	public static final int WEB_IMAGE_TYPE_PERSON = 0;
	public static final int WEB_IMAGE_TYPE_PIC = 1;
	public static final int WEB_IMAGE_TYPE_Video = 2;
	public static final int WEB_IMAGE_TYPE_Audio = 3;
	public static final int WEB_IMAGE_TYPE_ARTICLE = 4;
	public static final int WEB_IMAGE_TYPE_DETAIL_Audio = 5;
	public static final int GROUP_DEFALUT_PLACEHOLDER = 6;

	/**
	 * Codes with no case, such as WEB_IMAGE_TYPE_NONE, WEB_IMAGE_TYPE_PIC or any unknown value,
	 * keep article_placeholder.
	 */
	public static int getPlaceHolderByType(int type) {
		int imageUrlPlaceHolder = R.drawable.article_placeholder;
		switch (type) {
		case WEB_IMAGE_TYPE_PERSON:
			imageUrlPlaceHolder = R.drawable.defaultavatar100;
			break;
		case WEB_IMAGE_TYPE_Audio:
			imageUrlPlaceHolder = R.drawable.audio_placeholder;
			break;
		case WEB_IMAGE_TYPE_DETAIL_Audio:
			imageUrlPlaceHolder = R.drawable.audio_placeholder;
			break;
		case WEB_IMAGE_TYPE_Video:
			imageUrlPlaceHolder = R.drawable.video_placeholder;
			break;
		case WEB_IMAGE_TYPE_ARTICLE:
			break;
		case GROUP_DEFALUT_PLACEHOLDER:
			imageUrlPlaceHolder = R.drawable.group_defalut_icon;
			break;
		}
		return imageUrlPlaceHolder;
	}

	public static int getPlaceHolderByType(int type, boolean forwardOrArticle) {
		int imageUrlPlaceHolder = R.drawable.info_ph_s;
		if (!forwardOrArticle) {
			imageUrlPlaceHolder = getPlaceHolderByType(type);
		} else {
			// Only the person code and both audio codes change the default here; video, article,
			// group and all other codes keep info_ph_s. Example: type 2 gives info_ph_s with true
			// but video_placeholder with false.
			switch (type) {
			case WEB_IMAGE_TYPE_PERSON:
				imageUrlPlaceHolder = R.drawable.defaultavatar100;
				break;
			case WEB_IMAGE_TYPE_DETAIL_Audio:
				imageUrlPlaceHolder = R.drawable.audio_placeholder;
				break;
			case WEB_IMAGE_TYPE_Audio:
				imageUrlPlaceHolder = R.drawable.audio_placeholder;
				break;
			case WEB_IMAGE_TYPE_ARTICLE:
				break;
			case WEB_IMAGE_TYPE_Video:
				break;
			}
		}
		return imageUrlPlaceHolder;
	}
}
