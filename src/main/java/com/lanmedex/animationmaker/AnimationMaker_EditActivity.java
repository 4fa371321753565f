/*
 * Runs a frame-by-frame drawing editor and exports the frames as an MP4 video. Each slide lives at
 * the same index in three parallel static lists: bitmapIDs, bitmapTempIDs and mSlide_Array, which
 * holds the slide's stroke list. Selecting a slide in the gallery replays its strokes into the
 * paint view and shows the previous slide's bitmap, translucent, in mainImage. OnDone writes each
 * bitmapIDs entry as a numbered JPEG into input_path and runs one ffmpeg command over them. The
 * finish callback then moves the video to destination, deletes the temporary folders and opens the
 * video view activity. Interstitial ads are reloaded on every resume and shown on every second
 * undo or redo and after an export.
 */
package com.lanmedex.animationmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.lanmedex.animationmaker.interfac.AnimationMaker_PaintViewCallBack;
import com.lanmedex.animationmaker.interfac.AnimationMaker_ToolInterface;
import com.lanmedex.animationmaker.utils.AnimationMaker_Slide_Array;
import com.lanmedex.animationmaker.utils.AnimationMaker_Util;
import com.lanmedex.animationmaker.view.AnimationMaker_PaintView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.photovideoapps.animationmaker.animate.videomaker.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Most views and the slide lists are static, so they outlive any one instance and the static
 * closeView can reach them. onCreate and the back-confirmation dialog reset them.
 */
@SuppressLint("NewApi")
public class AnimationMaker_EditActivity extends Activity implements OnItemSelectedListener, OnClickListener {

	ImageView iv_back;
	/**
	 * Square background container; onCreate gives it startBmp as its background, so every slide is
	 * drawn over the same picture.
	 */
	public static RelativeLayout bg_layout;
	public static AnimationMaker_PaintView drawing;
	ImageView mainImage;
	public static LinearLayout ll_brush, ll_erase;
	RelativeLayout main_layout;
	/**
	 * One bitmap per slide, in slide order. It feeds the gallery thumbnails through ImageAdapter
	 * and is the source of the frames that OnDone writes.
	 */
	public static ArrayList<Bitmap> bitmapIDs = new ArrayList<Bitmap>();
	/**
	 * Parallel to bitmapIDs; onItemSelected shows the entry at currSelection - 1 in mainImage,
	 * behind the slide being edited.
	 */
	public static ArrayList<Bitmap> bitmapTempIDs = new ArrayList<Bitmap>();
	/**
	 * Stroke lists per slide, replayed into drawing by onItemSelected. Entries must stay
	 * index-aligned with both bitmap lists, so every add and delete touches all three.
	 */
	public static ArrayList<AnimationMaker_Slide_Array> mSlide_Array;
	AnimationMaker_FrameAdapter mFrameAdapter;
	public static ImageAdapter imageAdapter;
	public static Gallery gallery, framerate_gallery;

	/**
	 * input_path receives the numbered JPEG frames, output_path the ffmpeg output, and destination
	 * the finished video. filenm is set per export from the current time in milliseconds.
	 */
	String input_path,  output_path, destination, filenm;
	public static int currFrameRateSelection = 0;
	/**
	 * Index of the slide being edited. It is read by the copy button, by onItemSelected for the
	 * previous-slide image, and by ImageAdapter to pick the highlighted thumbnail.
	 */
	public static int currSelection = 0;
	/**
	 * Progress dialog for the export; whether it is still showing decides if onFinish moves and
	 * opens the video.
	 */
	XProgressDialog dialog;

	HorizontalScrollView hsv;

	static public Context context;
	ImageView bt_add;
	boolean IsErase = false;
	/**
	 * Set by the add button so that the selection callback it triggers clears the canvas instead
	 * of replaying strokes; onItemSelected resets it to false.
	 */
	boolean IsNew = false;
	ImageView brush1, brush2, brush3, brush4, brush5, brush6, brush7, brush8, brush9, brush10;
	ImageView brush11, brush12, brush13, brush14, brush15, brush16, brush17, brush18, brush19,
			brush20;
	ImageView brush21, brush22, brush23, brush24, brush25, brush26, brush27, brush28;
	static public ArrayList<AnimationMaker_ToolInterface> temp_getDrawpath_List;
	/**
	 * Stroke list of the most recently created slide; the same list object is stored in that
	 * slide's mSlide_Array entry.
	 */
	ArrayList<AnimationMaker_ToolInterface> getDrawpath_List;
	/**
	 * Choices offered by framerate_gallery, in seconds each frame is shown; the selected value
	 * goes into duration_frame.
	 */
	float[] thumbSrc;
	ImageView popup_delete, popup_copy, popup_paste, iv_speed, iv_eraser, iv_brushes;
	static public RelativeLayout popup_rl;

	/**
	 * Seconds per frame, 0.2 until an item of framerate_gallery is selected. It becomes the ffmpeg
	 * input rate 1/duration and is passed to the video view activity.
	 */
	float duration_frame = 0.2f;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The whole setup runs in one try; an exception stops setup at that point and is only
		// printed, leaving later views without listeners.
		try {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.animationmaker_activity_edit);
			// Keeps the display on while the editor is open.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			DisplayMetrics dis = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dis);
			// The screen width is later used as both width and height of the canvas, the
			// background and the previous-slide image, so all three are the same square.
			int screenWidth = dis.widthPixels;

