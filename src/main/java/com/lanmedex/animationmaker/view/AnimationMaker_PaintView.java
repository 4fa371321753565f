package com.lanmedex.animationmaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanmedex.animationmaker.AnimationMaker_Constant;
import com.lanmedex.animationmaker.AnimationMaker_EditActivity;
import com.lanmedex.animationmaker.interfac.AnimationMaker_PaintViewCallBack;
import com.lanmedex.animationmaker.interfac.AnimationMaker_Shapable;
import com.lanmedex.animationmaker.interfac.AnimationMaker_ShapesInterface;
import com.lanmedex.animationmaker.interfac.AnimationMaker_ToolInterface;
import com.lanmedex.animationmaker.interfac.AnimationMaker_UndoCommand;
import com.lanmedex.animationmaker.painttool.AnimationMaker_Eraser;
import com.lanmedex.animationmaker.painttool.AnimationMaker_PlainPen;
import com.lanmedex.animationmaker.shape.*;

import java.util.ArrayList;

/**
 * The editor's canvas. Strokes go into a transparent bitmap that lies over bg_layout's background.
 * A finished stroke joins the current slide's path list and the undo history, and the slide's
 * frame in bitmapIDs and bitmapTempIDs becomes startBmp with the strokes on top.
 */
public class AnimationMaker_PaintView extends View implements AnimationMaker_UndoCommand {
	private AnimationMaker_PaintViewCallBack mCallBack;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	/** Tools on the canvas since the last clearAll, in drawing order. */
	private final ArrayList<AnimationMaker_ToolInterface> mDrawn = new ArrayList<AnimationMaker_ToolInterface>();
	private final ArrayList<AnimationMaker_ToolInterface> mUndoList = new ArrayList<AnimationMaker_ToolInterface>();
	private final ArrayList<AnimationMaker_ToolInterface> mRedoList = new ArrayList<AnimationMaker_ToolInterface>();
	/** The stroke being drawn, between touch down and up. */
	private AnimationMaker_ToolInterface mCurrentPainter;
	private int mPenSize = 5;
	private int mEraserSize = 10;
	private int mPenColor = AnimationMaker_Constant.brush_color;
	private Paint.Style mPenStyle = Paint.Style.STROKE;
	private int mPainterType = 1;
	private int mShapType = 1;

	public AnimationMaker_PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallBack(AnimationMaker_PaintViewCallBack callBack) {
		mCallBack = callBack;
	}

	public void setPenSize(int size) {
		mPenSize = size;
	}

	public void setEraserSize(int size) {
		mEraserSize = size;
	}

	public void setPenColor(int color) {
		mPenColor = color;
	}

	public void setPenStyle(Paint.Style style) {
		mPenStyle = style;
	}

	/** 1 pen, 2 eraser. */
	public void setCurrentPainterType(int type) {
		mPainterType = type;
	}

