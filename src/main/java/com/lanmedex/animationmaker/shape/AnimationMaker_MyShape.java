/*
 * Holds a red 3-pixel stroke paint and one reusable path that each setter clears and refills with
 * a circle or a star.
 */
package com.lanmedex.animationmaker.shape;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class AnimationMaker_MyShape {
	private Paint paint = new Paint();
	private Path path;

	public AnimationMaker_MyShape() {
		paint.setColor(Color.RED);
		paint.setStrokeWidth(3f);
		paint.setStyle(Paint.Style.STROKE);
		path = new Path();
	}

	public void setCircle(float cx, float cy, float radius, Path.Direction direction) {
		path.reset();
		path.addCircle(cx, cy, radius, direction);
	}

	/**
	 * Vertex k sits at angle k·π/LineCount, radius r1 for even k and r2 for odd; with five points,
	 * tips fall every 72° starting along +x.
	 */
	public void setStar(float cx, float cy, float r1, float r2, int LineCount) {
		double rad = Math.PI / LineCount;
		path.reset();
		path.moveTo((float) (cx + r1 * Math.cos(0f)), (float) (cy + r1 * Math.sin(0f)));
		path.lineTo((float) (cx + r2 * Math.cos(rad)), (float) (cy + r2 * Math.sin(rad)));
		for (int i = 1; i < LineCount; i++) {
			double curRad = rad * 2 * i;
			path.lineTo((float) (cx + r1 * Math.cos(curRad)), (float) (cy + r1 * Math.sin(curRad)));
			path.lineTo((float) (cx + r2 * Math.cos(curRad + rad)), (float) (cy + r2 * Math.sin(curRad + rad)));
		}
		path.close();
	}

	/**
	 * Returns the live path, so later setter calls change it for any holder.
	 */
	public Path getPath() {
		return path;
	}

	public Paint getPaint() {
		return paint;
	}
}
