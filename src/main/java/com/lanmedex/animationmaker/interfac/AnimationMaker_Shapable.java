/*
 * Supplies a shape's path and its first and current touch positions, held in a
 * FirstCurrentPosition, and accepts the shape object that will be drawn.
 */
package com.lanmedex.animationmaker.interfac;

import android.graphics.Path;

import com.lanmedex.animationmaker.painttool.AnimationMaker_FirstCurrentPosition;

public interface AnimationMaker_Shapable {
	/**
	 * 获得路径
	 */
	public Path getPath();

	/**
	 * 获得第一个点和最后一个点的位置
	 */
	public AnimationMaker_FirstCurrentPosition getFirstLastPoint();

	/**
	 * 设置图
	 *
	 * @param shape
	 */
	public void setShap(AnimationMaker_ShapesInterface shape);
}
