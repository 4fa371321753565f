/*
 * Robolectric tests that open the editor the way a user does (home screen, add, Blank) and then
 * drive it with synthetic touches and clicks. Results are read in three places: the static slide
 * bitmaps in bitmapIDs and bitmapTempIDs, the stroke lists kept in mSlide_Array, and a fresh
 * rendering of the canvas view itself. Because those lists are static, clearSlides runs both
 * before opening the editor and after each test. Most actions are followed by idling the main
 * looper, so posted work has run before anything is asserted. Top-bar buttons are found by their
 * content description rather than by id.
 */
package com.lanmedex.animationmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanmedex.animationmaker.view.AnimationMaker_PaintView;
import com.photovideoapps.animationmaker.animate.videomaker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The editor (draw, slides, speed, back), opened from Blank on the home screen and
 * driven with touches on the canvas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationMaker_EditorTest {
    private static final int BLACK = Color.BLACK, WHITE = Color.WHITE;
    private AnimationMaker_EditActivity ed;
    /**
     * The drawing view; strokes are dispatched straight to it, so all coordinates below are in its
     * own pixels.
     */
    private AnimationMaker_PaintView canvas;

    @Before
    public void openEditorFromBlank() {
        // Cleared first as well, since slides left by a test in another class would otherwise show
        // up in this editor.
        clearSlides();
        AnimationMaker_MainActivity home = Robolectric.buildActivity(AnimationMaker_MainActivity.class).setup().get();
        // The add button opens the floating menu and Blank starts the editor, so the editor is
        // built from the intent home actually started.
        home.findViewById(R.id.iv_add).performClick();
        home.findViewById(R.id.iv_blank).performClick();
        ed = Robolectric.buildActivity(AnimationMaker_EditActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        // Lets delayed setup work posted during creation run before the canvas is looked up.
        idle();
        canvas = ed.findViewById(R.id.drawing_view);
    }

    /** The slide lists are static and outlive each test's activity. */
    @After
    public void clearSlides() {
        AnimationMaker_EditActivity.bitmapIDs.clear();
        AnimationMaker_EditActivity.bitmapTempIDs.clear();
        AnimationMaker_EditActivity.currSelection = 0;
        AnimationMaker_EditActivity.currFrameRateSelection = 0;
        // With no copied slide, a paste in one test cannot bring in a slide copied by an earlier
        // one.
        AnimationMaker_Constant.mCopyStack = null;
    }

    private static void idle() {
        // idleFor also advances the clock by 100 ms, so runnables posted with a delay run, not
        // only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Sends DOWN, then 20 evenly spaced MOVEs, then UP. For diagonal() the tenth MOVE lands at
     * (160, 160), which is why that pixel is probed so often.
     */
    private void stroke(float x1, float y1, float x2, float y2) {
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // The coordinates are floats, so i / 20 is not cut to zero: for i = 5 the point is x1 +
        // (x2 - x1) * 0.25.
        for (int i = 1; i <= 20; i++) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 20, y1 + (y2 - y1) * i / 20, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 21, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    private void diagonal() {
        // Runs through (100, 100) and (160, 160). The reverse diagonal used elsewhere, (60, 260)
        // to (260, 60), crosses it at (160, 160) and passes (100, 220).
        stroke(60, 60, 260, 260);
    }

    private void click(int id) {
        ed.findViewById(id).performClick();
        idle();
    }

    /** Taps the top-bar button with this label. */
    private void press(String label) {
        ArrayList<View> found = new ArrayList<>();
        // Matches the content description and clicks the first view found; an unknown label throws
        // IndexOutOfBoundsException. press does not idle, so callers idle when the click posts
        // work.
        ed.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    private static void answer(int button) {
        // Acts on whichever dialog opened last, so the dialog expected must have been opened just
        // before.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static int frame(int slide, int x, int y) {
        // The slide's frame bitmap has a white background, so untouched pixels read WHITE here,
        // unlike onCanvas.
        return AnimationMaker_EditActivity.bitmapIDs.get(slide).getPixel(x, y);
    }

    /** A pixel of the canvas view itself: transparent where nothing is drawn. */
    private int onCanvas(int x, int y) {
        // A fresh ARGB_8888 bitmap starts fully transparent, so only what the view paints shows,
        // without the slide background.
        Bitmap b = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    private static int slideStrokes(int slide) {
        // Counts the drawn paths stored with the slide; eraser strokes count too.
        return AnimationMaker_EditActivity.mSlide_Array.get(slide).getDrawpath_List().size();
    }

    private static boolean near(int color, int expected) {
        // Accepts a colour when each of red, green and blue is within 39 of the expected value,
        // which allows for antialiased edges; alpha is ignored. For example, 0xFF202020 is near
        // black (32 < 40) and 0xFF404040 is not.
        return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    @Test
    public void drawJob_strokeFillsFrameColourPickerRecoloursClearAsks() {
        // One stroke puts black on both slide bitmaps at (160, 160), leaves (200, 100) off the
        // line white, and stores one path.
        diagonal();
        assertTrue(near(frame(0, 160, 160), BLACK));
        assertEquals(WHITE, frame(0, 200, 100));
        assertTrue(near(AnimationMaker_EditActivity.bitmapTempIDs.get(0).getPixel(160, 160), BLACK));
        assertEquals(1, slideStrokes(0));

        // Touching the wheel's right edge picks red; OK hands it to the next stroke.
        press("Colour");
        idle();
        View wheel = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The y coordinate is also derived from the width, so it is the centre line only if the
        // wheel view is square.
        int w = wheel.getWidth();
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w - 4, w / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, w - 4, w / 2f, 0));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Goes through (100, 220), where the red is checked, while (100, 100) on the earlier
        // stroke stays black: a new colour only affects strokes drawn after it.
        stroke(60, 260, 260, 60);
        assertEquals(Color.RED, AnimationMaker_Constant.brush_color);
        assertTrue(near(frame(0, 100, 220), Color.RED));
        assertTrue(near(frame(0, 100, 100), BLACK));

        // Clear canvas: NO keeps the strokes, YES empties the canvas.
        press("Clear");
        answer(DialogInterface.BUTTON_NEGATIVE);
        // NO leaves the view unchanged, checked on the view rendering because the clear acts on
        // the canvas view.
        assertTrue(near(onCanvas(100, 100), BLACK));
        press("Clear");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.TRANSPARENT, onCanvas(100, 100));
        assertEquals(Color.TRANSPARENT, onCanvas(100, 220));
    }

    @Test
    public void touchDownClosesPanelsAndEachBrushDrawsItsOwnKind() {
        click(R.id.iv_brushes);
        assertEquals(View.VISIBLE, ed.findViewById(R.id.ll_brush).getVisibility());
        ((SeekBar) ed.findViewById(R.id.seek_stroke)).setProgress(12);

        click(R.id.brush1); // Curv: along the drag
        diagonal();
        // The first touch hides the brush panel and brings back the slide strip.
        assertEquals(View.GONE, ed.findViewById(R.id.ll_brush).getVisibility());
        assertEquals(View.VISIBLE, AnimationMaker_EditActivity.gallery.getVisibility());
        assertTrue(near(frame(0, 160, 160), BLACK));
        // Each brush is undone before the next one, so every check starts from a white slide.
        press("Undo");

        click(R.id.brush9); // Pattern1: the tile's red shapes, not the pen's black
        diagonal();
        int red = 0;
        // Samples the 17 diagonal pixels from (152, 152) to (168, 168): none may be black, and
        // more than 3 must be close to the tile colour.
        for (int d = -8; d <= 8; d++) {
            assertFalse(near(frame(0, 160 + d, 160 + d), BLACK));
            red += near(frame(0, 160 + d, 160 + d), 0xFFE53935) ? 1 : 0;
        }
        assertTrue(red > 3);
        press("Undo");

        click(R.id.brush26); // Circle: the drag is its diameter
        diagonal();
        // The drag from (60, 60) to (260, 260) is about 283 px long, so the circle centred at
        // (160, 160) has a radius of about 141 and its top is near y = 19. The centre stays white
        // because only the outline is drawn.
        assertTrue(near(frame(0, 160, 19), BLACK));
        assertEquals(WHITE, frame(0, 160, 160));
        press("Undo");

        click(R.id.brush28); // Star: tip at the top middle of the drag box
        diagonal();
        // The tip lies at the top of the 60 to 260 box, about y = 62 with the stroke width. A
        // white pixel at y = 19 shows that no circle was drawn.
        assertTrue(near(frame(0, 160, 62), BLACK));
        assertEquals(WHITE, frame(0, 160, 160));
        assertEquals(WHITE, frame(0, 160, 19));
    }

    @Test
    public void eraserClearsStrokePixelsDownToTheBackground() {
        click(R.id.iv_brushes);
        ((SeekBar) ed.findViewById(R.id.seek_stroke)).setProgress(20);
        // A 20 px black line along y = 160; the eraser stroke below crosses it at (160, 160).
        stroke(40, 160, 280, 160);
        click(R.id.iv_eraser);
        ((SeekBar) ed.findViewById(R.id.seek_eraser)).setProgress(30);
        stroke(160, 100, 160, 220);
        // Erasing restores the white background in the frame and transparency in the view, while
        // (80, 160), outside the eraser, keeps the line.
        assertEquals(WHITE, frame(0, 160, 160));
        assertEquals(Color.TRANSPARENT, onCanvas(160, 160));
        assertTrue(near(frame(0, 80, 160), BLACK));
        // The eraser stroke is kept with the slide, so replaying the slide erases again.
        assertEquals(2, slideStrokes(0));
        // Adding a slide and selecting slide 0 again redraws it from its stored strokes, so the
        // crossing point is erased once more.
        click(R.id.bt_add);
        AnimationMaker_EditActivity.gallery.setSelection(0);
        idle();
        assertEquals(Color.TRANSPARENT, onCanvas(160, 160));
        assertTrue(near(onCanvas(80, 160), BLACK));
    }

    @Test
    public void undoAndRedoStayWithinTheirHistory() {
        // With an empty history, Undo and Redo are no-ops and store nothing.
        assertFalse(canvas.canUndo());
        press("Undo");
        press("Redo");
        assertEquals(0, slideStrokes(0));

        diagonal();
        stroke(60, 260, 260, 60);
        // Undo removes the last stroke from the stroke list, the frame bitmap and the view alike.
        press("Undo");
        assertEquals(1, slideStrokes(0));
        assertEquals(WHITE, frame(0, 100, 220));
        assertEquals(Color.TRANSPARENT, onCanvas(100, 220));
        assertTrue(near(frame(0, 100, 100), BLACK));
        // The second Undo removes the first stroke; the third, on an empty history, does nothing.
        press("Undo");
        press("Undo");
        assertEquals(0, slideStrokes(0));
        assertEquals(WHITE, frame(0, 100, 100));

        press("Redo");
        assertEquals(1, slideStrokes(0));
        assertTrue(near(frame(0, 100, 100), BLACK));
        assertTrue(near(onCanvas(100, 100), BLACK));
        // A new stroke drops what is left to redo.
        stroke(40, 160, 280, 160);
        // After the new stroke Redo has nothing left, so the list holds the redone diagonal and
        // the horizontal line, and (100, 220) stays white.
        assertFalse(canvas.canRedo());
        press("Redo");
        assertEquals(2, slideStrokes(0));
        assertEquals(WHITE, frame(0, 100, 220));
    }

    @Test
    public void pastingASlideOntoItselfAddsNothing() {
        diagonal();
        // An item click on the strip opens the copy/paste/delete popup for that slide.
        AnimationMaker_EditActivity.gallery.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, AnimationMaker_EditActivity.popup_rl.getVisibility());
        click(R.id.popup_copy);
        click(R.id.popup_paste);
        // Still one stroke, so pasting a slide's own copy does not append its strokes again.
        assertEquals(1, slideStrokes(0));
        assertTrue(near(frame(0, 160, 160), BLACK));
    }

    @Test
    public void slidesJob_addSelectCopyPasteDelete() {
        diagonal();
        // Add appends a bitmap and a slide entry, selects the new slide and shows an empty canvas.
        click(R.id.bt_add);
        assertEquals(2, AnimationMaker_EditActivity.bitmapIDs.size());
        assertEquals(2, AnimationMaker_EditActivity.mSlide_Array.size());
        assertEquals(1, AnimationMaker_EditActivity.currSelection);
        assertEquals(Color.TRANSPARENT, onCanvas(160, 160));
        // The guide image shows the previous slide's temp bitmap, the same Bitmap instance, at
        // alpha 100 as a faint tracing aid.
        ImageView guide = ed.findViewById(R.id.mainImage);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(100, guide.getImageAlpha());
        assertSame(AnimationMaker_EditActivity.bitmapTempIDs.get(0), ((BitmapDrawable) guide.getDrawable()).getBitmap());

        // Selecting slide 0 redraws its stroke and hides the guide, since no slide comes before
        // it.
        AnimationMaker_EditActivity.gallery.setSelection(0);
        idle();
        assertTrue(near(onCanvas(160, 160), BLACK));
        assertEquals(View.GONE, guide.getVisibility());

        AnimationMaker_EditActivity.gallery.performItemClick(null, 0, 0);
        click(R.id.popup_copy);
        assertEquals("Slide Copied.", ShadowToast.getTextOfLatestToast());
        AnimationMaker_EditActivity.gallery.setSelection(1);
        idle();
        assertEquals(Color.TRANSPARENT, onCanvas(160, 160));
        // The paste goes into the selected slide 1: its view, its frame and its stroke list all
        // gain the copied stroke.
        click(R.id.popup_paste);
        assertTrue(near(onCanvas(160, 160), BLACK));
        assertTrue(near(frame(1, 160, 160), BLACK));
        assertEquals(1, slideStrokes(1));

        // Long press deletes the slide pressed, after asking; the popup deletes the selected one.
        click(R.id.bt_add);
        Gallery strip = AnimationMaker_EditActivity.gallery;
        // The listener is called directly with position 1, so the slide pressed, not the one
        // selected, is removed: three slides become two.
        strip.getOnItemLongClickListener().onItemLongClick(strip, null, 1, 1);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, AnimationMaker_EditActivity.bitmapIDs.size());
        assertEquals(2, AnimationMaker_EditActivity.bitmapTempIDs.size());
        assertEquals(2, AnimationMaker_EditActivity.mSlide_Array.size());
        strip.setSelection(0);
        idle();
        // With slide 0 selected, the popup deletes it and leaves one slide, with selection 0 and
        // an empty canvas.
        click(R.id.popup_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, AnimationMaker_EditActivity.bitmapIDs.size());
        assertEquals(1, AnimationMaker_EditActivity.bitmapTempIDs.size());
        assertEquals(1, AnimationMaker_EditActivity.mSlide_Array.size());
        assertEquals(0, AnimationMaker_EditActivity.currSelection);
        assertEquals(Color.TRANSPARENT, onCanvas(160, 160));
        stroke(60, 260, 260, 60);
        assertEquals(1, slideStrokes(0));
        // With one slide left, delete shows a toast instead of a dialog and keeps the slide.
        click(R.id.popup_delete);
        assertEquals("No Slides To Delete.", ShadowToast.getTextOfLatestToast());

        // An editor created again, as when the device turns, starts with one slide in each list.
        click(R.id.bt_add);
        // Building a second editor from the same intent resets the static lists to a single slide,
        // even though two slides existed before.
        ed = Robolectric.buildActivity(AnimationMaker_EditActivity.class, ed.getIntent()).setup().get();
        idle();
        assertEquals(1, AnimationMaker_EditActivity.bitmapIDs.size());
        assertEquals(1, AnimationMaker_EditActivity.bitmapTempIDs.size());
        assertEquals(1, AnimationMaker_EditActivity.mSlide_Array.size());
    }

    @Test
    public void speedJob_stripSetsSecondsPerFrame() {
        // The speed strip replaces the slide strip while it is open.
        click(R.id.iv_speed);
        assertEquals(View.VISIBLE, AnimationMaker_EditActivity.framerate_gallery.getVisibility());
        assertEquals(View.GONE, AnimationMaker_EditActivity.gallery.getVisibility());
        // Positions 0 and 9 give 0.5 and 5.0 s, and the export test's position 1 gives 1.0 s,
        // which fits half a second per step.
        AnimationMaker_EditActivity.framerate_gallery.setSelection(9);
        idle();
        assertEquals(5.0f, ed.duration_frame, 0);
        TextView marked = (TextView) AnimationMaker_EditActivity.framerate_gallery.getSelectedView();
        assertEquals("5.0s", marked.getText().toString());
        // The selected item is shown by its text and by a solid background colour.
        assertEquals(0xFF1565C0, ((ColorDrawable) marked.getBackground()).getColor());
        AnimationMaker_EditActivity.framerate_gallery.setSelection(0);
        idle();
        assertEquals(0.5f, ed.duration_frame, 0);
    }

    @Test
    public void backJob_yesEmptiesTheSlidesAndReturnsHome() {
        diagonal();
        click(R.id.bt_add);
        click(R.id.btn_back);
        // NO keeps both slides. YES below empties all three lists, starts home and finishes the
        // editor.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, AnimationMaker_EditActivity.bitmapIDs.size());
        click(R.id.btn_back);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AnimationMaker_EditActivity.bitmapIDs.isEmpty());
        assertTrue(AnimationMaker_EditActivity.bitmapTempIDs.isEmpty());
        assertTrue(AnimationMaker_EditActivity.mSlide_Array.isEmpty());
        assertEquals(AnimationMaker_MainActivity.class.getName(),
                shadowOf(ed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ed.isFinishing());
    }
}
