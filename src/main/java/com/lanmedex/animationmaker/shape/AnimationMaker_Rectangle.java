/*
 * Puts the two touch points in order with min and max before drawRect, so a drag in any direction
 * gives a proper rectangle.
 */
package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

/**
 * The rectangle whose opposite corners are the first and last touch points.
 */
public class AnimationMaker_Rectangle extends AnimationMaker_ShapeAbstract {
	public AnimationMaker_Rectangle(AnimationMaker_Shapable shapable) {
		super(shapable);
	}

	@Override
	public void draw(final Canvas canvas, Paint mPaint) {
		if (canvas != null && mPaint != null) {
			super.draw(canvas, mPaint);
			// A drag from (50,80) to (10,20) gives left 10, top 20, right 50 and bottom 80.
			canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), mPaint);
		}
	}
}
