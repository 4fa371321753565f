// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which cannot be had for this
// build; ads are never rebuilt here, so they never fill.
package com.facebook.ads;

/**
 * An ad unit that can be asked to load.
 */
public interface Ad {
    void loadAd();
}
