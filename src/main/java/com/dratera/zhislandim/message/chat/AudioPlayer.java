/*
 * Plays one audio file at a time through a single shared MediaPlayer, reached through a lazily
 * built singleton. The player registers itself for MediaPlayer callbacks and forwards them to
 * whichever listener is current. play raises the speaker volume, swaps in the caller's listener
 * and starts the file synchronously. Starting a new file, or calling stop, while a clip is playing
 * ends that clip by reporting completion to its listener before detaching it.
 */
package com.dratera.zhislandim.message.chat;

import android.media.MediaPlayer;

import com.dratera.lib.util.MLog;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener {
	  private final static String TAG = "audioplayer";
	  private String curFilepath = null;
	  private final MediaPlayer player = new MediaPlayer();
	  private AudioListener listener = null;
	  private static final Object lockObj = new Object();
	  private static volatile AudioPlayer _instance = null;
	  /**
	   * Registers itself once as the callback target, so every later clip reports through
	   * onCompletion and onError here.
	   */
	  private AudioPlayer() {
		  
		  player.setOnCompletionListener(this);
		  player.setOnErrorListener(this);
	  }
	  
	  /**
	   * Double-checked locking: the volatile field keeps a second thread from seeing a partly
	   * built instance.
	   */
	  public static AudioPlayer instance() {
			if (_instance == null) {
				synchronized (lockObj) {
					if (_instance == null) {
						_instance = new AudioPlayer();
					}
				}
			}
			return _instance;
	  }

	  public void play(String filepath,AudioListener pl) {
		  AudioUtil.getInstance().setMaxSpeaker(true);
	     try{
	    	    // A playing clip is closed through reset so its listener hears completion; an idle
	    	    // player only needs resetting before a new data source can be set.
	    	    if(player.isPlaying())
	    	    	reset();
	    	    else
	    	    	player.reset();
                this.curFilepath = filepath;
	    	    listener = pl;
			    player.setDataSource(curFilepath);
			    player.prepare();
				player.start();
		  } catch (IllegalArgumentException e) {
			  MLog.e(TAG, e.getMessage(), e);
			  // Setup failures reach the caller with what and extra both set to 0.
			  if (pl != null){
				  pl.onError(player, 0, 0);
			  }
		  } catch (IllegalStateException e) {
			  MLog.e(TAG, e.getMessage(), e);
			  if (pl != null){
				  pl.onError(player, 0, 0);
			  }
		  } catch (IOException e) {
			  MLog.e(TAG, e.getMessage(), e);
			  if (pl != null){
				  pl.onError(player, 0, 0);
			  }
		  }
	  }
	  
  public void removeListener(AudioListener pl)
	{
		// Only the listener now attached can detach itself, so a stale caller cannot drop a newer
		// clip's listener.
		if (pl!=null && listener == pl)
  	  	{
  		 synchronized (this) 
  		  {
  		     listener = null;
  		  }
  	  	}
	}
		

	public boolean onError(MediaPlayer mp, int what, int extra) {
		if(listener != null){
			listener.onError(mp,what,extra);
		}
	    // Returning false lets MediaPlayer go on to call onCompletion after the error.
	    return false;
	}

	public void onCompletion(MediaPlayer mp) {
		 this.curFilepath = null;
	     player.stop();
	     player.reset();
	    if (listener != null){
    	    	listener.onCompletion(mp);
        }
	}
	  
	private void reset(){
		 this.curFilepath = null;
    	 if (listener != null){
    	    	listener.onCompletion(player);
         }
    	 // The old listener is notified first and then cleared, so events from the next clip
    	 // cannot reach it.
    	 listener = null;
    	 player.stop();
    	 player.reset();
    }	
	  
	public void stop(){
		try{
			 if(player.isPlaying())
		    	    reset();
		}catch(Exception e){
		}
	}
}
