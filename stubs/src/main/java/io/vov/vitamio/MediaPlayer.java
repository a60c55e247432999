package io.vov.vitamio;

/** Stand-in for Vitamio's MediaPlayer: plays nothing, only carries the listener interfaces; not the real library. */
public class MediaPlayer {

	public static final int MEDIA_ERROR_UNKNOWN = 1;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}
}
