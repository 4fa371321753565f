/*
 * Draws the inherited path with an embossed look by forcing a fixed stroke setup and an emboss
 * mask filter onto the caller's paint, after the base class's draw, when canvas and paint are
 * non-null.
 */
package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

public class AnimationMaker_Emboss extends AnimationMaker_ShapeAbstract {

	//浮雕
	EmbossMaskFilter embossfilter = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.5f, 10, 7.5f);

	public AnimationMaker_Emboss(AnimationMaker_Shapable shapable) {
		super(shapable);
	}

	@Override
	public void draw(final Canvas canvas, Paint mPaint) {
		if (canvas != null && mPaint != null) {
			super.draw(canvas, mPaint);
			mPaint.setAntiAlias(true);
			mPaint.setDither(true);
			// These settings overwrite what the caller put on the paint, so the width is 25
			// whatever brush size was chosen.
			mPaint.setStrokeWidth(25);
			mPaint.setMaskFilter(embossfilter);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			canvas.drawPath(mPath, mPaint);

		}
	}

	@Override
	public String toString() {
		return " circle";
	}
}
