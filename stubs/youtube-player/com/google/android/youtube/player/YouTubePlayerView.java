// Stand-in for the YouTube Android Player API's YouTubePlayerView (com.google.android.youtube.player),
// which no registry serves: a plain player that shows the cued video id and its position in ms, and
// reports success to the listener once the main thread is free, as the real view does later.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView screen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private class Player implements YouTubePlayer {
        private String videoId;
        private int position;

        @Override
        public void cueVideo(String id) {
            videoId = id;
            position = 0;
            show();
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public int getCurrentTimeMillis() {
            return position;
        }

        @Override
        public void seekToMillis(int milliSeconds) {
            position = Math.max(0, milliSeconds);
            show();
        }

        private void show() {
            screen.setText(videoId + " @ " + position + " ms");
        }
    }
}
