/*
 * Mutable holder of a first point and a current point, all starting at zero.
 */
package com.lanmedex.animationmaker.painttool;

public class AnimationMaker_FirstCurrentPosition {
	public float firstX = 0;
	public float firstY = 0;
	public float currentX = 0;
	public float currentY = 0;// 当前Y轴位置
}
