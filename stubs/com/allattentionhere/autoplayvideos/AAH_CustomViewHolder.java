// Stand-in for com.allattentionhere:autoplayvideos, which cannot be had for this build: a list
// that plays the videos of the items on screen and pauses the others.
package com.allattentionhere.autoplayvideos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * An item with a looping video under its thumbnail; the thumbnail hides once the video is ready.
 * A file that can't be played keeps its thumbnail, without an error dialog.
 */
public class AAH_CustomViewHolder extends RecyclerView.ViewHolder {
    private final VideoView videoView;
    private final ImageView imageView;
    private String videoUrl;
    private String loadedUrl;

    public AAH_CustomViewHolder(View itemView, VideoView videoView, ImageView imageView) {
        super(itemView);
        this.videoView = videoView;
        this.imageView = imageView;
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            imageView.setVisibility(View.GONE);
        });
        videoView.setOnErrorListener((mp, what, extra) -> true);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** Binds another video: what played before stops and the thumbnail shows again. */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        if (loadedUrl != null) {
            videoView.stopPlayback();
            loadedUrl = null;
        }
        imageView.setVisibility(View.VISIBLE);
    }

    public void playVideo() {
        if (!videoUrl.equals(loadedUrl)) {
            videoView.setVideoPath(videoUrl);
            loadedUrl = videoUrl;
        }
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void pauseVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
