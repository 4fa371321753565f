package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

/**
 * The oval inscribed in the box whose opposite corners are the first and last touch points.
 */
public class AnimationMaker_Oval extends AnimationMaker_ShapeAbstract {
	public AnimationMaker_Oval(AnimationMaker_Shapable shapable) {
		super(shapable);
	}

	@Override
	public void draw(final Canvas canvas, Paint mPaint) {
		if (canvas != null && mPaint != null) {
			super.draw(canvas, mPaint);
			canvas.drawOval(new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)), mPaint);
		}
	}
}