	/** Brush type 1 to 28, as numbered by the editor's brush buttons. */
	public void setCurrentShapType(int type) {
		mShapType = type;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
		for (AnimationMaker_ToolInterface tool : mDrawn) {
			tool.draw(mCanvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap != null) {
			canvas.drawBitmap(mBitmap, 0, 0, null);
		}
		// A pen stroke is shown live over the bitmap until it is finished; the eraser works on the
		// bitmap directly, since clearing the view's own canvas would punch through the background.
		if (mCurrentPainter instanceof AnimationMaker_PlainPen) {
			mCurrentPainter.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mCallBack.onTouchDown();
			AnimationMaker_EditActivity.closeView();
			mCurrentPainter = newPainter();
			mCurrentPainter.touchDown(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			mCurrentPainter.touchMove(x, y);
			if (mCurrentPainter instanceof AnimationMaker_Eraser) {
				mCurrentPainter.draw(mCanvas);
			}
			break;
		case MotionEvent.ACTION_UP:
			mCurrentPainter.touchUp(x, y);
			if (mCurrentPainter.hasDraw()) {
				mCurrentPainter.draw(mCanvas);
				mDrawn.add(mCurrentPainter);
				slideList().add(mCurrentPainter);
				mUndoList.add(mCurrentPainter);
				mRedoList.clear();
				saveFrame();
				mCallBack.onHasDraw();
			}
			mCurrentPainter = null;
			break;
		}
		invalidate();
		return true;
	}

	private AnimationMaker_ToolInterface newPainter() {
		if (mPainterType == 2) {
			return new AnimationMaker_Eraser(mEraserSize);
		}
		AnimationMaker_PlainPen pen = new AnimationMaker_PlainPen(mPenSize, mPenColor, mPenStyle);
		pen.setShap(newShape(pen));
		return pen;
	}

	private AnimationMaker_ShapesInterface newShape(AnimationMaker_Shapable s) {
		switch (mShapType) {
		case 2: return new AnimationMaker_DashPath(s);
		case 3: return new AnimationMaker_Emboss(s);
		case 4: return new AnimationMaker_Blur(s);
		case 5: return new AnimationMaker_HeartPath(s);
		case 6: return new AnimationMaker_StarPath(s);
		case 7: return new AnimationMaker_TrianglePath(s);
		case 8: return new AnimationMaker_RhombusPath(s);
		case 9: return new AnimationMaker_Pattern1(s);
		case 10: return new AnimationMaker_Pattern2(s);
		case 11: return new AnimationMaker_Pattern3(s);
		case 12: return new AnimationMaker_Pattern4(s);
		case 13: return new AnimationMaker_Pattern5(s);
		case 14: return new AnimationMaker_Pattern6(s);
		case 15: return new AnimationMaker_Pattern7(s);
		case 16: return new AnimationMaker_Pattern8(s);
		case 17: return new AnimationMaker_Pattern9(s);
		case 18: return new AnimationMaker_Pattern10(s);
		case 19: return new AnimationMaker_Pattern11(s);
		case 20: return new AnimationMaker_Pattern12(s);
		case 21: return new AnimationMaker_Pattern13(s);
		case 22: return new AnimationMaker_Line(s);
		case 23: return new AnimationMaker_Rectangle(s);
		case 24: return new AnimationMaker_Square(s);
		case 25: return new AnimationMaker_Oval(s);
		case 26: return new AnimationMaker_Circle(s);
		case 27: return new AnimationMaker_Triangle(s);
		case 28: return new AnimationMaker_Star(s);
		default: return new AnimationMaker_Curv(s);
		}
	}

	private ArrayList<AnimationMaker_ToolInterface> slideList() {
		return AnimationMaker_EditActivity.mSlide_Array.get(AnimationMaker_EditActivity.currSelection)
				.getDrawpath_List();
	}

	/**
	 * The current slide's frame: startBmp stretched over the canvas, the strokes on top. The
	 * faint guide of the previous slide is a separate view and stays out of it.
	 */
	private void saveFrame() {
		Bitmap frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frame);
		canvas.drawBitmap(AnimationMaker_Constant.startBmp, null, new Rect(0, 0, getWidth(), getHeight()),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(mBitmap, 0, 0, null);
		AnimationMaker_EditActivity.bitmapIDs.set(AnimationMaker_EditActivity.currSelection, frame);
		AnimationMaker_EditActivity.bitmapTempIDs.set(AnimationMaker_EditActivity.currSelection, frame);
		AnimationMaker_EditActivity.imageAdapter.notifyDataSetChanged();
	}

	/** Redraws the canvas from the tools still on it. */
	private void redraw() {
		mBitmap.eraseColor(Color.TRANSPARENT);
		for (AnimationMaker_ToolInterface tool : mDrawn) {
			tool.draw(mCanvas);
		}
		invalidate();
	}

	@Override
	public boolean canUndo() {
		return !mUndoList.isEmpty();
	}

	@Override
	public boolean canRedo() {
		return !mRedoList.isEmpty();
	}

	/** Takes the last stroke off the canvas, the slide's list and its frame. */
	@Override
	public void undo() {
		if (canUndo()) {
			AnimationMaker_ToolInterface tool = mUndoList.remove(mUndoList.size() - 1);
			mRedoList.add(tool);
			mDrawn.remove(tool);
			slideList().remove(tool);
			redraw();
			saveFrame();
		}
	}

	/** Puts the last undone stroke back. */
	@Override
	public void redo() {
		if (canRedo()) {
			AnimationMaker_ToolInterface tool = mRedoList.remove(mRedoList.size() - 1);
			mUndoList.add(tool);
			mDrawn.add(tool);
			slideList().add(tool);
			tool.draw(mCanvas);
			invalidate();
			saveFrame();
		}
	}

	/**
	 * Empties the canvas. The slide's path list and frame are left as they are: the editor also
	 * calls this before it switches slides.
	 */
	public void clearAll(boolean invalidate) {
		mDrawn.clear();
		if (mBitmap != null) {
			mBitmap.eraseColor(Color.TRANSPARENT);
		}
		if (invalidate) {
			invalidate();
		}
	}

	/** Forgets the undo and redo history. */
	public void resetState() {
		mUndoList.clear();
		mRedoList.clear();
	}

	/**
	 * Draws every tool of the list on the canvas and adds those the current slide's list does not
	 * hold yet to it; then the slide's frame is rebuilt.
	 */
	public void paste(ArrayList<AnimationMaker_ToolInterface> list) {
		ArrayList<AnimationMaker_ToolInterface> own = slideList();
		for (AnimationMaker_ToolInterface tool : list) {
			tool.draw(mCanvas);
			mDrawn.add(tool);
			if (!own.contains(tool)) {
				own.add(tool);
			}
		}
		invalidate();
		saveFrame();
	}
}
