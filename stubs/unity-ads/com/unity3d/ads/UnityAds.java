// Stand-in for Unity Ads' UnityAds (com.unity3d.ads), which no registry serves: no placement is ever
// ready, so show() is never reached, and the listener is never called (it would request again).
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static void setListener(IUnityAdsListener listener) {
    }

    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
