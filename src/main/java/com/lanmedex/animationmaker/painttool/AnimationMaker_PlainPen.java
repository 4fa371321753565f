package com.lanmedex.animationmaker.painttool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;
import com.lanmedex.animationmaker.interfac.AnimationMaker_ShapesInterface;
import com.lanmedex.animationmaker.interfac.AnimationMaker_ToolInterface;

/**
 * One pen stroke: its own paint, path and first/last points, drawn through the shape set with
 * setShap. The stroke counts as drawn once the touch has moved.
 */
public class AnimationMaker_PlainPen implements AnimationMaker_ToolInterface, AnimationMaker_Shapable {
	private final Paint mPaint = new Paint();
	private final Path mPath = new Path();
	private final AnimationMaker_FirstCurrentPosition mPosition = new AnimationMaker_FirstCurrentPosition();
	private AnimationMaker_ShapesInterface mShape;
	private boolean mHasDraw = false;

	public AnimationMaker_PlainPen(int size, int color, Paint.Style style) {
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(color);
		mPaint.setStrokeWidth(size);
		mPaint.setStyle(style);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public void touchDown(float x, float y) {
		mPath.moveTo(x, y);
		mPosition.firstX = mPosition.currentX = x;
		mPosition.firstY = mPosition.currentY = y;
	}

	@Override
	public void touchMove(float x, float y) {
		// Smooths the stroke: a curve through the last point to the middle of the new segment.
		mPath.quadTo(mPosition.currentX, mPosition.currentY, (x + mPosition.currentX) / 2,
				(y + mPosition.currentY) / 2);
		mPosition.currentX = x;
		mPosition.currentY = y;
		mHasDraw = true;
	}

	@Override
	public void touchUp(float x, float y) {
		mPath.lineTo(x, y);
		mPosition.currentX = x;
		mPosition.currentY = y;
	}

	@Override
	public void draw(Canvas canvas) {
		mShape.draw(canvas, mPaint);
	}

	@Override
	public boolean hasDraw() {
		return mHasDraw;
	}

	@Override
	public Path getPath() {
		return mPath;
	}

	@Override
	public AnimationMaker_FirstCurrentPosition getFirstLastPoint() {
		return mPosition;
	}

	@Override
	public void setShap(AnimationMaker_ShapesInterface shape) {
		mShape = shape;
	}
}
