/*
 * Stand-in for com.writingminds:FFmpegAndroid (com.github.hiteshsondhi88.libffmpeg). The served
 * AAR carries only ffmpeg programs built for Android devices (32-bit, run by /system/bin/linker),
 * which can't run on this machine. So this hands on to the machine's ffmpeg (Debian's
 * /usr/bin/ffmpeg): loadBinary links it into the app's files folder, at the same path
 * AnimationMaker_FileUtils.getFFmpeg gives, and execute runs that program.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;

public class FFmpeg {
    private static final File SYSTEM_FFMPEG = new File("/usr/bin/ffmpeg");
    private final File binary;

    private FFmpeg(Context context) {
        binary = new File(context.getFilesDir(), "ffmpeg");
    }

    public static FFmpeg getInstance(Context context) {
        return new FFmpeg(context);
    }

    /** Puts ffmpeg in the files folder (a link to the machine's program) unless it is there. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        if (!SYSTEM_FFMPEG.canExecute()) {
            throw new FFmpegNotSupportedException("no ffmpeg at " + SYSTEM_FFMPEG);
        }
        handler.onStart();
        try {
            if (!binary.exists()) {
                Files.createSymbolicLink(binary.toPath(), SYSTEM_FFMPEG.toPath());
            }
            handler.onSuccess();
        } catch (IOException e) {
            handler.onFailure();
        }
        handler.onFinish();
    }

    /**
     * Runs the files-folder ffmpeg with cmd on a background thread. Every output line goes to
     * onProgress; then onSuccess (exit code 0) or onFailure gets the whole output, then onFinish.
     */
    public void execute(final String[] cmd, final FFmpegExecuteResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(handler::onStart);
        new Thread(() -> {
            String[] args = new String[cmd.length + 1];
            args[0] = binary.getPath();
            System.arraycopy(cmd, 0, args, 1, cmd.length);
            StringBuilder out = new StringBuilder();
            boolean ok = false;
            try {
                Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    out.append(line).append('\n');
                    final String l = line;
                    main.post(() -> handler.onProgress(l));
                }
                ok = p.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                out.append(e);
            }
            final boolean success = ok;
            main.post(() -> {
                if (success) {
                    handler.onSuccess(out.toString());
                } else {
                    handler.onFailure(out.toString());
                }
                handler.onFinish();
            });
        }).start();
    }
}
