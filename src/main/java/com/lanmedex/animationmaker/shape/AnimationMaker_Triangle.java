package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

/**
 * A triangle in the box whose opposite corners are the first and last touch points.
 */
public class AnimationMaker_Triangle extends AnimationMaker_ShapeAbstract {
	public AnimationMaker_Triangle(AnimationMaker_Shapable shapable) {
		super(shapable);
	}

	@Override
	public void draw(final Canvas canvas, Paint mPaint) {
		if (canvas != null && mPaint != null) {
			super.draw(canvas, mPaint);
			// Apex at the middle of the first point's edge, base along the last point's edge.
			// A drag upwards, y2 < y1, turns the triangle upside down.
			Path path = new Path();
			path.moveTo((x1 + x2) / 2, y1);
			path.lineTo(x2, y2);
			path.lineTo(x1, y2);
			path.close();
			canvas.drawPath(path, mPaint);
		}
	}
}
