/*
 * Plays one YouTube video chosen by the id passed in the launching intent, with two buttons that
 * seek the player forward or backward, and shows Unity banner and interstitial ads around it.
 * onCreate stores the id, counts the watch, and starts the YouTube player. The player callback
 * keeps the player in mPlayer and reveals the seek buttons. onCreate then initializes Unity Ads,
 * requests a banner and starts a four-second timer that shows an interstitial if one is ready. The
 * static activity field points at the live instance from onCreate until onDestroy, which also
 * cancels the timer.
 */
package com.telbevan.movie.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.telbevan.movie.R;
import com.telbevan.movie.data.Constants;
import com.telbevan.movie.util.AppUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

public class YouTubeVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, View.OnClickListener {


    /**
     * Intent extra key for the video id, put by MainActivity and read in onCreate.
     */
    public static final String ARG_VIDEO_ID = "VideoId";


    private static final String TAG    = "YouTubeVideoActivity";
    /**
     * Request code handed to the library's error dialog when player initialization fails with a
     * recoverable error.
     */
    private static final int    RECOVERY_REQUEST = 1;

    TextView tvVideoTitle;
    Button   btnForward;
    Button   btnBackward;


    InterstitialAd interstitialFBAd;
    /**
     * Set to the current instance in onCreate and cleared in onDestroy, so it is null once this
     * screen is gone.
     */
    public  static         Activity     activity;
    public static          NativeAd     nativeAd;
    public static          NativeAdLayout nativeAdLayout;
    public static      LinearLayout LadView;

    /**
     * Video id from the intent; stays null when the intent has no extras, and then the player is
     * never cued.
     */
    private String           mVideoId;
    private YouTubePlayerView youTubeView;
    /**
     * Assigned only once the player reports successful initialization; both seek methods return
     * early while it is null.
     */
    YouTubePlayer mPlayer;
    /**
     * Single-shot timer that shows the interstitial.
     */
    CountDownTimer adTimer;


    private RewardedVideoAd rewardedVideoAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_you_tube_video);
        activity = YouTubeVideoActivity.this;
        // Extras may be absent, which leaves mVideoId null.
        if (getIntent().getExtras() != null) {
            mVideoId = getIntent().getExtras().getString(ARG_VIDEO_ID);
        }

        // Every run of onCreate bumps the watch counter kept by AppUtils, including recreation of
        // the activity.
        AppUtils.increaseVideoWatchingCounter(this);
        showLog(" mVideoId " + mVideoId);


        // Must follow setContentView so the views exist; the player's result arrives later in
        // onInitializationSuccess or onInitializationFailure.
        initializeView();




        // Unity Ads is initialized before the banner request and the interstitial listener are set
        // up.
        UnityAds.initialize(this, AppUtils.UnityGameID, AppUtils.UnitytestMode);
        UnityBanners.setBannerListener(new UnityBannerListener());
        // Request a banner; it is added to the layout once loaded
        UnityBanners.loadBanner(this, AppUtils.UnityBanner);
        // The listener loads the interstitial placement whenever Unity reports a placement ready.
        UnityAds.setListener(unityAdsListener);


        // Show the full screen ad after four seconds
        adTimer = new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            // Runs once after 4000 ms; if the interstitial is not ready by then nothing is shown,
            // and the timer does not restart.
            public void onFinish() {

                DisplayInterstitialAd();

            }
        }.start();




    }
    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from trying to show an ad from an activity that is being
        // destroyed.
        adTimer.cancel();
        activity = null;
        super.onDestroy();
    }

    private void showLog(String msg) {
        Log.d("YouTubeApp", msg);
    }

    private void initializeView() {
        // Initialization errors are only printed; the title and the buttons below are still bound
        // either way.
        try {
            youTubeView = findViewById(R.id.youtube_view);
            youTubeView.initialize(Constants.YOUTUBE_API_KEY, this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvVideoTitle = findViewById(R.id.tvVideoTitle);

        btnForward = findViewById(R.id.btnForward);
        btnBackward = findViewById(R.id.btnBackward);
        // Both buttons route to onClick, which switches on the view id.
        btnForward.setOnClickListener(this);
        btnBackward.setOnClickListener(this);

    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // do any work here to cue video, play video, etc.
        if (!wasRestored) {
            // A fresh player without an id stays empty, and the seek buttons stay as the layout
            // left them.
            if (mVideoId == null) {
                return;
            }

            try {
                player.cueVideo(mVideoId);
                // mPlayer is set only after cueVideo returns, so a failed cue leaves the seek
                // buttons hidden and inactive.
                mPlayer= player;
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                setControllsVisible();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(getClass().getName(), "url = " + mVideoId);
        } else {
            // A restored player keeps its video; it only needs the seek buttons again.
            mPlayer = player;
            setControllsVisible();
        }

    }



    private void setControllsVisible() {
        btnForward.setVisibility(View.VISIBLE);
        btnBackward.setVisibility(View.VISIBLE);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors get the library's own dialog; any other error shows a long toast with
        // the reason formatted into the player_error string.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnForward:
                seekForward();
                break;
            case R.id.btnBackward:
                seekBackward();
                break;
            default:
        }
    }

    private void seekForward() {
        if (mPlayer == null) { return; }
        // 21 * 60 = 1260 milliseconds, so each press moves playback about 1.26 seconds ahead of
        // the current position.
        int ms = 21 * 60;
        mPlayer.seekToMillis(mPlayer.getCurrentTimeMillis() + ms);
        showToast(getString(R.string.fast_forwad));
    }

    private void seekBackward() {
        if (mPlayer == null) { return; }
        // Same 1260 ms step backwards; for example, at 5000 ms the player seeks to 3740 ms.
        int ms = 21 * 60;
        mPlayer.seekToMillis(mPlayer.getCurrentTimeMillis() - ms);
        showToast(getString(R.string.fast_backwad));
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    //Displays the Interstitial Ad (full screen style Ad)
    private void DisplayInterstitialAd() {

        // Shows the interstitial only when its placement has finished loading; otherwise the call
        // does nothing.
        if (UnityAds.isReady(AppUtils.UnityInterstitialAd)) {
            UnityAds.show(this, AppUtils.UnityInterstitialAd);
        }

    }
    /*unity*/

    IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String placementId) {
            // Any ready placement, whatever its id, triggers another load of the interstitial
            // placement.
            UnityAds.load(AppUtils.UnityInterstitialAd);
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    };

    /*unity ads*/
    private class UnityBannerListener implements IUnityBannerListener {
        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            // Detach the banner first so it is not added twice
            ((ViewGroup)findViewById(R.id.bannerAdLayout)).removeView(view);
            ((ViewGroup)findViewById(R.id.bannerAdLayout)).addView(view);

        }

        @Override
        public void onUnityBannerUnloaded(String placementId) {

        }

        @Override
        public void onUnityBannerShow(String placementId) {

        }

        @Override
        public void onUnityBannerClick(String placementId) {

        }

        @Override
        public void onUnityBannerHide(String placementId) {

        }

        @Override
        public void onUnityBannerError(String message) {
            // Requests the banner again after every error.
            UnityBanners.loadBanner(YouTubeVideoActivity.this, AppUtils.UnityBanner);
        }

    }


}
