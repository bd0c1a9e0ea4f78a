/*
 * Callback for the end of playback, or an error, relayed by the shared audio player.
 */
package com.dratera.zhislandim.message.chat;

import android.media.MediaPlayer;

public interface AudioListener {
     public void onCompletion(MediaPlayer mp);
     public boolean onError(MediaPlayer mp, int what, int extra);
}
