package com.lanmedex.animationmaker.utils;

import android.content.Context;

import java.io.File;

public class AnimationMaker_FileUtils {

    /**
     * Path of the ffmpeg program in the app's files folder, where FFmpeg.loadBinary puts it.
     */
    public static String getFFmpeg(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "ffmpeg";
    }
}
