// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which cannot be had for this
// build; ads are never rebuilt here, so they never fill.
package com.facebook.ads;

/**
 * Callbacks of an ad drawn with the app's own views.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
