/*
 * Only inflates the privacy policy layout. Nothing else is read or set, and back closes the screen
 * in the default way.
 */
package com.lanmedex.animationmaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.photovideoapps.animationmaker.animate.videomaker.R;

/**
 * Shows the app's privacy policy text.
 */
public class AnimationMaker_PrivacyPolicyActivity extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animationmaker_activity_privacy);
    }
}
