/*
 * Strokes the inherited path mPath as a row of triangle stamps placed every 50 px. A single
 * PathDashPathEffect is built when the object is created. On each draw it is set on the caller's
 * paint together with anti-aliasing, dithering, stroke style and round joins and caps.
 */
package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

public class AnimationMaker_TrianglePath extends AnimationMaker_ShapeAbstract {
    /**
     * Field initializers run before the constructor body, so this effect is ready at the first
     * draw and reused afterwards.
     */
    PathEffect trianglepathEffect = getTrianglePathEffect(50);



    public AnimationMaker_TrianglePath(AnimationMaker_Shapable shapable) {
        super(shapable);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (canvas != null && paint != null ){
            super.draw(canvas, paint);

            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);

            // The paint keeps these settings and the effect after the call returns.
            paint.setPathEffect(trianglepathEffect);
            canvas.drawPath(mPath, paint);
        }
    }

    /**
     * Phase 0 starts stamping at the beginning of the path, and ROTATE aligns each triangle with
     * the path's direction.
     */
    private PathEffect getTrianglePathEffect(float advance) {
        return new PathDashPathEffect(getTriangle(40),
                advance, 0, PathDashPathEffect.Style.ROTATE);
    }


    /**
     * For size 40 the vertices are (-20,-20), (20,-20) and (0,20), a triangle 40 px wide and 40 px
     * tall around the origin, so each stamp sits over its point on the path.
     */
    private Path getTriangle(float size) {
        final float halfWidth = size / 2;
        final float halfHeight = size / 2;
        Path path = new Path();
        path.moveTo(-halfWidth, -halfHeight);
        path.lineTo(halfWidth, -halfHeight);
        path.lineTo(0, halfHeight);
        path.close();
        return path;
    }
    @Override
    public String toString() {
        return " circle";
    }


}
