/*
 * Strokes the inherited path mPath with repeated six-pointed star stamps. The star outline and its
 * PathDashPathEffect, spaced 70 px apart, are built once when the object is created. Each draw
 * then sets stroke options and that effect on the caller's paint before drawing mPath.
 */
package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

public class AnimationMaker_StarPath extends AnimationMaker_ShapeAbstract {
    /**
     * This is a field initializer, so it runs before the constructor body and the effect is shared
     * by every draw of this instance.
     */
    PathEffect starpathEffect = getStarPathEffect(70);



    public AnimationMaker_StarPath(AnimationMaker_Shapable shapable) {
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

            paint.setPathEffect(starpathEffect);
            canvas.drawPath(mPath, paint);
        }
    }


    private PathEffect getStarPathEffect(float advance) {
        // Stamp coordinates lie in the square from (0, 0) to (50, 50), so before rotation the
        // star's centre sits 25 px right of and below each point on the path.
        return new PathDashPathEffect(createStarBySize(50, 6),
                advance, 0, PathDashPathEffect.Style.ROTATE);
    }
    private Path createStarBySize(float size, int N){
        final float  radius = size/2;
        float sub_radius=radius/2;//为半径的一半 画小圆

        float start_radian;
        float sub_radian;
        //得到 弧度  360/N*M_PI/180这样就可以得到每个角的弧度了。
        start_radian=(float)(360/N*Math.PI/180);
        sub_radian=start_radian/2;

        final Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // The start point (size, radius) is the same as the first outer vertex at angle 0, so the
        // first lineTo adds no length.
        path.moveTo(size, radius);//轨迹起点

        // Each step adds an outer point at radius and an inner point at half that radius, half a
        // step further round; for size 50 and N = 6 that gives six spikes around the centre (25,
        // 25), with inner points 12.5 px out.
        for (double i = 0; i < 2 * Math.PI; i += start_radian) {

            //画star 外圆
            path.lineTo((float) (radius*Math.cos(i)+radius), (float) (radius*Math.sin(i)+radius));
            //画star 内圆
            path.lineTo((float) (sub_radius*Math.cos(i+sub_radian)+radius), (float) (radius+sub_radius*Math.sin(i+sub_radian)));
        }
        path.close();//封闭
        return path;
    }

    @Override
    public String toString() {
        return " circle";
    }


}
