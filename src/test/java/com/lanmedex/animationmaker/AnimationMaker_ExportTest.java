/*
 * End-to-end tests of export. draw builds slides through the real home, Blank and editor path, and
 * Done hands them to ffmpeg on other threads. next pumps the main looper and polls until an
 * activity start is recorded, and start builds the screen from that intent, chaining editor, video
 * viewer and GIF viewer. The written files are checked by running ffprobe and ffmpeg as processes
 * on the test machine, so both must be on its PATH. Slides are cleared before each test, and the
 * files written stay in the external storage folders.
 */
package com.lanmedex.animationmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.photovideoapps.animationmaker.animate.videomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;

/** Done encodes the slides with ffmpeg, the video viewer, Make GIF, the GIF viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationMaker_ExportTest {
    /**
     * The app's folder on external storage; the tests expect videos in its Videos and GIFs in its
     * Gifs subfolder.
     */
    File root;

    @Before
    public void clearSlides() {
        AnimationMaker_EditActivity.bitmapIDs.clear();
        AnimationMaker_EditActivity.bitmapTempIDs.clear();
        AnimationMaker_EditActivity.currSelection = 0;
        root = new File(Environment.getExternalStorageDirectory(), "AnimationMaker");
    }

    /** Home, Blank, then one different stroke on each of the slides, speed 1.0 s a frame. */
    AnimationMaker_EditActivity draw(int slides) throws Exception {
        Activity home = Robolectric.setupActivity(AnimationMaker_MainActivity.class);
        home.findViewById(R.id.iv_add).performClick();
        home.findViewById(R.id.iv_blank).performClick();
        AnimationMaker_EditActivity e = start(AnimationMaker_EditActivity.class, next(home));
        View canvas = e.findViewById(R.id.drawing_view);
        for (int s = 0; s < slides; s++) {
            // Every slide but the first is added first, and the idle lets the add finish before
            // drawing starts.
            if (s > 0) e.findViewById(R.id.bt_add).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            long t = SystemClock.uptimeMillis();
            for (int k = 0; k <= 10; k++) {
                int a = k == 0 ? MotionEvent.ACTION_DOWN : k == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                // Eleven events from x 30 to 280 in steps of 25, with y starting at 60 + 90 * s
                // and rising by 5 a step: slide 0 runs (30, 60) to (280, 110) and slide 2 runs
                // (30, 240) to (280, 290). Distinct strokes make the three video frames differ.
                canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + k, a, 30 + 25 * k, 60 + 90 * s + 5 * k, 0));
            }
        }
        e.findViewById(R.id.iv_speed).performClick();
        // Position 1 gives 1.0 s a frame, which KEY_DURATION later reports.
        AnimationMaker_EditActivity.framerate_gallery.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        return e;
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // Fails at once if a different screen was started than the one expected.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Runs the main looper until a screen is started (ffmpeg works on other threads), 60 s at most. */
    static Intent next(Activity a) throws InterruptedException {
        // 1200 tries of 50 ms make the 60 s limit. getNextStartedActivity takes the intent off
        // Robolectric's queue, so each start can be read only once.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent n = shadowOf(a).getNextStartedActivity();
            if (n != null) return n;
            Thread.sleep(50);
        }
        throw new AssertionError("no screen started");
    }

    static void tap(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    static String probe(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_name,width,height:format=format_name,duration", "-of", "default=nw=1", path).start();
        return new String(p.getInputStream().readAllBytes());
    }

    static double duration(String probe) {
        // The leading greedy .* makes the capture take the last duration= value, e.g.
        // duration=3.000000 gives 3.0. If no such value exists the whole text is parsed and
        // NumberFormatException is thrown.
        return Double.parseDouble(probe.replaceAll("(?s).*duration=([0-9.]+).*", "$1"));
    }

    /** YES in the delete confirmation. */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertHome(Activity a) throws Exception {
        assertEquals(AnimationMaker_MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    AnimationMaker_VideoViewActivity export() throws Exception {
        AnimationMaker_EditActivity e = draw(3);
        tap(e, "Done");
        // Three slides at 1.0 s each, so the video is expected to last about 3 s.
        return start(AnimationMaker_VideoViewActivity.class, next(e));
    }

    AnimationMaker_GifPlayActivity gif() throws Exception {
        AnimationMaker_VideoViewActivity v = export();
        tap(v, "GIF");
        return start(AnimationMaker_GifPlayActivity.class, next(v));
    }

    @Test
    public void doneWritesTheSlidesAsVideoAndOpensTheViewer() throws Exception {
        AnimationMaker_EditActivity e = draw(3);
        tap(e, "Done");
        Intent i = next(e);
        assertEquals(AnimationMaker_VideoViewActivity.class.getName(), i.getComponent().getClassName());
        String mp4 = i.getStringExtra("KEY_LINK_VIDEO");
        assertEquals(1.0f, i.getFloatExtra("KEY_DURATION", 0), 0);
        assertEquals(new File(root, "Videos"), new File(mp4).getParentFile());
        // The file name is only digits plus .mp4.
        assertTrue(mp4.matches(".*/\\d+\\.mp4"));
        String p = probe(mp4);
        assertTrue(p, p.contains("codec_name=h264\nwidth=592\nheight=592"));
        assertEquals(3, duration(p), 0.3);
        // one frame a second: the three slides, each with its own stroke
        Process f = new ProcessBuilder("ffmpeg", "-v", "error", "-i", mp4, "-vf", "fps=1", "-f", "framemd5", "-").start();
        HashSet<String> frames = new HashSet<>();
        for (String line : new String(f.getInputStream().readAllBytes()).split("\n"))
            if (!line.startsWith("#")) frames.add(line.replaceAll(".*, ", ""));
        // Three different hashes mean the three seconds show three different slides.
        assertEquals(3, frames.size());
        File work = new File(Environment.getExternalStorageDirectory(), "." + e.getPackageName());
        // The work folder's input and output_temp entries are removed after a successful encode.
        assertFalse(new File(work, "input").exists());
        assertFalse(new File(work, "output_temp").exists());
        assertTrue(e.isFinishing());
    }

    @Test
    public void doneWhenTheEncoderFailsKeepsTheSlidesForAnotherTry() throws Exception {
        AnimationMaker_EditActivity e = draw(3);
        File ffmpeg = new File(e.getFilesDir(), "ffmpeg");
        // Putting /bin/false at the ffmpeg path in the app's files folder makes the encoder exit
        // with failure.
        Files.createSymbolicLink(ffmpeg.toPath(), Paths.get("/bin/false"));
        tap(e, "Done");
        // Waits up to 200 times 50 ms, 10 s, for the failure toast.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Animation could not be created.", ShadowToast.getTextOfLatestToast());
        // The progress dialog is closed and the editor stays open with its slides, and no video is
        // written.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(e).getNextStartedActivity());
        assertFalse(e.isFinishing());
        assertEquals(0, new File(root, "Videos").list().length);
        // with ffmpeg back and the last slide deleted, the video holds the two slides left: 1.07 s,
        // as ffmpeg ends on one 1/15 s frame of the last slide (three slides give 2.93 s)
        ffmpeg.delete();
        // Selects the last slide so the popup delete removes it.
        AnimationMaker_EditActivity.gallery.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        e.findViewById(R.id.popup_delete).performClick();
        confirm();
        tap(e, "Done");
        assertEquals(1.07, duration(probe(next(e).getStringExtra("KEY_LINK_VIDEO"))), 0.3);
    }

    @Test
    public void doneWithOneSlideShowsTheNoticeAndWritesNothing() throws Exception {
        AnimationMaker_EditActivity e = draw(1);
        tap(e, "Done");
        // With one slide, Done only shows this notice: nothing is started and neither Videos nor
        // the work input folder gains a file.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("Make atleast two frames to create animation", shadowOf(notice).getMessage());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(e).getNextStartedActivity());
        assertEquals(0, new File(root, "Videos").list().length);
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "." + e.getPackageName() + "/input").list().length);
        assertFalse(e.isFinishing());
    }

    @Test
    public void videoViewerPlaysSharesDeletesAndGoesBack() throws Exception {
        AnimationMaker_VideoViewActivity v = export();
        String mp4 = v.getIntent().getStringExtra("KEY_LINK_VIDEO");
        ShadowVideoView video = shadowOf((VideoView) v.findViewById(R.id.myVideo));
        assertEquals(mp4, video.getVideoPath());
        // The viewer starts playing the exported path as soon as it opens.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        View play = v.findViewById(R.id.btn_play);
        // Finishing playback shows the play button, and tapping it plays again and hides the
        // button.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        tap(v, "Share");
        // Share starts a chooser whose wrapped ACTION_SEND carries the video as a file URI.
        Intent send = next(v).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals("file://" + mp4, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        v.findViewById(R.id.imageViewBack).performClick();
        assertHome(v);
        // The viewer finished when going home, so a new one is built from the same intent.
        v = start(AnimationMaker_VideoViewActivity.class, v.getIntent());
        tap(v, "Delete");
        // Delete only asks first; the file is removed after YES, and the viewer then goes home.
        assertTrue(new File(mp4).exists());
        confirm();
        assertFalse(new File(mp4).exists());
        assertHome(v);
    }

    @Test
    public void makeGifWritesTheGifAndOpensItsViewer() throws Exception {
        AnimationMaker_VideoViewActivity v = export();
        // The GIF takes the video's base name, e.g. 1234.mp4 becomes Gifs/1234.gif.
        String name = new File(v.getIntent().getStringExtra("KEY_LINK_VIDEO")).getName().replace(".mp4", "");
        tap(v, "GIF");
        // Taken right after the tap, before the looper runs, so it is the progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent i = next(v);
        assertEquals(AnimationMaker_GifPlayActivity.class.getName(), i.getComponent().getClassName());
        String gif = new File(root, "Gifs/" + name + ".gif").getPath();
        assertEquals(gif, i.getStringExtra("KEY_LINK_VIDEO"));
        String p = probe(gif);
        assertTrue(p, p.contains("codec_name=gif\nwidth=592\nheight=592"));
        assertEquals(3, duration(p), 0.3);
        ArrayList<View> text = new ArrayList<>();
        progress.getWindow().getDecorView().findViewsWithText(text, "Making Gif...", View.FIND_VIEWS_WITH_TEXT);
        // The last text set shows a percentage after the label.
        assertTrue(((TextView) text.get(0)).getText().toString().matches("Making Gif\\.\\.\\.\\d+%"));
        assertFalse(progress.isShowing());
        assertTrue(v.isFinishing());
    }

    @Test
    public void gifViewerShowsSharesDeletesAndGoesBackOrHome() throws Exception {
        AnimationMaker_GifPlayActivity g = gif();
        String gif = g.getIntent().getStringExtra("KEY_LINK_VIDEO");
        ImageView view = g.findViewById(R.id.gif_view);
        // Glide loads on its own threads; waits up to 200 times 50 ms for the drawable.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof GifDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        GifDrawable shown = (GifDrawable) view.getDrawable();
        assertEquals(44, shown.getFrameCount());
        tap(g, "Share");
        Intent send = next(g).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", send.getType());
        assertEquals("file://" + gif, send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // Home and back both go home and finish, so a fresh viewer is built before each next
        // check.
        g.findViewById(R.id.home).performClick();
        assertHome(g);
        g = start(AnimationMaker_GifPlayActivity.class, g.getIntent());
        g.findViewById(R.id.imageViewBack).performClick();
        assertHome(g);
        g = start(AnimationMaker_GifPlayActivity.class, g.getIntent());
        tap(g, "Delete");
        confirm();
        assertFalse(new File(gif).exists());
        assertHome(g);
    }
}
