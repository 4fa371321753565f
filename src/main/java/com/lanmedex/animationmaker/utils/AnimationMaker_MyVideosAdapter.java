/*
 * Binds saved-video models into a RecyclerView whose holders extend the autoplay library's
 * AAH_CustomViewHolder. Each holder gets its VideoView and thumbnail ImageView in its constructor.
 * Binding passes the video path to setVideoUrl and loads the thumbnail through the Picasso
 * instance given in the constructor. A click on an item starts the video viewer with the path
 * under the extra key KEY_LINK_VIDEO.
 */
package com.lanmedex.animationmaker.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.allattentionhere.autoplayvideos.AAH_CustomViewHolder;
import com.lanmedex.animationmaker.AnimationMaker_VideoViewActivity;
import com.photovideoapps.animationmaker.animate.videomaker.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Items of the home grid: thumbnail, file name and the video itself, which the autoplay list
 * plays. Tapping an item opens the video viewer on its file.
 */
public class AnimationMaker_MyVideosAdapter extends RecyclerView.Adapter<AnimationMaker_MyVideosAdapter.MyViewHolder> {
    private final List<AnimationMaker_MyModel> list;
    private final Picasso picasso;
    private final Context context;

    public AnimationMaker_MyVideosAdapter(List<AnimationMaker_MyModel> list, Picasso picasso, Context context) {
        this.list = list;
        this.picasso = picasso;
        this.context = context;
    }

    static class MyViewHolder extends AAH_CustomViewHolder {
        final TextView tv_name;

        MyViewHolder(View x) {
            // The library holder needs both views when it is built. The item layout must contain
            // vv_video and iv_thumb, or these arguments are null.
            super(x, (VideoView) x.findViewById(R.id.vv_video), (ImageView) x.findViewById(R.id.iv_thumb));
            tv_name = (TextView) x.findViewById(R.id.tv_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.animationmaker_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The final local lets the click listener below send this item's path, even after the
        // holder is bound to another position.
        final AnimationMaker_MyModel model = list.get(position);
        holder.tv_name.setText(model.getName());
        holder.setVideoUrl(model.getPath());
        // The URL is "drawable://<resource id>"; Picasso takes the id itself.
        picasso.load(Integer.parseInt(model.getImageUrl().substring("drawable://".length()))).into(holder.getImageView());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(new Intent(context, AnimationMaker_VideoViewActivity.class).putExtra("KEY_LINK_VIDEO", model.getPath()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
