/*
 * Plays a finished video and lets the user share it, delete it, or turn it into a GIF with an
 * ffmpeg child process. onCreate reads the video path and frame duration from the launching Intent
 * into static fields, clears the edit screen's shared slide and bitmap lists, and starts playback
 * in a square view. OnGif starts MakeGif, whose background make() runs ffmpeg and passes each
 * stderr line through durationToProgress and updateProgress to refresh the progress dialog on the
 * main thread. onPostExecute then opens the GIF player. onResume must create and load the
 * interstitial ad before OnGif calls showfbInterstitial2.
 */
package com.lanmedex.animationmaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.lanmedex.animationmaker.utils.AnimationMaker_FileUtils;
import com.lanmedex.animationmaker.utils.AnimationMaker_Util;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.photovideoapps.animationmaker.animate.videomaker.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnimationMaker_VideoViewActivity extends Activity {
    /**
     * output is the GIF folder set in onCreate; outFile and outVideo are set by make() on the
     * worker thread and read by onPostExecute after it returns.
     */
    String output, outFile, outVideo;
    VideoView myVideo;
    ImageView btn_play, imageViewBack;
    /**
     * durationToProgress sets this to 5 before each use, so the posted updateProgress runnables
     * divide by 5 as well.
     */
    private float clipSeconds;
    String filenm;
    public static int widthScreen, heightScreen;
    public static String linkVideo;  // Path of the video being shown
    public static float DURATION_FRAME;
    String[] args;
    MakeGif task;
    /**
     * Created in the MakeGif constructor and shared with updateProgress and onPostExecute, so it
     * exists only once a task has been started.
     */
    XProgressDialog dialog;

    /**
     * Holds the percent from the latest line with a time stamp, returned for lines without one.
     */
    int last = 0;
    double percent = 0;

    private InterstitialAd interstitialAd2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.animationmaker_activity_videoview);
            // mkdirs below also creates any missing parent folders, and make() writes its GIF into
            // this folder.
            output = Environment.getExternalStorageDirectory() + "/" + this.getString(R.string.folder_name) + "/" + this.getString(R.string.gif_folder_name);
            if (!new File(output).exists()) {
                new File(output).mkdirs();
            }
            // These static collections belong to the edit screen; clearing them drops the slides
            // of the project that produced this video, so the next project starts empty.
            if (AnimationMaker_EditActivity.bitmapIDs != null) {
                AnimationMaker_EditActivity.bitmapIDs.clear();
            }
            if (AnimationMaker_EditActivity.bitmapTempIDs != null) {
                AnimationMaker_EditActivity.bitmapTempIDs.clear();
            }
            AnimationMaker_EditActivity.currSelection = 0;
            if (AnimationMaker_EditActivity.mSlide_Array != null) {
                AnimationMaker_EditActivity.mSlide_Array.clear();
            }
            if (AnimationMaker_Constant.mCopyStack != null) {
                AnimationMaker_Constant.mCopyStack.clear();
            }
            Display display = getWindowManager().getDefaultDisplay();
            widthScreen = display.getWidth();
            heightScreen = display.getHeight();
            btn_play = (ImageView) findViewById(R.id.btn_play);
            // The overlay button is hidden while playing, and the completion listener shows it
            // again.
            btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_play.setVisibility(View.GONE);
                    myVideo.start();

                }
            });
            myVideo = (VideoView) findViewById(R.id.myVideo);
            // make() calls substring on this path to name the GIF, so the launching Intent has to
            // supply it.
            linkVideo = getIntent().getStringExtra("KEY_LINK_VIDEO");
            Log.e("link", linkVideo);
            // Defaults to 1 when the Intent carries no KEY_DURATION.
            DURATION_FRAME = getIntent().getFloatExtra("KEY_DURATION", 1);
            myVideo.setVideoPath(linkVideo);
            myVideo.start();
            myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    btn_play.setVisibility(View.VISIBLE);

                }
            });
            // Width and height both take the screen width, giving a square video area.
            ViewGroup.LayoutParams lp = myVideo.getLayoutParams();
            lp.width = widthScreen;
            lp.height = widthScreen;

            imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
            imageViewBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void OnShare(View v) {
        // Playback pauses before the chooser opens, and the play button comes back so the user can
        // resume.
        if (myVideo != null && myVideo.isPlaying()) {
            myVideo.pause();
            btn_play.setVisibility(View.VISIBLE);
        }
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);

        try {
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + linkVideo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharingIntent.setType("video/*");
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public void OnDelete(View v) {
        if (myVideo.isPlaying()) {
            myVideo.pause();
            btn_play.setVisibility(View.VISIBLE);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppDialogTheme);
        // set dialog message
        alertDialogBuilder.setMessage("Are You Sure To Delete Video ?");
        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After deletion the media scanner is told about the path so galleries drop the
                // entry, and the activity then returns to the main screen.
                new File(linkVideo).delete();
                RefreshGallery(linkVideo);
                startActivity(new Intent(AnimationMaker_VideoViewActivity.this, AnimationMaker_MainActivity.class));
                finish();
            }
        });
        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // show it
        alertDialogBuilder.show();
    }

    public void OnGif(View v) {
        Log.e("inGif", "yes");
        // The progress dialog appears in the MakeGif constructor on this thread before execute;
        // the ad is shown right after, while the task runs in the background.
        task = new MakeGif();
        task.execute();
        showfbInterstitial2();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new ad object replaces the old one on every resume, so showfbInterstitial2 shows the
        // one created most recently.
        loadfbInterstitial2();
    }

    public void loadfbInterstitial2() {
        interstitialAd2 = new InterstitialAd(AnimationMaker_VideoViewActivity.this, getString(R.string.fbintertital2));
        // Load ads into Interstitial Ads
        interstitialAd2.loadAd();
        // Set Ad Listener to use the callbacks below
        interstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("aa", adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

    }

    public void showfbInterstitial2() {
        // show() is called whether or not onAdLoaded has fired for this object.
        interstitialAd2.show();
    }

    private class MakeGif extends AsyncTask<Void, Void, Void> {

        public MakeGif() {
            Log.e("makeGif", "yes");
            dialog = new XProgressDialog(AnimationMaker_VideoViewActivity.this, "Making Gif...", 3);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.e("doinBG", "yes");
            // make() blocks this worker thread until ffmpeg exits; progress reaches the dialog
            // only through posts from updateProgress, not publishProgress.
            make();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.e("postexec", "yes");
            // Runs on the main thread after make() returns. The GIF player opens with outVideo
            // only if ffmpeg wrote it.
            dialog.dismiss();
            if (!new File(outVideo).exists()) {
                Toast.makeText(AnimationMaker_VideoViewActivity.this, "Gif could not be made.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(AnimationMaker_VideoViewActivity.this, AnimationMaker_GifPlayActivity.class);
            intent.putExtra("KEY_LINK_VIDEO", outVideo);
            startActivity(intent);
            finish();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    void make() {
        // For a path ending in /clip.mp4, outFile is clip and outVideo is the output folder plus
        // /clip.gif; a name without .mp4 keeps its extension before .gif.
        outFile = linkVideo.substring(linkVideo.lastIndexOf("/") + 1).replace(".mp4", "");
        outVideo = output + File.separator + outFile + ".gif";
        File file = new File(outVideo);
        // An earlier GIF of the same name is removed first, so the existence check in
        // onPostExecute reflects only this run.
        if (file.exists()) {
            file.delete();
        }
        String ffPath = AnimationMaker_FileUtils.getFFmpeg(AnimationMaker_VideoViewActivity.this);
        // ffmpeg reads linkVideo and writes outVideo at 15 frames per second; the .gif extension
        // selects the output format.
        final String[] complexCommand = {ffPath, "-i", linkVideo, "-r", "15", "-preset",
                "ultrafast", outVideo};
        System.gc();
        Process process = null;
        try {
            Log.e("doinBG", "yes");
            Log.e("argsss", complexCommand.toString());
            process = Runtime.getRuntime().exec(complexCommand);
            // Each pass reads one line of ffmpeg's stderr, where its progress lines are written,
            // through the one reader. At the end of the stream it waits for the process, so the
            // loop ends once AnimationMaker_Util.isProcessCompleted reports the process done.
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while (!AnimationMaker_Util.isProcessCompleted(process)) {
                String line = reader.readLine();
                if (line != null) {
                    Log.e("process", line);
                    durationToProgress(line);
                } else {
                    process.waitFor();
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on success, failure or interruption, so the child process is
            // always handed to destroyProcess.
            AnimationMaker_Util.destroyProcess(process);
        }
    }

    /**
     * Matches time= followed by hh:mm:ss and two more digits, as in ffmpeg progress lines; the
     * unescaped dot matches any single character before the last two digits.
     */
    String timeRe = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";

    // Reads ffmpeg's "time=" output and turns it into a progress percentage
    private int durationToProgress(String line) {
        Pattern timePat = Pattern.compile(timeRe);
        Matcher time = timePat.matcher(line);
        int pro = 0;
        if (!TextUtils.isEmpty(line) && line.contains("time=")) {
            // Every time= match in a line is handled, and pro keeps the last one. Example:
            // time=00:00:02.50 gives 0*3600 + 0*60 + 2.50 = 2.5 seconds and pro = 2.5*100/5 = 50.
            while (time.find()) {
                String timeC = time.group();
                timeC = timeC.substring(timeC.lastIndexOf('=') + 1);
                String[] timeSplit = timeC.split(":");
                float totalSecond = Float.valueOf(timeSplit[0]) * 60 * 60 + Float.valueOf(timeSplit[1])
                        * 60 + Float.valueOf(timeSplit[2]);
                Log.e("time", "totalSecond:" + totalSecond);
                clipSeconds = 5;
                pro = (int) ((totalSecond * 100) / clipSeconds);
                updateProgress(totalSecond);
            }
            // Lines without time= return this stored value, so callers see the previous percent
            // rather than 0.
            last = pro;
            return pro;
        } else {
            Log.e("time", "not contain time " + line);
            return last;

        }
    }

    private void updateProgress(final float totalSecond) {
        // The dialog belongs to the main thread, so the update is posted to the main looper from
        // the worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Adds a fixed 15 and caps at 100: at 2.5 seconds the dialog shows 65%, at 4
                // seconds 95%, and from 4.25 seconds on 100%.
                percent = (double) totalSecond * 100 / clipSeconds;
                if (percent + 15 > 100) {
                    percent = 100;
                } else {
                    percent = percent + 15;
                }
                dialog.setMessage("Making Gif..." + String.format("%.0f", percent) + "%");
            }
        });

    }

    public void RefreshGallery(String path) {
        // KitKat and later scan just the one file; older versions get a media-mounted broadcast
        // for the path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(path);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(new File(path))));
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back always opens the main screen and finishes this one, rather than returning to
            // whichever screen started it.
            startActivity(new Intent(AnimationMaker_VideoViewActivity.this, AnimationMaker_MainActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