			// Both working folders sit under a dot-prefixed folder named after the package in
			// external storage.
			output_path = Environment.getExternalStorageDirectory() + "/." + getPackageName() + "/"
					+ "output_temp";
			input_path = Environment.getExternalStorageDirectory() + "/." + getPackageName() + "/"
					+ "input";

			destination = Environment.getExternalStorageDirectory() + "/"
					+ getString(R.string.folder_name) + "/"
					+ getString(R.string.vid_folder_name);
			
			mSlide_Array = new ArrayList<AnimationMaker_Slide_Array>();
			drawing = (AnimationMaker_PaintView) findViewById(R.id.drawing_view);
			mainImage = (ImageView) findViewById(R.id.mainImage);
			iv_back = (ImageView) findViewById(R.id.btn_back);
			bg_layout = (RelativeLayout) findViewById(R.id.bg_layout);

			hsv = (HorizontalScrollView) findViewById(R.id.hsv_brushes);
			ll_brush = (LinearLayout) findViewById(R.id.ll_brush);
			ll_erase = (LinearLayout) findViewById(R.id.ll_erase);
			main_layout = (RelativeLayout) findViewById(R.id.main_layout);

			brush1 = (ImageView) findViewById(R.id.brush1);
			brush2 = (ImageView) findViewById(R.id.brush2);
			brush3 = (ImageView) findViewById(R.id.brush3);
			brush4 = (ImageView) findViewById(R.id.brush4);
			brush5 = (ImageView) findViewById(R.id.brush5);
			brush6 = (ImageView) findViewById(R.id.brush6);
			brush7 = (ImageView) findViewById(R.id.brush7);
			brush8 = (ImageView) findViewById(R.id.brush8);
			brush9 = (ImageView) findViewById(R.id.brush9);
			brush10 = (ImageView) findViewById(R.id.brush10);
			brush11 = (ImageView) findViewById(R.id.brush11);
			brush12 = (ImageView) findViewById(R.id.brush12);
			brush13 = (ImageView) findViewById(R.id.brush13);
			brush14 = (ImageView) findViewById(R.id.brush14);
			brush15 = (ImageView) findViewById(R.id.brush15);
			brush16 = (ImageView) findViewById(R.id.brush16);
			brush17 = (ImageView) findViewById(R.id.brush17);
			brush18 = (ImageView) findViewById(R.id.brush18);
			brush19 = (ImageView) findViewById(R.id.brush19);
			brush20 = (ImageView) findViewById(R.id.brush20);
			brush21 = (ImageView) findViewById(R.id.brush21);
			brush22 = (ImageView) findViewById(R.id.brush22);
			brush23 = (ImageView) findViewById(R.id.brush23);
			brush24 = (ImageView) findViewById(R.id.brush24);
			brush25 = (ImageView) findViewById(R.id.brush25);
			brush26 = (ImageView) findViewById(R.id.brush26);
			brush27 = (ImageView) findViewById(R.id.brush27);
			brush28 = (ImageView) findViewById(R.id.brush28);

			popup_rl = (RelativeLayout) findViewById(R.id.popup_rl);
			popup_delete = (ImageView) findViewById(R.id.popup_delete);
			popup_copy = (ImageView) findViewById(R.id.popup_copy);
			popup_paste = (ImageView) findViewById(R.id.popup_paste);

			iv_brushes = (ImageView) findViewById(R.id.iv_brushes);
			iv_eraser = (ImageView) findViewById(R.id.iv_eraser);
			iv_speed = (ImageView) findViewById(R.id.iv_speed);

			// All 28 brush buttons share this activity's onClick, which switches on the view id.
			brush1.setOnClickListener(this);
			brush2.setOnClickListener(this);
			brush3.setOnClickListener(this);
			brush4.setOnClickListener(this);
			brush5.setOnClickListener(this);
			brush6.setOnClickListener(this);
			brush7.setOnClickListener(this);
			brush8.setOnClickListener(this);
			brush9.setOnClickListener(this);
			brush10.setOnClickListener(this);
			brush11.setOnClickListener(this);
			brush12.setOnClickListener(this);
			brush13.setOnClickListener(this);
			brush14.setOnClickListener(this);
			brush15.setOnClickListener(this);
			brush16.setOnClickListener(this);
			brush17.setOnClickListener(this);
			brush18.setOnClickListener(this);
			brush19.setOnClickListener(this);
			brush20.setOnClickListener(this);
			brush21.setOnClickListener(this);
			brush22.setOnClickListener(this);
			brush23.setOnClickListener(this);
			brush24.setOnClickListener(this);
			brush25.setOnClickListener(this);
			brush26.setOnClickListener(this);
			brush27.setOnClickListener(this);
			brush28.setOnClickListener(this);

			// The static context is set here, before any callback that could read it is
			// registered.
			context = this;
			initCallBack();

			// The layout params are changed before the first layout pass, so the three stacked
			// views come up exactly overlapping at screenWidth x screenWidth.
			LayoutParams bgparamsRl = bg_layout.getLayoutParams();
			bgparamsRl.width = screenWidth;
			bgparamsRl.height = screenWidth;

			LayoutParams paramsRl = drawing.getLayoutParams();
			paramsRl.width = screenWidth;
			paramsRl.height = screenWidth;

			LayoutParams mainImageParamsRl = mainImage.getLayoutParams();
			mainImageParamsRl.width = screenWidth;
			mainImageParamsRl.height = screenWidth;

			// All three folders are created up front; saveImg writes into input_path and fails
			// with null if that folder is missing.
			if (!new File(input_path).exists()) {
				new File(input_path).mkdirs();
			}

