// Stand-in for Facebook Audience Network's Ad (com.facebook.ads), which no registry serves: never fills an ad.
package com.facebook.ads;

public interface Ad {
}
