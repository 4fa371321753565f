package com.lanmedex.animationmaker.utils;

import java.io.File;

public class AnimationMaker_Util {

    /**
     * Deletes the file, or the folder with everything inside it. Returns whether it was deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /**
     * True once the process has exited.
     */
    public static boolean isProcessCompleted(Process process) {
        try {
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }

    /**
     * Stops the process. A null process, left by a failed exec, is allowed.
     */
    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }
}
