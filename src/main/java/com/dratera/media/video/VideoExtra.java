/*
 * Intent extra keys and play-status values for the video screens; VideoPlayActivity reads these
 * keys and uses REQUEST_SURFACE as the default status.
 */
package com.dratera.media.video;

public class VideoExtra
{
    public static final String VIDEO_FROM = "video_from";

    public static final String FILEPATH = "filepath";

    public static final String VIDEO_PLAY_STATUS = "video_play_status";

    public static final String THUMBNAIL_DATA = "thumbnail_data";

    public static final String VIDEO_DURATION = "video_duration";

    public static final int REQUEST_SURFACE = 0;
    public static final int REQUEST_PLAY = 1;
}
