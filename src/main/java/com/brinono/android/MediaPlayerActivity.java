/*
 * Plays the live stream full screen in a Vitamio VideoView, using the URL that HomeFragment's
 * StreamingData saved under "streamurl" in SHARED_PREF. onCreate sets up the window and player and
 * starts playback. onResume reads the preference again and resets the video URI, so a URL stored
 * in the meantime is used. The activity finishes when playback completes and records a page view
 * once the stream is prepared.
 */
package com.brinono.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.android.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class MediaPlayerActivity extends Activity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	
	private VideoView vView;
	private String vSource; 
	
	@Override
	protected void onResume() {
		super.onResume();
		 
				SharedPreferences preferences = getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
			        
			    vSource  = preferences.getString("streamurl", "");
			    
			    vView.setVideoURI(Uri.parse(vSource));
    }
	
	public void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	    
	    // requestWindowFeature must come before setContentView, or the platform throws.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    SharedPreferences preferences = getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

    	setContentView(R.layout.video_view);

        vSource  = preferences.getString("streamurl", "");
        TabsViewPagerFragmentActivity.tracker.trackPageView("/Live-Streaming-View");
        
	    vView = (VideoView) findViewById(R.id.videoView1);
	    vView.setOnPreparedListener(this);
	    vView.setOnCompletionListener(this);
	    vView.setOnErrorListener(this);
	    
	    vView.setVideoURI(Uri.parse(vSource));

	    MediaController vMediaController = new MediaController(this);
	    vView.setMediaController(vMediaController);
	    vView.requestFocus();
	    vView.start();
	  }

	  public void onPrepared(MediaPlayer mediaPlayer) {
	    TabsViewPagerFragmentActivity.tracker.trackPageView("/Watching-LiveStreaming-Now");
	  }

	  public void onCompletion(MediaPlayer arg0) {
		  
		  finish();
		  
	  }

	  /**
	   * Returns false for every error, so nothing is marked as handled here and this class neither
	   * retries nor shows a message.
	   */
	  public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
	    return false;
	  }

}
