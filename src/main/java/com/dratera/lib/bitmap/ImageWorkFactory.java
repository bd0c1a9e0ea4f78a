package com.dratera.lib.bitmap;

import com.dratera.lib.util.DensityUtil;

/**
 * The app's image fetchers, one of each, sized to the screen:
 * getFetcher() for pictures (screen size), getResizeFetcher() for list thumbnails (half the
 * screen), getRoundFetcher() for group/activity icons (round corners), getCircleFetcher() for
 * avatars (circles, in the avatar cache).
 */
public class ImageWorkFactory {

	private static final int AVATAR_DP = 100;
	private static final int ROUND_CORNER_DP = 6;

	private static ImageResizer fetcher;
	private static ImageResizer resizeFetcher;
	private static ImageRoundFetcher roundFetcher;
	private static ImageRoundFetcher circleFetcher;

	public static synchronized ImageResizer getFetcher() {
		if (fetcher == null) {
			fetcher = new ImageResizer(ImageCache.getInstance(), DensityUtil.getWidth(),
					DensityUtil.getHeight(), null);
		}
		return fetcher;
	}

	public static synchronized ImageResizer getResizeFetcher() {
		if (resizeFetcher == null) {
			resizeFetcher = new ImageResizer(ImageCache.getInstance(), DensityUtil.getWidth() / 2,
					DensityUtil.getWidth() / 2, "resize");
		}
		return resizeFetcher;
	}

	public static synchronized ImageRoundFetcher getRoundFetcher() {
		if (roundFetcher == null) {
			int size = DensityUtil.dip2px(AVATAR_DP);
			roundFetcher = new ImageRoundFetcher(ImageCache.getInstance(), size, size,
					DensityUtil.dip2px(ROUND_CORNER_DP), false);
		}
		return roundFetcher;
	}

	public static synchronized ImageRoundFetcher getCircleFetcher() {
		if (circleFetcher == null) {
			int size = DensityUtil.dip2px(AVATAR_DP);
			circleFetcher = new ImageRoundFetcher(ImageCache.getHeaderCacheInstance(), size, size, 0,
					true);
		}
		return circleFetcher;
	}
}
