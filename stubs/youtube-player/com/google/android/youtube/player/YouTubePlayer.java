// Stand-in for the YouTube Android Player API's YouTubePlayer (com.google.android.youtube.player),
// which no registry serves.
package com.google.android.youtube.player;

/**
 * The real interface also has play, pause, loadVideo and more; this one lacks them.
 */
public interface YouTubePlayer {
    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    void cueVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    int getCurrentTimeMillis();

    void seekToMillis(int milliSeconds);
}
