package com.lanmedex.animationmaker;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context so that code without one, such as the pattern shapes, can reach
 * the app's resources.
 */
public class AnimationMaker_MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
