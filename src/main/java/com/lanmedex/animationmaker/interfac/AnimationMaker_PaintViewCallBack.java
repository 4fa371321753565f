/*
 * Callback fired when something has been drawn and when a touch starts.
 */
package com.lanmedex.animationmaker.interfac;

public interface AnimationMaker_PaintViewCallBack {

	public void onHasDraw();

	public void onTouchDown();
}
