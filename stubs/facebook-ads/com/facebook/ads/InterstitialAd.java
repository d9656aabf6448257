// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads), which no registry serves:
// an interstitial that is never loaded, so it never shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    /** A load asks for no ad, so the listener is never called. */
    public void loadAd(InterstitialLoadAdConfig config) {
    }

    public static class InterstitialLoadAdConfig {
    }

    public static class InterstitialLoadAdConfigBuilder {
        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }
}
