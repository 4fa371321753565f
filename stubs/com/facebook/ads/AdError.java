// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which cannot be had for this
// build; ads are never rebuilt here, so they never fill.
package com.facebook.ads;

/**
 * Why an ad did not load.
 */
public class AdError {
    /** The only answer here: the network has no ad to give. */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
