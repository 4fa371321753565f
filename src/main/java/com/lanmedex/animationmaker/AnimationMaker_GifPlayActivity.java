/*
 * Shows one GIF from a file path passed in the KEY_LINK_VIDEO intent extra, and lets the user
 * share it, delete it or go back to the main screen. gifVideo is the state that onCreate, OnShare
 * and the delete listener all use. Deleting goes through a YES/NO dialog, then removes the file,
 * asks the media scanner to update that path and reopens AnimationMaker_MainActivity. An
 * interstitial ad is rebuilt on each resume and shown by the back button.
 */
package com.lanmedex.animationmaker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.photovideoapps.animationmaker.animate.videomaker.R;

import java.io.File;

public class AnimationMaker_GifPlayActivity extends AppCompatActivity{
    ImageView imageViewBack;
    String gifVideo;
    ImageView gif_view;
    /**
     * Replaced by a new instance on every onResume, so showfbInterstitial2 shows the ad that the
     * latest resume started loading.
     */
    private InterstitialAd interstitialAd2;

    /**
     * Uses the unit id from the fbintertital2 string resource and starts loading at once. Of the
     * listener callbacks, only onError does anything: it logs the message under tag aa.
     */
    public void loadfbInterstitial2() {
        this.interstitialAd2 = new InterstitialAd(this, getString(R.string.fbintertital2));
        this.interstitialAd2.loadAd();
        this.interstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("aa", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Reads the field that loadfbInterstitial2 sets, so it relies on onResume having run first.
     */
    public void showfbInterstitial2() {
        this.interstitialAd2.show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animationmaker_activity_gif_play);
        gifVideo = getIntent().getStringExtra("KEY_LINK_VIDEO");

        gif_view = (ImageView) findViewById(R.id.gif_view);
        // Decodes the path as an animated GIF, keeps the source bytes in Glide's disk cache, and
        // shows animation_ic_loader if loading fails.
        Glide.with(this).load(gifVideo).asGif().error(R.drawable.animation_ic_loader).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gif_view);

        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        imageViewBack.setOnClickListener(new BackClickListener());
        ImageView imageView = (ImageView) findViewById(R.id.home);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Finishing here removes this screen from the back stack, so returning from the
                // main screen does not land on this GIF again.
                startActivity(new Intent(AnimationMaker_GifPlayActivity.this, AnimationMaker_MainActivity.class));
                finish();
            }
        });

    }

    public void OnShare(View v) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        try {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + gifVideo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareIntent.setType("image/gif");
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Nothing is deleted here. YES runs DeleteClickListener, and NO only cancels the dialog.
     */
    public void OnDelete(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AppDialogTheme);
        alert.setMessage("Are You Sure To Delete Video ?");
        alert.setPositiveButton("YES", new DeleteClickListener());
        alert.setNegativeButton("NO", new CancelClickListener());
        alert.show();
    }

    /**
     * From KitKat apps may not broadcast MEDIA_MOUNTED, so only this one file is scanned. Older
     * releases rescan the whole mounted storage instead.
     */
    public void RefreshGallery(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(path)));
            sendBroadcast(intent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(path))));
        }
    }

    /**
     * Replaces the default back behaviour without calling super: it always opens the main activity
     * and finishes this one.
     */
    public void onBackPressed() {
        try {
            startActivity(new Intent(this, AnimationMaker_MainActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected void onResume() {
        super.onResume();
        loadfbInterstitial2();
    }

    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // The main screen is requested and this activity told to finish before the ad's show
            // call runs.
            AnimationMaker_GifPlayActivity.this.onBackPressed();
            showfbInterstitial2();
        }
    }

    class CancelClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    class DeleteClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // The file is removed before RefreshGallery scans the same path, so the scan sees the
            // file already gone.
            new File(gifVideo).delete();
            RefreshGallery(gifVideo);
            startActivity(new Intent(AnimationMaker_GifPlayActivity.this, AnimationMaker_MainActivity.class));
            finish();
        }
    }
}
