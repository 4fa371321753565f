/*
 * Draws a ten-vertex star outline scaled to the box between (x1, y1) and (x2, y2). It builds a
 * fresh Path on every call and does not use mPath, then draws it with the caller's paint
 * unchanged.
 */
package com.lanmedex.animationmaker.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;

public class AnimationMaker_Star extends AnimationMaker_ShapeAbstract {

    public AnimationMaker_Star(AnimationMaker_Shapable shapable) {
        super(shapable);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas,paint);
        // canvas is used with no null check, so it must not be null; if x2 < x1 or y2 < y1 the
        // width or height is negative and the star is drawn mirrored.
        float width = x2 - x1;
        float height = y2 - y1;
        Path path = new Path();
        // Worked for a 100 by 100 box at the origin: a = (50, 0), b = (61.8, 36.3), c = (100,
        // 36.3), e = (86.3, 100), f = (50, 73.6), g = (13.7, 100).
        path.moveTo(x1 + width / 2, y1);// a
        path.lineTo(x1 + .61803f * width, y1 + .363f * height); // b
        path.lineTo(x2, y1 + .363f * height);//c
        path.lineTo(x1 + .691f * width, y1 + .58778f * height);//d
        path.lineTo(x1 + .86327f * width, y2);//e
        path.lineTo(x1 + width / 2, y1 + .736f * height);//f
        path.lineTo(x1 + .1367f * width, y2);//g
        path.lineTo(x1 + .309f * width, y1 + .58778f * height);//h
        path.lineTo(x1, y1 + .363f * height);//i
        path.lineTo(x1 + .38197f * width, y1 + .363f * height);//j
        // Returning to a before close() makes the closing segment zero-length.
        path.lineTo(x1 + width / 2, y1);//a
        path.close();

        canvas.drawPath(path,paint);
    }
}
