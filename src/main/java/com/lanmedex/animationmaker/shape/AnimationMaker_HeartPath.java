/*
 * Strokes the inherited path as a chain of small heart shapes stamped along it instead of a
 * continuous line. The stamp is built once in the constructor and set as the paint's path effect
 * on every draw.
 */
package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

public class AnimationMaker_HeartPath extends AnimationMaker_ShapeAbstract {

	PathEffect heartpathEffect;

	@Override
	public void draw(final Canvas canvas, Paint mPaint) {
		if (canvas != null && mPaint != null) {
			super.draw(canvas, mPaint);
			mPaint.setAntiAlias(true);
			mPaint.setDither(true);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setPathEffect(heartpathEffect);

			canvas.drawPath(mPath, mPaint);
		}
	}

	public AnimationMaker_HeartPath(AnimationMaker_Shapable shapable) {
		super(shapable);
		// Hearts 40 units wide, stamped every 70 units of path length.
		heartpathEffect = getHeartPathEffect(70);
	}

	@Override
	public String toString() {
		return " circle";
	}

	/**
	 * 获得路径效果
	 *
	 * @param advance
	 */
	private PathEffect getHeartPathEffect(float advance) {
		return new PathDashPathEffect(getHeart(40), advance, 0, PathDashPathEffect.Style.ROTATE);
	}

	/**
	 * 获得心形路径
	 *
	 * @param heartWidth
	 */
	private Path getHeart(float heartWidth) {
		// For width 40: a square from (-20,-20) to (20,20) with semicircles on its left and top
		// sides, so the heart's tip sits at (20,20) and the stamp spans -40 to 20 on both axes.
		Path path = new Path();
		path.moveTo(20, 20);
		path.lineTo(20 - heartWidth, 20);

		RectF rectf = new RectF(20 - heartWidth - heartWidth / 2, 20 - heartWidth, 20 - heartWidth / 2, 20);
		path.arcTo(rectf, 90, 180);

		rectf = new RectF(20 - heartWidth, 20 - heartWidth - heartWidth / 2, 20, 20 - heartWidth / 2);
		path.arcTo(rectf, 180, 180);

		path.lineTo(20, 20);
		path.close();
		return path;
	}
}
