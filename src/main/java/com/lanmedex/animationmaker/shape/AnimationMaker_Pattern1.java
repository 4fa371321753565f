/*
 * Strokes the inherited path with a tiled bitmap texture instead of a flat colour, after the base
 * class's draw, and draws nothing when canvas or paint is null.
 */
package com.lanmedex.animationmaker.shape;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;

import com.lanmedex.animationmaker.AnimationMaker_MyApplication;
import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;
import com.photovideoapps.animationmaker.animate.videomaker.R;

public class AnimationMaker_Pattern1 extends AnimationMaker_ShapeAbstract {

	public AnimationMaker_Pattern1(AnimationMaker_Shapable shapable) {
		super(shapable);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void draw(final Canvas canvas, Paint mPaint) {
		if (canvas != null && mPaint != null) {
			super.draw(canvas, mPaint);
			// Every call decodes the drawable into a new bitmap; REPEAT on both axes tiles it so
			// the texture fills the stroke wherever it runs.
			BitmapShader shader = new BitmapShader(
					BitmapFactory.decodeResource(AnimationMaker_MyApplication.getAppContext().getResources(), R.drawable.animation_0pattern1),
					Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

			// The shader stays set on the caller's paint after this draw.
			mPaint.setShader(shader);
			canvas.drawPath(mPath, mPaint);
		}
	}

	@Override
	public String toString() {
		return " circle";
	}
}
