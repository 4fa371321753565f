// Stand-in for the ColorPicker library (com.github.QuadFlask:colorpicker), which is not served from
// the Maven repositories this build uses; only what the editor calls.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds an AlertDialog around a ColorPickerView; the positive button hands over the picked colour.
 */
public class ColorPickerDialogBuilder {
	private final AlertDialog.Builder builder;
	private final ColorPickerView colorPickerView;

	private ColorPickerDialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
		colorPickerView = new ColorPickerView(context);
		builder.setView(colorPickerView);
	}

	public static ColorPickerDialogBuilder with(Context context) {
		return new ColorPickerDialogBuilder(context);
	}

	public ColorPickerDialogBuilder setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public ColorPickerDialogBuilder initialColor(int initialColor) {
		colorPickerView.setInitialColor(initialColor);
		return this;
	}

	/** Only the circle wheel is drawn. */
	public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
		return this;
	}

	public ColorPickerDialogBuilder density(int density) {
		colorPickerView.setDensity(density);
		return this;
	}

	public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
		colorPickerView.setOnColorSelectedListener(listener);
		return this;
	}

	public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClickListener) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int color = colorPickerView.getSelectedColor();
				onClickListener.onClick(dialog, color, new Integer[] { color });
			}
		});
		return this;
	}

	public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
		builder.setNegativeButton(text, onClickListener);
		return this;
	}

	public AlertDialog build() {
		return builder.create();
	}
}
