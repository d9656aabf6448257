// Stand-in for Facebook Audience Network's NativeAd (com.facebook.ads), which no registry serves: only named as a type.
package com.facebook.ads;

public class NativeAd {
}
