/*
 * Stand-in for com.writingminds:FFmpegAndroid: its AAR carries only ffmpeg programs built for
 * Android devices, which can't run here (see FFmpeg). Callbacks of FFmpeg.execute, all on the
 * main thread.
 */
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
    void onStart();

    /** One line of ffmpeg's output. */
    void onProgress(String message);

    /** ffmpeg exited with 0; message is its whole output. */
    void onSuccess(String message);

    /** ffmpeg failed or could not be started; message is its output or the error. */
    void onFailure(String message);

    /** Last call, after onSuccess or onFailure. */
    void onFinish();
}
