/*
 * Sets up both ad SDKs once when the process starts and registers one Unity Ads listener for the
 * whole app. When Unity reports any placement ready, the listener requests the interstitial
 * placement. It also shows toasts on ready, finish and error. DisplayInterstitialAd shows that
 * interstitial in a given activity only when Unity reports it ready.
 */
package com.telbevan.movie;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.facebook.ads.AudienceNetworkAds;
import com.telbevan.movie.util.AppUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class MyApplication extends Application {
    IUnityAdsListener unityAdsListener;

    @Override
    public void onCreate() {

        super.onCreate();
        AudienceNetworkAds.initialize(this);
        UnityAds.initialize(getApplicationContext(), AppUtils.UnityGameID, AppUtils.UnitytestMode);
        unityAdsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                // This runs for any placement that becomes ready, not just the interstitial.
                UnityAds.load(AppUtils.UnityInterstitialAd);
                Toast.makeText(MyApplication.this, "onUnityAdsReady", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                Toast.makeText(MyApplication.this, "Interstitial is Finished", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                Toast.makeText(MyApplication.this, unityAdsError.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        // The listener has to be built before this call, because Unity Ads keeps this one instance
        // for its callbacks.
        UnityAds.setListener(unityAdsListener);
    }

    public void DisplayInterstitialAd(Activity activity){
        // If the placement is not ready, the call returns without showing anything or starting a
        // new load.
        if (UnityAds.isReady(AppUtils.UnityInterstitialAd)) {
            UnityAds.show(activity,AppUtils.UnityInterstitialAd);
        }
    }

}
