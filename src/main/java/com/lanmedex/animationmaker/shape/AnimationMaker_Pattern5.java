/*
 * Covers the inherited path mPath with the pattern5 drawable, tiled by a repeating BitmapShader.
 * draw first runs the superclass draw and then loads the bitmap. It sets the shader on the passed
 * paint, and only then draws mPath.
 */
package com.lanmedex.animationmaker.shape;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;

import com.lanmedex.animationmaker.AnimationMaker_MyApplication;
import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;
import com.photovideoapps.animationmaker.animate.videomaker.R;

public class AnimationMaker_Pattern5 extends AnimationMaker_ShapeAbstract{
    public AnimationMaker_Pattern5(AnimationMaker_Shapable shapable) {
        super(shapable);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Both the canvas and the paint must be non-null; otherwise neither the superclass draw
        // nor the path drawing happens.
        if (canvas != null && paint != null ){
            super.draw(canvas,paint);
            // A new bitmap and shader are produced on every call.
            Bitmap bitmap = BitmapFactory.decodeResource(AnimationMaker_MyApplication.getAppContext().getResources(),
                    R.drawable.animation_pattern5);
            Shader mShader = new BitmapShader(bitmap,
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // The paint is modified in place, so the caller's paint keeps this shader afterwards.
            paint.setShader(mShader);

            canvas.drawPath(mPath, paint);
        }
    }
    @Override
    public String toString() {
        return " circle";
    }


}
