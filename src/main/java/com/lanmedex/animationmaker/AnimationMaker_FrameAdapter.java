/*
 * Turns an array of seconds-per-frame values into fixed-size text cells for a Gallery strip, and
 * colours the cell whose position matches the editor's static currFrameRateSelection. Each call
 * builds a fresh TextView instead of using convertView, so the highlight follows that static value
 * whenever the strip asks for its views again.
 */
package com.lanmedex.animationmaker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

/**
 * Speed strip adapter: each seconds-per-frame value as text; the one at
 * AnimationMaker_EditActivity.currFrameRateSelection is marked in blue.
 */
public class AnimationMaker_FrameAdapter extends BaseAdapter {
	private Context context;
	private float[] values;

	public AnimationMaker_FrameAdapter(Context context, float[] values) {
		this.context = context;
		this.values = values;
	}

	public int getCount() {
		return values.length;
	}

	public Object getItem(int position) {
		return values[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		float density = context.getResources().getDisplayMetrics().density;
		// The cell is 56 by 40 density-independent pixels, so at density 2 it is 112 by 80 pixels.
		tv.setLayoutParams(new Gallery.LayoutParams((int) (56 * density), (int) (40 * density)));
		tv.setGravity(Gravity.CENTER);
		// Float concatenation keeps a decimal: 0.5f shows as "0.5s" and 1f as "1.0s".
		tv.setText(values[position] + "s");
		boolean selected = position == AnimationMaker_EditActivity.currFrameRateSelection;
		tv.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
		tv.setBackgroundColor(selected ? Color.parseColor("#1565C0") : Color.WHITE);
		return tv;
	}
}
