/*
 * Tests of the home screen driven from the launcher activity. AsyncTasks run inline on the calling
 * thread, so a folder load is complete once the main looper idles. The helpers click views by id
 * and build the next activity from the intent the previous one started, after checking its class.
 * Results are read from the started intents, from the views and from static fields such as
 * startBmp and selectedImageUri.
 */
package com.lanmedex.animationmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.photovideoapps.animationmaker.animate.videomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home screen's jobs, driven from the launcher activity: the video list, the floating menu
 * with blank, paper and gallery, the overflow menu and the ads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationMaker_HomeTest {
    /**
     * Kept so tests can pause and resume the same activity to make it reload the folder.
     */
    private ActivityController<AnimationMaker_MainActivity> home;
    private AnimationMaker_MainActivity main;

    @Before
    public void setUp() {
        // The folder is read in place, so each load is done once the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private File videos() {
        return new File(Environment.getExternalStorageDirectory(), "AnimationMaker/Videos");
    }

    private void start() {
        // setup runs create, start and resume, and the idle then runs the folder loads they
        // started.
        home = Robolectric.buildActivity(AnimationMaker_MainActivity.class).setup();
        main = home.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the ids in the order given, without idling between clicks.
     */
    private void click(int... ids) {
        for (int id : ids) {
            main.findViewById(id).performClick();
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertEditorOpened(Activity from) {
        assertEquals(AnimationMaker_EditActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recycler_view);
    }

    /** Each file is an item with its name and the thumbnail, playing; a tap opens the viewer. */
    @Test
    public void videoFilesAreListedPlayedAndOpened() throws Exception {
        videos().mkdirs();
        // Empty files are enough, since only their names are listed.
        new File(videos(), "a.mp4").createNewFile();
        new File(videos(), "b.mp4").createNewFile();
        start();
        assertEquals(2, list().getAdapter().getItemCount());
        // the order listFiles gives, reversed, though onCreate and onResume both load the folder
        String[] listed = videos().list();
        for (int i = 0; i < 2; i++) {
            // Item 0 shows the second name listFiles returns and item 1 the first.
            assertEquals(listed[1 - i], ((TextView) list().getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        Bitmap thumb = BitmapFactory.decodeResource(main.getResources(), R.drawable.animation_video_thumb);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            View item = list().getChildAt(i);
            names.add(((TextView) item.findViewById(R.id.tv_name)).getText().toString());
            ImageView image = item.findViewById(R.id.iv_thumb);
            // Picasso decodes on its own threads, so each item is polled up to 250 times 20 ms.
            for (int n = 0; n < 250 && image.getDrawable() == null; n++) {
                Thread.sleep(20); // Picasso decodes on its own threads
                idle();
            }
            // Every item uses the same bundled thumbnail picture, compared pixel by pixel with
            // sameAs.
            assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(thumb));
            assertTrue(((VideoView) item.findViewById(R.id.vv_video)).isPlaying());
        }
        assertEquals(new HashSet<>(Arrays.asList("a.mp4", "b.mp4")), names);

        View first = list().getChildAt(0);
        first.performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(AnimationMaker_VideoViewActivity.class.getName(), viewer.getComponent().getClassName());
        String name = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
        // The viewer gets the absolute path of the file the tapped item names.
        assertEquals(new File(videos(), name).getAbsolutePath(), viewer.getStringExtra("KEY_LINK_VIDEO"));
    }

    @Test
    public void missingOrEmptyFolderGivesAnEmptyList() {
        start();
        assertEquals(0, list().getAdapter().getItemCount());
        videos().mkdirs();
        // Resuming reloads the folder, which now exists but is empty, and the list stays empty.
        home.pause().resume();
        idle();
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void addOpensAndClosesTheFloatingMenu() {
        start();
        View fab = main.findViewById(R.id.ll_fab);
        assertEquals(View.GONE, fab.getVisibility());
        click(R.id.iv_add);
        assertEquals(View.VISIBLE, fab.getVisibility());
        click(R.id.iv_add);
        assertEquals(View.GONE, fab.getVisibility());
        // A tap on the open menu itself closes it again.
        click(R.id.iv_add, R.id.ll_fab);
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void blankOpensTheEditorOnWhite() {
        start();
        click(R.id.iv_add, R.id.iv_blank);
        Bitmap bg = AnimationMaker_Constant.startBmp;
        // Blank stores a white background in startBmp before the editor opens, and home finishes.
        assertEquals(Color.WHITE, bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2));
        assertEditorOpened(main);
    }

    @Test
    public void chosenPaperBecomesTheEditorBackground() {
        start();
        click(R.id.iv_add, R.id.iv_paper);
        assertTrue(main.isFinishing());
        AnimationMaker_PaperActivity paper = open(AnimationMaker_PaperActivity.class, shadowOf(main).getNextStartedActivity());
        GridView grid = paper.findViewById(R.id.gv_paper);
        // Four papers are offered, and tapping the second one puts its colour into startBmp.
        assertEquals(4, grid.getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(0xFFBBDEFB, AnimationMaker_Constant.startBmp.getPixel(5, 5));
        assertEditorOpened(paper);
    }

    /** Picks an image whose stream holds the given bytes; returns the activity that opens next. */
    private Intent pick(byte[] bytes) {
        click(R.id.iv_add, R.id.iv_gallery);
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // The chooser is started for a result with request code 230 and wraps an
        // ACTION_GET_CONTENT for images.
        assertEquals(230, chooser.requestCode);
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", get.getAction() + " " + get.getType());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The given bytes are served for this content URI, so whatever the app reads from the
        // chosen image is these bytes.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        // Delivers RESULT_OK with the URI as if the user had picked it, and the home screen stores
        // it, finishes and starts the crop screen.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(uri, AnimationMaker_Constant.selectedImageUri);
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity();
    }

    /** A 300x200 picture of four bands; its centred square holds the green and yellow ones. */
    @Test
    public void galleryPickIsCroppedToItsCentreSquare() {
        start();
        Bitmap png = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.YELLOW, Color.BLUE};
        // Bands: red 0 to 50, green 50 to 150, yellow 150 to 250, blue 250 to 300. The centred 200
        // x 200 square spans x 50 to 250, so only green and yellow remain.
        int[] edges = {0, 50, 150, 250, 300};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            new Canvas(png).drawRect(edges[i], 0, edges[i + 1], 200, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        png.compress(Bitmap.CompressFormat.PNG, 100, out);
        AnimationMaker_CropImageActivity crop = open(AnimationMaker_CropImageActivity.class, pick(out.toByteArray()));
        int w = crop.getResources().getDisplayMetrics().widthPixels;
        View frame = crop.findViewById(R.id.fl_crop);
        // The crop frame is a square as wide as the screen.
        assertEquals(w + "x" + w, frame.getWidth() + "x" + frame.getHeight());
        crop.findViewById(R.id.btn_done).performClick();
        Bitmap bg = AnimationMaker_Constant.startBmp;
        assertEquals(w + "x" + w, bg.getWidth() + "x" + bg.getHeight());
        // Scaled to w x w, x = w / 8 maps back to x 75 (green) and 7w / 8 to x 225 (yellow).
        assertEquals(Color.GREEN, bg.getPixel(w / 8, w / 2));
        assertEquals(Color.YELLOW, bg.getPixel(w * 7 / 8, w / 2));
        assertEditorOpened(crop);
    }

    @Test
    public void pickThatIsNoImageReturnsHome() {
        start();
        // Bytes that do not decode as an image make the crop screen finish and go back home.
        AnimationMaker_CropImageActivity crop = open(AnimationMaker_CropImageActivity.class, pick("text".getBytes()));
        assertTrue(crop.isFinishing());
        assertEquals(AnimationMaker_MainActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        // Depth-first search returning the first ListView found, or null; views that are not
        // groups have no children to search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the overflow menu, taps its item at index and returns the intent it started. */
    private Intent menuItem(int index) {
        click(R.id.iv_more);
        idle();
        // The overflow menu is shown in its own window, which is the last one added to the window
        // manager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        ListView menu = findList(windows.get(windows.size() - 1));
        assertEquals(4, menu.getCount());
        // Taps the item at the index, idles so the click's work runs, and reads the intent it
        // started.
        menu.performItemClick(menu.getChildAt(index), index, index);
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void overflowItemsFireTheirIntents() {
        start();
        String pkg = main.getPackageName();
        Intent invite = menuItem(0);
        // Item 0 wraps a plain-text ACTION_SEND in a chooser whose text ends with the app's store
        // id.
        assertEquals(Intent.ACTION_CHOOSER, invite.getAction());
        Intent send = invite.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain", send.getAction() + " " + send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));
        assertEquals("market://details?id=" + pkg, menuItem(1).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=" + main.getString(R.string.developer_id), menuItem(2).getDataString());
        // Item 3 opens the privacy screen, which shows the policy string.
        Activity privacy = open(AnimationMaker_PrivacyPolicyActivity.class, menuItem(3));
        assertEquals(main.getString(R.string.privacy_policy_text), ((TextView) privacy.findViewById(R.id.tv_privacy)).getText().toString());
    }

    /** No ad fills, so the home screen stays as laid out and no interstitial covers a flow. */
    @Test
    public void adsNeverFillAndShowNothing() {
        start();
        home.pause().resume();
        idle();
        // The ad container gets no child and the header keeps its two children.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_header)).getChildCount());
        click(R.id.iv_add, R.id.iv_paper);
        idle();
        assertEquals(AnimationMaker_PaperActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Only the paper screen is started, so no interstitial is started alongside it.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