			if (!new File(output_path).exists()) {
				new File(output_path).mkdirs();
			}

			if(!(new File(destination).exists())){
				new File(destination).mkdirs();
			}

			iv_back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();

				}
			});

			SeekBar mSeekBar = (SeekBar) findViewById(R.id.seek_stroke);
			// The stroke bar starts at 5. Values under 5 are ignored, so the pen size never drops
			// below 5 through this bar: dragging to 3 leaves the last size of 5 or more in place.
			mSeekBar.setProgress(5);

			mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (progress >= 5) {
						drawing.setPenSize(progress);
					}
				}
			});

			bg_layout.setBackground(new BitmapDrawable(AnimationMaker_Constant.startBmp));

			imageAdapter = new ImageAdapter(this);

			// The first slide starts from startBmp. Its empty path list is stored as mSlide_Array
			// entry 0 so that index 0 of all three lists exists from the start. The static bitmap
			// lists may still hold an earlier editor's slides, so they are emptied first.
			bitmapIDs.clear();
			bitmapTempIDs.clear();
			bitmapIDs.add(AnimationMaker_Constant.startBmp);
			bitmapTempIDs.add(AnimationMaker_Constant.startBmp);

			getDrawpath_List = new ArrayList<AnimationMaker_ToolInterface>();
			final AnimationMaker_Slide_Array mSlide = new AnimationMaker_Slide_Array();
			mSlide.setDrawpath_List(getDrawpath_List);
			mSlide_Array.add(mSlide);

			// A tap toggles the copy/paste/delete popup; selection changes go to this activity's
			// onItemSelected.
			gallery = (Gallery) findViewById(R.id.gallery);
			gallery.setOnItemSelectedListener(this);
			gallery.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					if (popup_rl.getVisibility() == View.VISIBLE) {
						popup_rl.setVisibility(View.GONE);
					} else {
						popup_rl.setVisibility(View.VISIBLE);
					}
				}
			});

			gallery.setAdapter(imageAdapter);

			// A long press deletes the pressed slide from all three lists after confirmation.
			// Returning true consumes the press, so the tap listener does not also toggle the
			// popup.
			gallery.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, final View view,
						final int position, long id) {
					AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
							AnimationMaker_EditActivity.this);
					alertDialog1.setTitle("Confirm");
					alertDialog1.setMessage("Do you want to delete this slide?");
					alertDialog1.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									try {
										bitmapIDs.remove(position);
										imageAdapter.notifyDataSetChanged();
										bitmapTempIDs.remove(position);
										mSlide_Array.remove(position);
										// After deleting slide 0 or 1 the first slide is selected;
										// otherwise the slide before the deleted one is selected.
										if (position <= 1) {
											gallery.setSelection(0);
										} else {
											gallery.setSelection(position - 1);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					alertDialog1.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								}
							});
					alertDialog1.create().show();
					return true;
				}
			});

			// The current slide's stroke list is stored in the shared mCopyStack, so a later paste
			// in any slide replays it.
			popup_copy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						AnimationMaker_Constant.mCopyStack = mSlide_Array.get(currSelection)
								.getDrawpath_List();
						Toast.makeText(getApplicationContext(), "Slide Copied.", Toast.LENGTH_SHORT)
								.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			popup_paste.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Paste needs something copied first. The strokes are added to the canvas
						// through drawing.paste; the slide lists are not changed here.
						if (AnimationMaker_Constant.mCopyStack != null) {
							drawing.paste(AnimationMaker_Constant.mCopyStack);
						} else {
							Toast.makeText(getApplicationContext(), "Copy Any Slide.",
									Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			popup_delete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("CounT", "" + gallery.getCount());
					// gallery.getCount() equals bitmapIDs.size(), so refusing at 1 keeps at least
					// one slide, and index 0 always exists for the other handlers.
					if (gallery.getCount() == 1) {
						Toast.makeText(AnimationMaker_EditActivity.this, "No Slides To Delete.",
								Toast.LENGTH_SHORT).show();
					} else {
						AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
								AnimationMaker_EditActivity.this, R.style.AppDialogTheme);
						alertDialog1.setMessage("Do you want to delete this slide?");
						alertDialog1.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
										try {
											bitmapIDs.remove(gallery.getSelectedItemPosition());
											imageAdapter.notifyDataSetChanged();
											bitmapTempIDs
													.remove(gallery.getSelectedItemPosition());
											mSlide_Array.remove(gallery.getSelectedItemPosition());
											if (gallery.getSelectedItemPosition() <= 1) {
												gallery.setSelection(0);
											} else {
												gallery.setSelection(gallery
														.getSelectedItemPosition() - 1);
											}

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
						alertDialog1.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

									}
								});
						alertDialog1.create().show();
					}
				}
			});

			bt_add = (ImageView) findViewById(R.id.bt_add);
			bt_add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					popup_rl.setVisibility(View.GONE);
					try {

						// IsNew is set before setSelection so that the onItemSelected run it
						// triggers takes the new-slide branch. That branch reads only
						// bitmapTempIDs, which already holds the new entry.
						IsNew = true;
						// A new slide starts as startBmp in both bitmap lists and gets an empty
						// stroke list at the same index, keeping the three lists aligned.
						bitmapIDs.add(AnimationMaker_Constant.startBmp);
						bitmapTempIDs.add(AnimationMaker_Constant.startBmp);
						imageAdapter.notifyDataSetChanged();
						gallery.setSelection(bitmapIDs.size() - 1);
						getDrawpath_List = new ArrayList<AnimationMaker_ToolInterface>();
						final AnimationMaker_Slide_Array mSlide = new AnimationMaker_Slide_Array();
						mSlide.setDrawpath_List(getDrawpath_List);
						mSlide_Array.add(mSlide);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			thumbSrc = new float[] { 0.5f, 1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f, 4.5f, 5.0f };
			framerate_gallery = (Gallery) findViewById(R.id.framerate_gallery);
			mFrameAdapter = new AnimationMaker_FrameAdapter(getApplicationContext(), thumbSrc);
			framerate_gallery.setAdapter(mFrameAdapter);

			framerate_gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position,
						long id) {
					try {
						currFrameRateSelection = framerate_gallery.getSelectedItemPosition();
						// The position indexes thumbSrc directly: position 3 gives duration_frame
						// 2.0, so OnDone later writes "-framerate 1/2.0".
						duration_frame = thumbSrc[position];
						mFrameAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the brush, eraser and frame-rate panels and brings back the slide gallery; being
	 * static, it needs no instance to be called.
	 */
	static public void closeView() {
		ll_erase.setVisibility(View.GONE);
		gallery.setVisibility(View.VISIBLE);
		ll_brush.setVisibility(View.GONE);
		framerate_gallery.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Each brush case clears every highlight, highlights the tapped button and sets the shape
		// type to that brush's number, 1 to 28.
		switch (v.getId()) {
		case R.id.brush1:
			resetPress();
			brush1.setBackgroundResource(R.drawable.animation_brush1_press);
			drawing.setCurrentShapType(1);
			break;
		case R.id.brush2:
			resetPress();
			brush2.setBackgroundResource(R.drawable.animation_brush2_press);
			drawing.setCurrentShapType(2);
			break;
		case R.id.brush3:
			resetPress();
			brush3.setBackgroundResource(R.drawable.animation_brush3_press);
			drawing.setCurrentShapType(3);
			break;
		case R.id.brush4:
			resetPress();
			brush4.setBackgroundResource(R.drawable.animation_brush4_press);
			drawing.setCurrentShapType(4);
			break;
		case R.id.brush5:
			resetPress();
			brush5.setBackgroundResource(R.drawable.animation_brush5_press);
			drawing.setCurrentShapType(5);
			break;
		case R.id.brush6:
			resetPress();
			brush6.setBackgroundResource(R.drawable.animation_brush6_press);
			drawing.setCurrentShapType(6);
			break;
		case R.id.brush7:
			resetPress();
			brush7.setBackgroundResource(R.drawable.animation_brush7_press);
			drawing.setCurrentShapType(7);
			break;
		case R.id.brush8:
			resetPress();
			brush8.setBackgroundResource(R.drawable.animation_brush8_press);
			drawing.setCurrentShapType(8);
			break;
		case R.id.brush9:
			resetPress();
			brush9.setBackgroundResource(R.drawable.animation_brush9_press);
			drawing.setCurrentShapType(9);
			break;
		case R.id.brush10:
			resetPress();
			brush10.setBackgroundResource(R.drawable.animation_brush10_press);
			drawing.setCurrentShapType(10);
			break;
		case R.id.brush11:
			resetPress();
			brush11.setBackgroundResource(R.drawable.animation_brush11_press);
			drawing.setCurrentShapType(11);
			break;
		case R.id.brush12:
			resetPress();
			brush12.setBackgroundResource(R.drawable.animation_brush12_press);
			drawing.setCurrentShapType(12);
			break;
		case R.id.brush13:
			resetPress();
			brush13.setBackgroundResource(R.drawable.animation_brush13_press);
			drawing.setCurrentShapType(13);
			break;
		case R.id.brush14:
			resetPress();
			brush14.setBackgroundResource(R.drawable.animation_brush14_press);
			drawing.setCurrentShapType(14);
			break;
		case R.id.brush15:
			resetPress();
			brush15.setBackgroundResource(R.drawable.animation_brush15_press);
			drawing.setCurrentShapType(15);
			break;
		case R.id.brush16:
			resetPress();
			brush16.setBackgroundResource(R.drawable.animation_brush16_press);
			drawing.setCurrentShapType(16);
			break;
		case R.id.brush17:
			resetPress();
			brush17.setBackgroundResource(R.drawable.animation_brush17_press);
			drawing.setCurrentShapType(17);
			break;
		case R.id.brush18:
			resetPress();
			brush18.setBackgroundResource(R.drawable.animation_brush18_press);
			drawing.setCurrentShapType(18);
			break;
		case R.id.brush19:
			resetPress();
			brush19.setBackgroundResource(R.drawable.animation_brush19_press);
			drawing.setCurrentShapType(19);
			break;
		case R.id.brush20:
			resetPress();
			brush20.setBackgroundResource(R.drawable.animation_brush20_press);
			drawing.setCurrentShapType(20);
			break;
		case R.id.brush21:
			resetPress();
			brush21.setBackgroundResource(R.drawable.animation_brush21_press);
			drawing.setCurrentShapType(21);
			break;
		case R.id.brush22:
			resetPress();
			brush22.setBackgroundResource(R.drawable.animation_brush22_press);
			drawing.setCurrentShapType(22);
			break;
		case R.id.brush23:
			resetPress();
			brush23.setBackgroundResource(R.drawable.animation_brush23_press);
			drawing.setCurrentShapType(23);
			break;
		case R.id.brush24:
			resetPress();
			brush24.setBackgroundResource(R.drawable.animation_brush24_press);
			drawing.setCurrentShapType(24);
			break;
		case R.id.brush25:
			resetPress();
			brush25.setBackgroundResource(R.drawable.animation_brush25_press);
			drawing.setCurrentShapType(25);
			break;
		case R.id.brush26:
			resetPress();
			brush26.setBackgroundResource(R.drawable.animation_brush26_press);
			drawing.setCurrentShapType(26);
			break;
		case R.id.brush27:
			resetPress();
			brush27.setBackgroundResource(R.drawable.animation_brush27_press);
			drawing.setCurrentShapType(27);
			break;
		case R.id.brush28:
			resetPress();
			brush28.setBackgroundResource(R.drawable.animation_brush28_press);
			drawing.setCurrentShapType(28);
			break;
		}
	}

	/**
	 * Restores the normal drawable on all 28 brush buttons, so after onClick exactly one shows as
	 * pressed.
	 */
	public void resetPress() {

		brush1.setBackgroundResource(R.drawable.animation_brush1);
		brush2.setBackgroundResource(R.drawable.animation_brush2);
		brush3.setBackgroundResource(R.drawable.animation_brush3);
		brush4.setBackgroundResource(R.drawable.animation_brush4);
		brush5.setBackgroundResource(R.drawable.animation_brush5);
		brush6.setBackgroundResource(R.drawable.animation_brush6);
		brush7.setBackgroundResource(R.drawable.animation_brush7);
		brush8.setBackgroundResource(R.drawable.animation_brush8);
		brush9.setBackgroundResource(R.drawable.animation_brush9);
		brush10.setBackgroundResource(R.drawable.animation_brush10);
		brush11.setBackgroundResource(R.drawable.animation_brush11);
		brush12.setBackgroundResource(R.drawable.animation_brush12);
		brush13.setBackgroundResource(R.drawable.animation_brush13);
		brush14.setBackgroundResource(R.drawable.animation_brush14);
		brush15.setBackgroundResource(R.drawable.animation_brush15);
		brush16.setBackgroundResource(R.drawable.animation_brush16);
		brush17.setBackgroundResource(R.drawable.animation_brush17);
		brush18.setBackgroundResource(R.drawable.animation_brush18);
		brush19.setBackgroundResource(R.drawable.animation_brush19);
		brush20.setBackgroundResource(R.drawable.animation_brush20);
		brush21.setBackgroundResource(R.drawable.animation_brush21);
		brush22.setBackgroundResource(R.drawable.animation_brush22);
		brush23.setBackgroundResource(R.drawable.animation_brush23);
		brush24.setBackgroundResource(R.drawable.animation_brush24);
		brush25.setBackgroundResource(R.drawable.animation_brush25);
		brush26.setBackgroundResource(R.drawable.animation_brush26);
		brush27.setBackgroundResource(R.drawable.animation_brush27);
		brush28.setBackgroundResource(R.drawable.animation_brush28);
	}

	/**
	 * Compresses the bitmap to JPEG at quality 100 in memory, then writes it as input_path/path.
	 * It returns the file path, or null on any failure. An existing file with the same name is
	 * overwritten, because FileOutputStream truncates it.
	 */
	public String saveImg(Bitmap b, String path) {

		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

			File image = new File(new File(input_path), path);
			image.createNewFile();

			FileOutputStream fos = new FileOutputStream(image);
			fos.write(bytes.toByteArray());
			fos.close();
			return image.getPath();
		} catch (Exception e) {
			e.toString();
		}

		return null;
	}

	private void initCallBack() {
		// Registers a callback whose touch and draw events are left empty.
		drawing.setCallBack(new AnimationMaker_PaintViewCallBack() {
			@Override
			public void onTouchDown() {
			}

			@Override
			public void onHasDraw() {
			}
		});
	}

	@SuppressWarnings("deprecation")
	public void OnErase(View v) {
		popup_rl.setVisibility(View.GONE);
		// The panel toggles, but in either direction the rest of the method switches the canvas to
		// painter type 2 with size 10. Closing the panel therefore does not return to the pen.
		if (ll_erase.getVisibility() == View.VISIBLE) {
			ll_erase.setVisibility(View.GONE);
			gallery.setVisibility(View.VISIBLE);
			iv_brushes.setImageResource(R.drawable.animation_brush);
			iv_eraser.setImageResource(R.drawable.animation_eraser);
			iv_speed.setImageResource(R.drawable.animation_timer);
		} else {
			iv_brushes.setImageResource(R.drawable.animation_brush);
			iv_eraser.setImageResource(R.drawable.animation_eraser_press);
			iv_speed.setImageResource(R.drawable.animation_timer);
			ll_erase.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.GONE);
		}
		ll_brush.setVisibility(View.GONE);
		framerate_gallery.setVisibility(View.GONE);
		try {
			IsErase = true;
			drawing.setCurrentPainterType(2);
			drawing.setEraserSize(10);
			SeekBar mSeekBar = (SeekBar) findViewById(R.id.seek_eraser);
			// The eraser bar is reset to 10 and its listener replaced on each call. Values under
			// 10 are ignored, keeping the eraser size at 10 or more.
			mSeekBar.setProgress(10);

			mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (progress >= 10) {
						drawing.setEraserSize(progress);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	public void OnSpeed(View v) {
		popup_rl.setVisibility(View.GONE);
		// Toggles the frame-rate chooser against the slide gallery; the brush and eraser panels
		// are always hidden, so only one panel shows at a time.
		if (framerate_gallery.getVisibility() == View.VISIBLE) {
			iv_brushes.setImageResource(R.drawable.animation_brush);
			iv_eraser.setImageResource(R.drawable.animation_eraser);
			iv_speed.setImageResource(R.drawable.animation_timer);
			framerate_gallery.setVisibility(View.GONE);
			gallery.setVisibility(View.VISIBLE);
		} else {
			iv_brushes.setImageResource(R.drawable.animation_brush);
			iv_eraser.setImageResource(R.drawable.animation_eraser);
			iv_speed.setImageResource(R.drawable.animation_timer_press);
			framerate_gallery.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.GONE);
		}
		ll_brush.setVisibility(View.GONE);
		ll_erase.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	public void OnBrush1(View v) {
		popup_rl.setVisibility(View.GONE);
		ll_erase.setVisibility(View.GONE);
		framerate_gallery.setVisibility(View.GONE);
		// The pen is selected with stroke style before the panel toggles, so even closing the
		// brush panel leaves the canvas in pen mode.
		drawing.setPenStyle(Paint.Style.STROKE);
		drawing.setCurrentPainterType(1);
		IsErase = false;
		if (ll_brush.getVisibility() == View.VISIBLE) {
			iv_brushes.setImageResource(R.drawable.animation_brush);
			iv_eraser.setImageResource(R.drawable.animation_eraser);
			iv_speed.setImageResource(R.drawable.animation_timer);
			ll_brush.setVisibility(View.GONE);
			gallery.setVisibility(View.VISIBLE);
		} else {
			iv_brushes.setImageResource(R.drawable.animation_brush_press);
			iv_eraser.setImageResource(R.drawable.animation_eraser);
			iv_speed.setImageResource(R.drawable.animation_timer);
			ll_brush.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.GONE);
		}
	}

	/**
	 * Shared by undo and redo. Every second press of either shows an ad: undo then redo reaches 2
	 * inside OnRedo, which shows the second interstitial and resets to 0.
	 */
	private int counter = 0;

	public void OnUndo(View v) {

		counter++;
		if (counter == 2) {
			showfbInterstitial1();
			counter = 0;
		}
		framerate_gallery.setVisibility(View.GONE);
		gallery.setVisibility(View.VISIBLE);
		drawing.undo();
	}

	public void OnRedo(View v) {

		counter++;
		if (counter == 2) {
			showfbInterstitial2();
			counter = 0;
		}
		framerate_gallery.setVisibility(View.GONE);
		gallery.setVisibility(View.VISIBLE);
		drawing.redo();
	}

	private InterstitialAd interstitialAd1;
	private InterstitialAd interstitialAd2;

	/**
	 * New ad objects are created and loaded on every resume, replacing the previous ones.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadfbInterstitial1();
		loadfbInterstitial2();
	}

	public void loadfbInterstitial1() {
		// The ad unit id comes from a string resource. Load errors are only logged, and the other
		// callbacks do nothing.
		interstitialAd1 = new InterstitialAd(this, getString(R.string.fbintertital1));
		interstitialAd1.loadAd();
		interstitialAd1.setAdListener(new InterstitialAdListener() {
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

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}
		});
	}

	public void showfbInterstitial1() {
		// Shows whatever interstitialAd1 was last created in onResume; nothing here checks whether
		// it has loaded.
		interstitialAd1.show();
	}

	public void loadfbInterstitial2() {
		interstitialAd2 = new InterstitialAd(this, getString(R.string.fbintertital2));
		interstitialAd2.loadAd();
		interstitialAd2.setAdListener(new InterstitialAdListener() {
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

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}
		});
	}

	public void showfbInterstitial2() {
		interstitialAd2.show();
	}

	public void OnColor(View v) {
		// Switching back to the pen first means the color picked next applies to drawing and not
		// to the eraser.
		drawing.setPenStyle(Paint.Style.STROKE);
		drawing.setCurrentPainterType(1);
		IsErase = false;
		Open_ColorPicker();
	}

	public void OnClear(View v) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					AnimationMaker_EditActivity.this);
			alertDialogBuilder.setTitle("Clear Canvas....");
			alertDialogBuilder.setMessage("Do you want to Clear Canvas?");

			alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// YES empties the canvas and resets the paint view's state; NO only cancels
					// the dialog.
					drawing.clearAll(true);
					drawing.resetState();
				}
			});

			alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			alertDialogBuilder.show();
		} catch (Exception e) {
			e.toString();
		}
	}

	public void OnDone(View v) {
		// An animation needs at least two slides; with fewer, a non-cancelable notice is shown and
		// nothing is exported.
		if (gallery.getCount() < 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(AnimationMaker_EditActivity.this,R.style.AppDialogTheme);
			builder.setMessage("Make atleast two frames to create animation")
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.setCancelable(false);
			alert.show();
		} else {
			ll_brush.setVisibility(View.GONE);
			ll_erase.setVisibility(View.GONE);
			framerate_gallery.setVisibility(View.GONE);
			try {
				Log.e("inTry", "Yes");
				dialog = new XProgressDialog(AnimationMaker_EditActivity.this,
						"Creating Animation...", 3);
				dialog.show();
				filenm = Calendar.getInstance().getTimeInMillis() + ".mp4";
				// Slide i is written as "i.jpg" (0.jpg, 1.jpg, ...), which matches the "%d.jpg"
				// pattern with -start_number 0, so ffmpeg reads the frames in slide order.
				for (int i = 0; i < bitmapIDs.size(); i++) {
					saveImg(bitmapIDs.get(i), i + ".jpg");
				}

				if (!new File(output_path).exists()) {
					new File(output_path).mkdirs();
				}

				String input = input_path + "/%d.jpg";
				String output = output_path + "/" + filenm;

				// The input rate is 1/duration_frame images per second: 0.5 gives "1/0.5", so each
				// frame shows for half a second before being resampled to -r 15. Tokens after the
				// first output path configure a second output, "temp2.mp4", in output_path; it is
				// removed when that folder is deleted.
				String s = "-framerate 1/" + duration_frame + " -start_number 0 -i " + input
						+ " -c:v libx264 -r 15 -pix_fmt yuv420p -vf scale=592x592 " + output
						+ " -strict experimental -vf curves=vintage -s 592x592 -r 20 -aspect 1:1 -ab 48000 -ac 2 -ar 22050 -b 2097k -vcodec mpeg4 "
						+ output_path + "/" + AnimationMaker_Constant.time() + "temp2.mp4";
				// The command is split on single spaces, so none of the paths may contain a space
				// or the arguments shift.
				String[] cmd = s.split(" ");
				ArrayList<String[]> array = new ArrayList<String[]>();
				array.add(cmd);
				execFFmpegBinary(0, array, output);
			} catch (Exception e) {
				Log.e("inCatch", "Yes");
				e.toString();
			}

		}
	}
	public void Open_ColorPicker() {

		// The picker always opens on blue, not on the current pen color. Only the OK button
		// applies a color; live selection changes are ignored.
		ColorPickerDialogBuilder.with(this).setTitle("Choose color")
				.initialColor(Color.BLUE)
				.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE).density(12)
				.setOnColorSelectedListener(new OnColorSelectedListener() {
					@Override
					public void onColorSelected(int selectedColor) {
					}
				}).setPositiveButton("ok", new ColorPickerClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int selectedColor,
							Integer[] allColors) {
						// The color is also kept in the shared constant so it outlives this
						// dialog.
						AnimationMaker_Constant.brush_color = selectedColor;
						drawing.setPenColor(AnimationMaker_Constant.brush_color);
					}
				}).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).build().show();
	}

	public void execFFmpegBinary(int index, final ArrayList<?> array, final String output) {
		try {
			// Runs the command at this index of array; OnDone passes 0 with a single command.
			FFmpeg ffmpeg = FFmpeg.getInstance(this);

			try {
				// The binary is loaded on each export. An unsupported-device exception is
				// swallowed, and execute is still attempted.
				ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

					@Override
					public void onStart() {}

					@Override
					public void onFailure() {}

					@Override
					public void onSuccess() {}

					@Override
					public void onFinish() {}
				});
			} catch (FFmpegNotSupportedException e) {
			}

			// The list element is cast to String[]; OnDone builds the list with exactly one such
			// array. An exception thrown synchronously by execute reaches the outer catch, which
			// closes the dialog and shows the failure toast.
			ffmpeg.execute((String[]) array.get(index), new FFmpegExecuteResponseHandler() {

				@Override
				public void onSuccess(String message) {
				}

				@Override
				public void onProgress(String message) {}

				// No video was made: closing the dialog keeps onFinish from moving and opening
				// one. The slides stay for another try, and their frames are removed so that a
				// try with fewer slides does not encode old ones.
				@Override
				public void onFailure(String message) {
					dialog.dismiss();
					AnimationMaker_Util.deleteDir(new File(input_path));
					new File(input_path).mkdirs();
					Toast.makeText(AnimationMaker_EditActivity.this, "Animation could not be created.",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onStart() {
				}

				// The finish callback runs after both success and failure. The dialog check lets
				// the move, cleanup and hand-off run only while the progress dialog from OnDone is
				// still showing, which onFailure has ended.
				@Override
				public void onFinish() {
					try {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
                            // moveFile copies filenm into destination and deletes the source. The
                            // output folder is deleted after that, since deleting it first would
                            // lose the video.
                            moveFile(output_path, filenm,destination);
                            AnimationMaker_Util.deleteDir(new File(output_path));
                            // Both folders have just been deleted; the broadcasts ask the media
                            // scanner to pick up the changes.
                            RefreshGallery(output_path);
                            AnimationMaker_Util.deleteDir(new File(input_path));
                            RefreshGallery(input_path);
                            Intent intent = new Intent(AnimationMaker_EditActivity.this,
                            		AnimationMaker_VideoViewActivity.class);
                            // The video view activity gets the final path and the seconds per
                            // frame; this editor then finishes.
                            intent.putExtra("KEY_LINK_VIDEO", destination + "/" + filenm);
                            intent.putExtra("KEY_DURATION", duration_frame);
                            startActivity(intent);
                            finish();
                            showfbInterstitial1();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			dialog.dismiss();
			Toast.makeText(this, "Animation could not be created.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		try {
			// New-slide branch, reached only after the add button. The new slide is never at index
			// 0 because one slide always exists, so currSelection - 1 is valid: with two slides,
			// adding selects index 2 and shows bitmapTempIDs[1].
			if (IsNew) {
				drawing.clearAll(true);
				drawing.resetState();
				currSelection = gallery.getSelectedItemPosition();
				imageAdapter.notifyDataSetChanged();
				IsNew = false;
				mainImage.setImageBitmap(bitmapTempIDs.get(currSelection - 1));
				mainImage.setVisibility(View.VISIBLE);

				// ImageView.setAlpha(int) takes 0 to 255, so 100 shows the previous slide at about
				// 39% opacity.
				mainImage.setAlpha(100);
			} else {
				currSelection = gallery.getSelectedItemPosition();
				imageAdapter.notifyDataSetChanged();
				// The canvas is cleared first, then the selected slide's stored strokes are
				// replayed, so strokes never carry over from the slide left behind.
				if (mSlide_Array.size() > 0) {
					drawing.clearAll(true);
					drawing.resetState();
					ArrayList<AnimationMaker_ToolInterface> getDrawpath_List = mSlide_Array.get(
							currSelection).getDrawpath_List();
					if (getDrawpath_List.size() > 0) {
						drawing.paste(getDrawpath_List);
					}
				}
				// Slide 0 has no previous slide, so the previous-slide image is hidden there; for
				// any other slide it shows the bitmap at currSelection - 1.
				if (currSelection != 0) {
					int mCur = currSelection - 1;
					mainImage.setVisibility(View.VISIBLE);
					mainImage.setImageBitmap(bitmapTempIDs.get(mCur));
					mainImage.setAlpha(100);
				} else {
					mainImage.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Adapter for the slide gallery, backed directly by the static bitmapIDs list.
	 */
	public class ImageAdapter extends BaseAdapter {
		int GalItemBg;
		private Context cont;

		public ImageAdapter(Context c) {
			try {
				cont = c;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public int getCount() {
			return bitmapIDs.size();
		}

		public Object getItem(int position) {
			return bitmapIDs.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is inflated only when no recycled view is given; its thumbnail is set from
		 * bitmapIDs at that position. The background marks the row at currSelection as selected,
		 * which is why selection handlers call notifyDataSetChanged.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				try {
					holder = new ViewHolder();
					try {
						LayoutInflater inflater = getLayoutInflater();
						convertView = inflater.inflate(
								R.layout.animationmaker_gallery_item, null);
						holder.imgCheck = (ImageView) convertView.findViewById(R.id.imgGalleryItem);
						convertView.setTag(holder);
						holder.imgCheck.setImageBitmap(bitmapIDs.get(position));
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			if (currSelection == position) {
				holder = (ViewHolder) convertView.getTag();
				holder.imgCheck
						.setBackgroundResource(R.drawable.animation_selected_thumbnail);
			} else {
				holder.imgCheck.setBackgroundResource(R.drawable.animation_blank_thumbnail);
			}
			return convertView;

		}
	}

	/**
	 * Holds the thumbnail view so getView can fetch it from the row's tag.
	 */
	static class ViewHolder {
		ImageView imgCheck;
	}

	/**
	 * On KitKat and above a single-file scan is broadcast. Older versions fall back to the
	 * media-mounted broadcast for the same path.
	 */
	public void RefreshGallery(String imagePath) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f = new File(imagePath);
			Uri contentUri = Uri.fromFile(f);
			intent.setData(contentUri);
			sendBroadcast(intent);
		} else {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(imagePath))));
		}
	}

	/**
	 * Moves a file by copying it in 1024-byte chunks into outputPath, creating that folder if
	 * needed, and then deleting the source. A missing source returns without any message.
	 */
	private void moveFile(String inputPath, String inputFile, String outputPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File dir = new File(outputPath);
			if(!dir.exists()){
		    	dir.mkdirs();
		    }
			
			in = new FileInputStream(inputPath + "/" + inputFile);
		} catch (FileNotFoundException fnfe1) {
			return;
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
			return;
		}
		try {
			out = new FileOutputStream(outputPath + "/" + inputFile);
		} catch (FileNotFoundException fnfe1) {
			Log.e("tag", fnfe1.getMessage());
			return;
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
			return;
		}
		try {
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			in = null;
			try {
				out.flush();
				out.close();
				out = null;

				File dfile = new File(inputPath + "/" + inputFile);
				dfile.delete();
			} catch (FileNotFoundException e) {
				Log.e("tag", e.getMessage());
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			}
		} catch (Exception e) {
			// copy errors are ignored
		}
	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				AnimationMaker_EditActivity.this, R.style.AppDialogTheme);
		alertDialogBuilder.setMessage("Are You Sure To Go Back Without Saving ?");

		alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The slide lists and the copy buffer are static and outlive this activity, so
				// they are emptied here before leaving.
				try {
					if (bitmapIDs != null) {
						bitmapIDs.clear();
					}
					if (bitmapTempIDs != null) {
						bitmapTempIDs.clear();
					}
					currSelection = 0;
					if (mSlide_Array != null) {
						mSlide_Array.clear();
					}
					if (AnimationMaker_Constant.mCopyStack != null) {
						AnimationMaker_Constant.mCopyStack.clear();
					}
					// Rebuilds the same path the field holds and deletes that folder; the input
					// frames folder is left as it is.
					String output_path = Environment.getExternalStorageDirectory() + "/." + getPackageName() + "/"+ "output_temp";
					AnimationMaker_Util.deleteDir(new File(output_path));
					RefreshGallery(output_path);
					// Opens the main activity and finishes this one. The static slide state was
					// cleared above, so the next editor starts empty.
					startActivity(new Intent(AnimationMaker_EditActivity.this,AnimationMaker_MainActivity.class));
					finish();
				} catch (Exception e) {
					e.toString();
				}
			}
		});

		alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		alertDialogBuilder.show();
	}
}
