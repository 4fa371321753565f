// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which cannot be had for this
// build; ads are never rebuilt here, so they never fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The network's "AdChoices" badge for a native ad: an empty view here.
 */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
