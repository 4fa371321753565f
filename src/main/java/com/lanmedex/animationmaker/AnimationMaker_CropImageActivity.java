package com.lanmedex.animationmaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.photovideoapps.animationmaker.animate.videomaker.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picked image filling a square frame as wide as the screen (centre crop). Done hands
 * that square part, at the frame's size, to the editor as its start bitmap.
 */
public class AnimationMaker_CropImageActivity extends AppCompatActivity {
    Bitmap bitmap;
    int size;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.animationmaker_activity_crop);
        size = getResources().getDisplayMetrics().widthPixels;
        findViewById(R.id.fl_crop).getLayoutParams().height = size;
        try (InputStream in = getContentResolver().openInputStream(AnimationMaker_Constant.selectedImageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            Toast.makeText(this, "Can't open this image", Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(bitmap);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The centred square of side min(width, height) is what centre crop shows.
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.setScale((float) size / side, (float) size / side);
                AnimationMaker_Constant.startBmp = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                        (bitmap.getHeight() - side) / 2, side, side, matrix, true);
                startActivity(new Intent(AnimationMaker_CropImageActivity.this, AnimationMaker_EditActivity.class));
                finish();
            }
        });
    }

    /**
     * The home screen finished when the picker opened, so back starts it again.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, AnimationMaker_MainActivity.class));
        finish();
    }
}
