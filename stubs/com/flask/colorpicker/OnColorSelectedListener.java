// Stand-in for the ColorPicker library (com.github.QuadFlask:colorpicker), which is not served from
// the Maven repositories this build uses; only what the editor calls.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
	void onColorSelected(int selectedColor);
}
