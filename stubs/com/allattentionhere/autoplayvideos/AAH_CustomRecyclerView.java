// Stand-in for com.allattentionhere:autoplayvideos, which cannot be had for this build: a list
// that plays the videos of the items on screen and pauses the others.
package com.allattentionhere.autoplayvideos;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * After each scroll and layout it plays the video of every AAH_CustomViewHolder item shown at
 * least visiblePercent and pauses the rest.
 */
public class AAH_CustomRecyclerView extends RecyclerView {
    private Activity activity;
    private boolean playOnlyFirstVideo;
    private boolean checkForMp4 = true;
    private float visiblePercent = 100f;

    public AAH_CustomRecyclerView(Context context) {
        super(context);
    }

    public AAH_CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Videos play only while this activity is set and not finishing. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** If true, only the first item (in screen order) that qualifies plays. */
    public void setPlayOnlyFirstVideo(boolean playOnlyFirstVideo) {
        this.playOnlyFirstVideo = playOnlyFirstVideo;
    }

    /** If true, only links ending in .mp4 play. */
    public void setCheckForMp4(boolean checkForMp4) {
        this.checkForMp4 = checkForMp4;
    }

    /** Share of an item's area (0-100) that must be on screen for its video to play. */
    public void setVisiblePercent(float visiblePercent) {
        this.visiblePercent = visiblePercent;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        playAvailableVideos();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        post(this::playAvailableVideos);
    }

    public void playAvailableVideos() {
        boolean played = false;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (!(getChildViewHolder(v) instanceof AAH_CustomViewHolder)) {
                continue;
            }
            AAH_CustomViewHolder holder = (AAH_CustomViewHolder) getChildViewHolder(v);
            String url = holder.getVideoUrl();
            float area = (float) v.getWidth() * v.getHeight();
            float shown = Math.max(0, Math.min(v.getRight(), getWidth()) - Math.max(v.getLeft(), 0))
                    * (float) Math.max(0, Math.min(v.getBottom(), getHeight()) - Math.max(v.getTop(), 0));
            if (activity != null && !activity.isFinishing() && url != null && (!checkForMp4 || url.endsWith(".mp4"))
                    && area > 0 && shown * 100f / area >= visiblePercent && !(playOnlyFirstVideo && played)) {
                holder.playVideo();
                played = true;
            } else {
                holder.pauseVideo();
            }
        }
    }
}
