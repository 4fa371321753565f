package com.lanmedex.animationmaker;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lanmedex.animationmaker.interfac.AnimationMaker_ToolInterface;

import java.util.ArrayList;

/**
 * State shared between the screens: the background bitmap the editor starts from, the pen color,
 * the image picked for cropping and the copied slide's strokes.
 */
public class AnimationMaker_Constant {
    public static Bitmap startBmp;
    public static int brush_color;
    public static Uri selectedImageUri;
    public static ArrayList<AnimationMaker_ToolInterface> mCopyStack;

    /**
     * The current time in milliseconds, used to give temporary files a fresh name.
     */
    public static String time() {
        return String.valueOf(System.currentTimeMillis());
    }
}
