/*
 * Strokes the inherited path mPath as a chain of rhombus stamps instead of a plain line. The
 * PathDashPathEffect is built once when the object is created and is reused on every draw. Each
 * draw also sets anti-aliasing, dithering, stroke style and round joins and caps on the caller's
 * paint.
 */
package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

public class AnimationMaker_RhombusPath extends AnimationMaker_ShapeAbstract {
    /**
     * Field initializers run before the constructor body, so the effect exists by the first draw;
     * it places one rhombus every 50 px along the path.
     */
    PathEffect rhombuspathEffect = getRhombusPathEffect(50);



    public AnimationMaker_RhombusPath(AnimationMaker_Shapable shapable) {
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

            // The effect and the stroke settings stay on the caller's paint after this call.
            paint.setPathEffect(rhombuspathEffect);
            canvas.drawPath(mPath, paint);
        }
    }


    /**
     * Phase 0 places the first stamp at the start of the path, and ROTATE turns each stamp to
     * follow the path's direction at that point.
     */
    private PathEffect getRhombusPathEffect(float advance) {
        return new PathDashPathEffect(getRhombus(0, 0, 40),
                advance, 0, PathDashPathEffect.Style.ROTATE);
    }
    /**
     * Builds a closed diamond centred on (X, Y) with diagonals of length A; for (0, 0, 40), a1 =
     * 20 gives the vertices (0,20), (-20,0), (0,-20) and (20,0), so each stamp is centred on its
     * path point.
     */
    private Path getRhombus(int X, int Y, float A) {
        float a1 = A / 2;
        Path path = new Path();
        path.moveTo(X, a1 + Y);
        path.lineTo(X - a1, Y);
        path.lineTo(X, Y - a1);
        path.lineTo(X + a1, Y);
        path.lineTo(X, Y + a1);
        path.close();
        return path;
    }

    @Override
    public String toString() {
        return " circle";
    }


}
