package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

/**
 * A straight line from the first touch point to the last.
 */
public class AnimationMaker_Line extends AnimationMaker_ShapeAbstract {
	public AnimationMaker_Line(AnimationMaker_Shapable shapable) {
		super(shapable);
	}

	@Override
	public void draw(final Canvas canvas, Paint mPaint) {
		if (canvas != null && mPaint != null) {
			super.draw(canvas, mPaint);
			canvas.drawLine(x1, y1, x2, y2, mPaint);
		}
	}
}
