// Stand-in for Facebook Audience Network's RewardedVideoAd (com.facebook.ads), which no registry serves: only named as a type.
package com.facebook.ads;

public class RewardedVideoAd {
}
