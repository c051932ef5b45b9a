/* Stand-in for the BetterVideoPlayer library (not served by Maven Central): only the members that the
 * activities call; it plays through the platform's own VideoView. */
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class BetterVideoPlayer extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private final VideoView mVideoView;
    private BetterVideoCallback mCallback;
    private boolean mAutoPlay;
    private int mLoadingStyle;
    private boolean mSwipeGestures;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallback(BetterVideoCallback callback) {
        mCallback = callback;
    }

    public void setSource(Uri source) {
        if (mCallback != null) {
            mCallback.onPreparing(this);
        }
        mVideoView.setVideoURI(source);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setLoadingStyle(int style) {
        // The style is only stored and never read here, so no loading indicator appears; the
        // library draws one in the chosen style.
        mLoadingStyle = style;
    }

    public void enableSwipeGestures() {
        // Only sets a flag that nothing reads; in the library this turns on swipe gestures over
        // the video.
        mSwipeGestures = true;
    }

    public void pause() {
        mVideoView.pause();
    }

    public void stop() {
        mVideoView.pause();
        mVideoView.seekTo(0);
    }

    public void reset() {
        mVideoView.stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mCallback != null) {
            mCallback.onPrepared(this);
        }
        if (mAutoPlay) {
            mVideoView.start();
            if (mCallback != null) {
                mCallback.onStarted(this);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mCallback != null) {
            mCallback.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (mCallback != null) {
            mCallback.onError(this, new Exception("Playback error " + what + ", " + extra));
        }
        return true;
    }
}
