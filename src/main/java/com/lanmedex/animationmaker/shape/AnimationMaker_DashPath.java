/*
 * Strokes the inherited path as a dashed line whose dash size follows the paint's current stroke
 * width; a null canvas or paint draws nothing.
 */
package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

public class AnimationMaker_DashPath extends AnimationMaker_ShapeAbstract {

	DashPathEffect dashpathEffect;

	public AnimationMaker_DashPath(AnimationMaker_Shapable shapable) {
		super(shapable);
	}

	@Override
	public void draw(final Canvas canvas, Paint mPaint) {
		if (canvas != null && mPaint != null) {
			super.draw(canvas, mPaint);
			// Dash of one stroke width, gap of two, phase 0: width 5 gives 5 on, 10 off; the
			// effect stays on the caller's paint.
			dashpathEffect = new DashPathEffect(new float[]{mPaint.getStrokeWidth(), mPaint.getStrokeWidth() * 2}, 0);
			mPaint.setPathEffect(dashpathEffect);
			canvas.drawPath(mPath, mPaint);
		}
	}

	@Override
	public String toString() {
		return " circle";
	}
}
