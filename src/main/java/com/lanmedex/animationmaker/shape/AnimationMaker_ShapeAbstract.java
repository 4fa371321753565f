package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;
import com.lanmedex.animationmaker.interfac.AnimationMaker_ShapesInterface;
import com.lanmedex.animationmaker.painttool.AnimationMaker_FirstCurrentPosition;

/**
 * Base of the brush shapes. draw reads the shapable's path and its first (x1,y1) and last (x2,y2)
 * points into the fields that subclasses draw from.
 */
public abstract class AnimationMaker_ShapeAbstract implements AnimationMaker_ShapesInterface {
	protected AnimationMaker_Shapable mShapable;
	protected Path mPath;
	protected float x1, y1, x2, y2;

	public AnimationMaker_ShapeAbstract(AnimationMaker_Shapable shapable) {
		mShapable = shapable;
	}

	@Override
	public void draw(final Canvas canvas, Paint mPaint) {
		mPath = mShapable.getPath();
		AnimationMaker_FirstCurrentPosition pos = mShapable.getFirstLastPoint();
		x1 = pos.firstX;
		y1 = pos.firstY;
		x2 = pos.currentX;
		y2 = pos.currentY;
	}
}
