package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for Vitamio's VideoView: shows no video; start() reports, on the next pass of the main
 * looper, prepared when a URI is set, else an error; the stream never completes; not the real
 * library.
 */
public class VideoView extends View {

	private final MediaPlayer player = new MediaPlayer();
	private Uri uri;
	private MediaController mediaController;
	private MediaPlayer.OnPreparedListener onPrepared;
	private MediaPlayer.OnCompletionListener onCompletion;
	private MediaPlayer.OnErrorListener onError;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
	}

	public void setMediaController(MediaController controller) {
		mediaController = controller;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPrepared = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletion = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onError = l;
	}

	public void start() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (uri != null && uri.toString().length() > 0) {
					if (onPrepared != null) {
						onPrepared.onPrepared(player);
					}
				} else if (onError != null) {
					onError.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
				}
			}
		});
	}
}
