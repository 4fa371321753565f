/*
 * Draws a circle whose diameter is the segment between the inherited points (x1, y1) and (x2, y2),
 * after the base class's draw; a null canvas or paint draws nothing.
 */
package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

public class AnimationMaker_Circle extends AnimationMaker_ShapeAbstract {
	public AnimationMaker_Circle(AnimationMaker_Shapable shapable) {
		super(shapable);
	}

	@Override
	public void draw(final Canvas canvas, Paint mPaint) {
		if (canvas != null && mPaint != null) {
			super.draw(canvas, mPaint);
			final float cx = (x1 + x2) / 2;
			final float cy = (y1 + y2) / 2;
			// Half the distance between the points: from (0,0) to (6,8) the distance is 10, so the
			// radius is 5 around centre (3,4).
			final float radius = (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2)) / 2;
			canvas.drawCircle(cx, cy, radius, mPaint);
		}
	}

	@Override
	public String toString() {
		return " circle";
	}
}
