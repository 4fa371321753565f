/*
 * Records a finger path as smoothed quadratic curves and strokes it with a CLEAR transfer mode, so
 * drawing it on a bitmap canvas wipes those pixels. Callers run touchDown, then touchMove, then
 * touchUp, then draw. A tap with no move leaves hasDraw false.
 */
package com.lanmedex.animationmaker.painttool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.lanmedex.animationmaker.interfac.AnimationMaker_ToolInterface;

/**
 * Clears the pixels along its path to transparent, so the slide's background under the canvas
 * shows through again.
 */
public class AnimationMaker_Eraser implements AnimationMaker_ToolInterface {
	private final Paint mPaint = new Paint();
	private final Path mPath = new Path();
	private float mX, mY;
	private boolean mHasDraw = false;

	public AnimationMaker_Eraser(int size) {
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(size);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	@Override
	public void touchDown(float x, float y) {
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
	}

	@Override
	public void touchMove(float x, float y) {
		// The control point is the previous touch and the end point is the midpoint: going from
		// (0,0) to (10,20), the curve ends at (5,10).
		mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
		mX = x;
		mY = y;
		mHasDraw = true;
	}

	@Override
	public void touchUp(float x, float y) {
		mPath.lineTo(x, y);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean hasDraw() {
		return mHasDraw;
	}
}
