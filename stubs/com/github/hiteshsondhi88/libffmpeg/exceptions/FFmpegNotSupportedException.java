/*
 * Stand-in for com.writingminds:FFmpegAndroid: its AAR carries only ffmpeg programs built for
 * Android devices, which can't run here (see FFmpeg). Thrown when no ffmpeg can be run.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
