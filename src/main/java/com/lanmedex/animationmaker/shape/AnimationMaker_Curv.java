package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

/**
 * The plain freehand stroke: the path as drawn, with the pen's own paint.
 */
public class AnimationMaker_Curv extends AnimationMaker_ShapeAbstract {
	public AnimationMaker_Curv(AnimationMaker_Shapable shapable) {
		super(shapable);
	}

	@Override
	public void draw(final Canvas canvas, Paint mPaint) {
		if (canvas != null && mPaint != null) {
			super.draw(canvas, mPaint);
			canvas.drawPath(mPath, mPaint);
		}
	}
}
