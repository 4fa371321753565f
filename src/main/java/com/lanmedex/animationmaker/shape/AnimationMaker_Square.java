package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

/**
 * A square from the first touch point towards the last one.
 */
public class AnimationMaker_Square extends AnimationMaker_ShapeAbstract {
	public AnimationMaker_Square(AnimationMaker_Shapable shapable) {
		super(shapable);
	}

	@Override
	public void draw(final Canvas canvas, Paint mPaint) {
		if (canvas != null && mPaint != null) {
			super.draw(canvas, mPaint);
			// The side is the shorter side of the drag box, so the square starts at the first point
			// and stays inside the box: (0,0) to (30,-50) gives the square (0,-30) to (30,0).
			final float side = Math.min(Math.abs(x2 - x1), Math.abs(y2 - y1));
			final float sx = x1 + Math.signum(x2 - x1) * side;
			final float sy = y1 + Math.signum(y2 - y1) * side;
			canvas.drawRect(Math.min(x1, sx), Math.min(y1, sy), Math.max(x1, sx), Math.max(y1, sy), mPaint);
		}
	}
}
