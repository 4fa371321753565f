// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which cannot be had for this
// build; ads are never rebuilt here, so they never fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad for one placement.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The answer comes later on the main thread, as from the network: a no-fill error for the
     * listener set by then, if any.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    /**
     * No ad has loaded, so nothing is shown.
     */
    public boolean show() {
        return false;
    }
}
