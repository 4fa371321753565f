/*
 * Lists four paper drawables in a two-column grid of square cells. A tap decodes the chosen
 * drawable at full resolution into the shared startBmp, then opens the editor and finishes this
 * screen. The grid's anonymous adapter reads the static PAPERS array, so its count and order
 * follow that array. Back goes to the home screen instead of only closing.
 */
package com.lanmedex.animationmaker;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.photovideoapps.animationmaker.animate.videomaker.R;

/**
 * Grid of paper backgrounds. The chosen one becomes the editor's start bitmap.
 */
public class AnimationMaker_PaperActivity extends AppCompatActivity {
    /**
     * This order is the grid order, and onItemClick indexes the same array by position, so a new
     * drawable added here needs no other change.
     */
    static final int[] PAPERS = {R.drawable.animation_paper1, R.drawable.animation_paper2,
            R.drawable.animation_paper3, R.drawable.animation_paper4};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animationmaker_activity_paper);
        GridView gridView = (GridView) findViewById(R.id.gv_paper);
        // Two square cells per row.
        final int side = getResources().getDisplayMetrics().widthPixels / 2;
        gridView.setAdapter(new BaseAdapter() {
            public int getCount() {
                return PAPERS.length;
            }

            public Object getItem(int position) {
                return PAPERS[position];
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused, and every property is set again below, so a reused
                // cell shows the paper at its new position.
                ImageView imageView = convertView == null ? new ImageView(AnimationMaker_PaperActivity.this) : (ImageView) convertView;
                imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
                // Padding is in raw pixels, not scaled by density, so the gap looks thinner on
                // denser screens.
                imageView.setPadding(8, 8, 8, 8);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(PAPERS[position]);
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // startBmp must be set before the editor starts, because the canvas paints each
                // slide frame over this bitmap.
                AnimationMaker_Constant.startBmp = BitmapFactory.decodeResource(getResources(), PAPERS[position]);
                startActivity(new Intent(AnimationMaker_PaperActivity.this, AnimationMaker_EditActivity.class));
                finish();
            }
        });
    }

    /**
     * The home screen finished when this one opened, so back starts it again.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, AnimationMaker_MainActivity.class));
        finish();
    }
}
