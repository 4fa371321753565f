/*
 * Sets a fixed 8-pixel normal blur mask and round stroke settings on the pen's paint, then draws
 * the stroke's whole path with that paint.
 */
package com.lanmedex.animationmaker.shape;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

/**
 * Strokes the path with soft, blurred edges; the blur filter stays on the paint after drawing.
 */
public class AnimationMaker_Blur extends AnimationMaker_ShapeAbstract {

	BlurMaskFilter blurfilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);

	public AnimationMaker_Blur(AnimationMaker_Shapable shapable) {
		super(shapable);
	}

	@Override
	public void draw(final Canvas canvas, Paint mPaint) {
		if (canvas != null && mPaint != null) {
			// The base class must run first because it loads mPath from the pen; without it
			// drawPath below would get a stale or null path.
			super.draw(canvas, mPaint);
			mPaint.setMaskFilter(blurfilter);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			canvas.drawPath(mPath, mPaint);
		}
	}
}
