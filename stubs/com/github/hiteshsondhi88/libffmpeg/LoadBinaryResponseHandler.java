/*
 * Stand-in for com.writingminds:FFmpegAndroid: its AAR carries only ffmpeg programs built for
 * Android devices, which can't run here (see FFmpeg). Callbacks of FFmpeg.loadBinary.
 */
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    public void onStart() {
    }

    /** The program could not be put in place. */
    public void onFailure() {
    }

    public void onSuccess() {
    }

    public void onFinish() {
    }
}
