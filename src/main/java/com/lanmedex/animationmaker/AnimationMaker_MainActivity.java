/*
 * Home screen that lists saved videos from a folder on external storage in a two-column
 * auto-playing grid, and opens a small menu for starting a new animation from a blank page, a
 * gallery image or the paper screen. The folder scan runs on the GetData AsyncTask, started in
 * onCreate and again in every onResume. Each run builds a fresh modelList, reverses it and
 * installs a new adapter. Data for the next screens goes through static fields of
 * AnimationMaker_Constant rather than intent extras. A native ad fills a container once it loads,
 * and two interstitials are reloaded on each resume and shown when leaving for the editor or paper
 * screens.
 */
package com.lanmedex.animationmaker;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allattentionhere.autoplayvideos.AAH_CustomRecyclerView;
import com.lanmedex.animationmaker.utils.AnimationMaker_MyModel;
import com.lanmedex.animationmaker.utils.AnimationMaker_MyVideosAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.photovideoapps.animationmaker.animate.videomaker.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimationMaker_MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private static final int GALLERY_CODE = 230;
    /**
     * Fab_open and Fab_close animate the iv_add button. scalate and scalateoff animate the ll_fab
     * panel and its three option buttons.
     */
    Animation Fab_close, Fab_open;
    AAH_CustomRecyclerView recyclerView;
    ImageView iv_add, iv_paper, iv_gallery, iv_blank;
    /**
     * Built as external storage root / folder_name / vid_folder_name, and set only in onCreate, so
     * every scan reads the same folder.
     */
    String mainPath;
    Context context;
    File destination;
    Picasso picasso;
    /**
     * Its visibility is the open or closed state of the options menu that iv_add toggles.
     */
    LinearLayout ll_fab;
    GridView gridView;
    /**
     * Each GetData run replaces it with a new adapter.
     */
    public AnimationMaker_MyVideosAdapter mAdapter;
    /**
     * getData reassigns this field rather than clearing it. GetData copies the reference right
     * after the call.
     */
    private List<AnimationMaker_MyModel> modelList = new ArrayList<>();
    private LinearLayout nativeAdContainer;
    private InterstitialAd interstitialAd1;
    private InterstitialAd interstitialAd2;
    private NativeAd nativeAd;
    private View adView;
    Animation scalate, scalateoff;
    ImageView iv_more;
    float pixelDensity;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animationmaker_activity_main);
        ButterKnife.bind(this);

        picasso = Picasso.with(this);
        this.context = this;
        showfbNativeAd();
        // Resets the shared static brush colour to black each time this screen is created.
        AnimationMaker_Constant.brush_color = Color.BLACK;
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_blank = (ImageView) findViewById(R.id.iv_blank);
        iv_gallery = (ImageView) findViewById(R.id.iv_gallery);
        iv_paper = (ImageView) findViewById(R.id.iv_paper);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        ll_fab = (LinearLayout) findViewById(R.id.ll_fab);

        iv_blank.setOnClickListener(this);
        iv_gallery.setOnClickListener(this);
        iv_paper.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        ll_fab.setOnClickListener(this);
        iv_more.setOnClickListener(this);

        Fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        Fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        scalate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scalate);
        scalateoff = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scalateoff);
        recyclerView = (AAH_CustomRecyclerView) findViewById(R.id.recycler_view);
        // Two columns. The GridSpacingItemDecoration below is given the same span count of 2, and
        // its column arithmetic depends on the two matching.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setActivity(this);
        // Lets any sufficiently visible item play, not only the first one.
        recyclerView.setPlayOnlyFirstVideo(false);
        recyclerView.setCheckForMp4(false);
        recyclerView.setVisiblePercent(50f); //percentage of View that needs to be visible to start playing

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(4), true));

        // Scrolls one pixel down and back, so the net position is unchanged but the list goes
        // through its scroll handling.
        recyclerView.smoothScrollBy(0, 1);
        recyclerView.smoothScrollBy(0, -1);

        mainPath = Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name) + "/" + getString(R.string.vid_folder_name);
        destination = new File(mainPath);
        gridView = (GridView) findViewById(R.id.gridView);
        // onResume, which follows onCreate, starts a second run. On first launch the folder is
        // therefore scanned twice, and whichever onPostExecute finishes last sets the adapter.
        new GetData().execute(new String[0]);

        pixelDensity = getResources().getDisplayMetrics().density;

    }

    private void showfbNativeAd() {
        this.nativeAd = new NativeAd(this, getString(R.string.native_fb));
        this.nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            public void onError(Ad ad, AdError adError) {
                Log.d("dd", adError.getErrorMessage());
            }

            public void onAdLoaded(Ad ad) {
                // The container is looked up only once an ad has arrived. The card is inflated
                // with attachToRoot false and then added explicitly.
                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater layoutInflater = LayoutInflater.from(AnimationMaker_MainActivity.this);
                adView = layoutInflater.inflate(R.layout.animationmaker_native_fbad, nativeAdContainer, false);
                nativeAdContainer.addView(adView);
                MediaView mediaView = (MediaView) adView.findViewById(R.id.native_ad_media);
                AdIconView adIconView = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                TextView titleView = (TextView) adView.findViewById(R.id.native_ad_title);
                TextView sponsoredLabel = (TextView) adView.findViewById(R.id.sponsored_label);
                TextView socialContextView = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView bodyView = (TextView) adView.findViewById(R.id.native_ad_body);
                Button callToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                titleView.setText(nativeAd.getAdvertiserName());
                socialContextView.setText(nativeAd.getAdSocialContext());
                bodyView.setText(nativeAd.getAdBodyText());
                callToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                ((LinearLayout) findViewById(R.id.ll_header)).addView(new AdChoicesView(AnimationMaker_MainActivity.this, nativeAd, true));
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(titleView);
                clickableViews.add(callToAction);
                // Only the title and the call-to-action button are registered as clickable. The
                // media and icon views are passed as separate arguments.
                nativeAd.registerViewForInteraction(adView, mediaView, adIconView, clickableViews);
            }

            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        this.nativeAd.loadAd();
    }

    /**
     * Every branch returns false, including the ones that handled the item.
     */
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_invite:
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Animation Maker Video and GIF");
                    // The store link is built from this app's package name, so it follows whatever
                    // package the app is installed under.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Animation Maker Video And GIF app from  " + " - https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sendIntent, "Share Application"));
                    return false;
                } catch (Exception e) {
                    return false;
                }
            case R.id.action_rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                return false;
            case R.id.action_moreby:
                String developerId = getString(R.string.developer_id);
                // The developer id comes from the developer_id string resource and is appended to
                // the store's developer page URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developerId)));
                return false;
            case R.id.privacy_policy:
                startActivity(new Intent(this, AnimationMaker_PrivacyPolicyActivity.class));
                return false;
            default:
                return false;
        }
    }

    /**
     * At density 2.0, 4 dp gives 8 px; the result is rounded to the nearest pixel.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private void getData() {
        try {
            File[] paths = null;
            // A new list rather than clear(), so an adapter built from an earlier run keeps its
            // own data.
            this.modelList = new ArrayList<>();
            if (destination.exists()) {
                paths = destination.listFiles();
            }
            for (int i = 0; i < paths.length; i++) {
                // each video uses the same drawable resource as its thumbnail
                modelList.add(new AnimationMaker_MyModel(paths[i].getAbsolutePath(), "drawable://" + R.drawable.animation_video_thumb,paths[i].getName()));
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // Closing path. The return keeps the opening steps below from running.
                if (ll_fab.getVisibility() == View.VISIBLE) {
                    iv_add.startAnimation(Fab_close);
                    ll_fab.startAnimation(scalateoff);
                    ll_fab.setVisibility(View.GONE);
                    return;
                }
                // Opening path: iv_add rotates in and each of the three option buttons gets the
                // scale-in animation.
                iv_add.startAnimation(Fab_open);
                iv_blank.startAnimation(scalate);
                iv_gallery.startAnimation(scalate);
                iv_paper.startAnimation(scalate);
                ll_fab.setVisibility(View.VISIBLE);
                return;

            case R.id.iv_blank:
                ll_fab.setVisibility(View.GONE);
                // The white background bitmap is stored in the static startBmp before
                // AnimationMaker_EditActivity starts.
                AnimationMaker_Constant.startBmp = BitmapFactory.decodeResource(getResources(), R.drawable.animation_animation_white_bg);
                startActivity(new Intent(AnimationMaker_MainActivity.this, AnimationMaker_EditActivity.class));
                finish();
                // The interstitial's show call comes after this activity has been told to finish.
                showfbInterstitial1();
                return;

            case R.id.iv_gallery:
                iv_add.startAnimation(Fab_close);
                ll_fab.setVisibility(View.GONE);
                // The result comes back through onActivityResult. This screen stays open until an
                // image is picked.
                getImagefromGallery();
                return;

            case R.id.iv_paper:
                ll_fab.setVisibility(View.GONE);
                startActivity(new Intent(this, AnimationMaker_PaperActivity.class));
                finish();
                // Paper path: uses the second interstitial, while the blank path uses the first.
                showfbInterstitial2();
                return;

            case R.id.ll_fab:
                iv_add.startAnimation(Fab_close);
                ll_fab.setVisibility(View.GONE);
                return;
            case R.id.iv_more:
                // Last case, so no return is needed.
                showPopup(v);

        }
    }

    /**
     * Same pattern as loadfbInterstitial2, but with the fbintertital1 unit id. The field is
     * replaced on every resume.
     */
    public void loadfbInterstitial1() {
        this.interstitialAd1 = new InterstitialAd(this, getString(R.string.fbintertital1));
        this.interstitialAd1.loadAd();
        this.interstitialAd1.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("aa", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    public void showfbInterstitial1() {
        this.interstitialAd1.show();
    }

    public void loadfbInterstitial2() {
        this.interstitialAd2 = new InterstitialAd(this, getString(R.string.fbintertital2));
        this.interstitialAd2.loadAd();
        this.interstitialAd2.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("aa", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    public void showfbInterstitial2() {
        this.interstitialAd2.show();
    }

    /**
     * The menu is anchored to the tapped iv_more view. Item taps reach onMenuItemClick because
     * this activity is set as the listener.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        popup.setOnMenuItemClickListener(this);
        inflater.inflate(R.menu.main, popup.getMenu());
        popup.show();
    }

    /**
     * The request code is GALLERY_CODE, which onActivityResult checks. Above KitKat a
     * GET_CONTENT chooser is used; older releases use PICK directly.
     */
    private void getImagefromGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Complete action using"), GALLERY_CODE);
            return;
        }
        intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_CODE);
    }

    /**
     * Rescans the folder so videos saved by other screens appear on return. The ad loads sit
     * outside the try, so they still run if the rescan throws.
     */
    protected void onResume() {
        try {
            super.onResume();
            Log.e("Resumed", "yes");
            recyclerView.smoothScrollBy(0, 1);
            recyclerView.smoothScrollBy(0, -1);
            new GetData().execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        loadfbInterstitial1();
        loadfbInterstitial2();
    }


    /**
     * Only its side effects matter. doInBackground returns data, which is never assigned and stays
     * null, and the String parameters are ignored.
     */
    private class GetData extends AsyncTask<String, Integer, String> {
        String data = null;
        // This run's own list: a later run replaces modelList while this one is still to finish.
        List<AnimationMaker_MyModel> list;

        protected void onPreExecute() {
        }

        protected String doInBackground(String... strings) {
            try {
                getData();
                list = modelList;
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return this.data;
        }

        /**
         * Runs on the main thread after getData finishes. It reverses the order listFiles
         * returned for this run, then sets a new adapter.
         */
        protected void onPostExecute(String result) {
            Log.e("onPost", "yes");
            Collections.reverse(list);
            mAdapter = new AnimationMaker_MyVideosAdapter( list, picasso, context);
            recyclerView.invalidate();
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Spreads a fixed gap across the columns of a grid. With includeEdge the outer edges get the
     * full gap; without it they get none.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private boolean includeEdge;
        private int spacing;
        private int spanCount;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The column comes from position modulo spanCount, which holds only when every item
            // takes one cell.
            int position = parent.getChildAdapterPosition(view);
            int column = position % this.spanCount;
            if (this.includeEdge) {
                // Example with spanCount 2 and spacing 8 (4 dp at density 2). Column 0 gets left 8
                // and right 4; column 1 gets left 4 and right 8. Cells are 8 apart and 8 from each
                // side.
                outRect.left = this.spacing - ((this.spacing * column) / this.spanCount);
                outRect.right = ((column + 1) * this.spacing) / this.spanCount;
                // Only the first row gets a top gap. Every item gets a bottom gap, so rows are
                // also spacing apart.
                if (position < this.spanCount) {
                    outRect.top = this.spacing;
                }
                outRect.bottom = this.spacing;
                return;
            }
            // Example with spanCount 2 and spacing 8. Column 0 gets left 0 and right 4; column 1
            // gets left 4 and right 0. Outer edges get nothing, and from the second row on, each
            // item gets a top gap.
            outRect.left = (this.spacing * column) / this.spanCount;
            outRect.right = this.spacing - (((column + 1) * this.spacing) / this.spanCount);
            if (position >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes do nothing. The picked image
        // URI reaches the crop screen through AnimationMaker_Constant.
        if (resultCode == RESULT_OK && requestCode == GALLERY_CODE) {
            AnimationMaker_Constant.selectedImageUri = data.getData();
            startActivity(new Intent(AnimationMaker_MainActivity.this, AnimationMaker_CropImageActivity.class));
            finish();
        }
    }
}
