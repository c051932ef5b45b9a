/* Stand-in for the BetterVideoPlayer library (not served by Maven Central): only the members that the
 * activities call; it plays through the platform's own VideoView. */
package com.halilibo.bettervideoplayer;

public interface BetterVideoCallback {
    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onPreparing(BetterVideoPlayer player);

    void onPrepared(BetterVideoPlayer player);

    void onBuffering(int percent);

    void onError(BetterVideoPlayer player, Exception e);

    void onCompletion(BetterVideoPlayer player);

    void onToggleControls(BetterVideoPlayer player, boolean isShowing);
}
