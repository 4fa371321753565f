/*
 * Drawing tool fed down, move and up coordinates, painted onto a canvas, reporting whether it
 * drew.
 */
package com.lanmedex.animationmaker.interfac;

import android.graphics.Canvas;

public interface AnimationMaker_ToolInterface {
	public void touchDown(float x, float y);

	public void touchMove(float x, float y);

	public void touchUp(float x, float y);

	public void draw(Canvas canvas);

	public boolean hasDraw();
}
