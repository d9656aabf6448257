// Stand-in for Facebook Audience Network's AudienceNetworkAds (com.facebook.ads), which no registry serves:
// initialising does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
