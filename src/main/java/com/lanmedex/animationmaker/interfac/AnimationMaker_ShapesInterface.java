/*
 * Draws a shape onto the given canvas with the supplied paint.
 */
package com.lanmedex.animationmaker.interfac;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface AnimationMaker_ShapesInterface {
	public void draw(final Canvas canvas, Paint mPaint);
}
