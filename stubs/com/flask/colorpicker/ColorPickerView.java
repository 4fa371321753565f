// Stand-in for the ColorPicker library (com.github.QuadFlask:colorpicker), which is not served from
// the Maven repositories this build uses; only what the editor calls.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A square view with a colour wheel of density rings by density hues: the hue goes round the
 * circle from red at the right, saturation grows from white at the centre to full at the edge.
 * Touching picks the nearest dot's colour; the picked dot is ringed.
 */
public class ColorPickerView extends View {
	public enum WHEEL_TYPE { FLOWER, CIRCLE }

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int density = 10;
	private int selectedColor = Color.WHITE;
	private OnColorSelectedListener listener;

	public ColorPickerView(Context context) {
		super(context);
	}

	public void setDensity(int density) {
		this.density = Math.max(2, density);
	}

	public void setInitialColor(int color) {
		selectedColor = color;
	}

	public void setOnColorSelectedListener(OnColorSelectedListener listener) {
		this.listener = listener;
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(w, w);
	}

	private float radius() {
		return getWidth() / 2f * (1 - 1f / density);
	}

	private int colorAt(int ring, int hue) {
		return Color.HSVToColor(new float[] { 360f * hue / density, ring / (density - 1f), 1f });
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float c = getWidth() / 2f, dot = getWidth() / (3f * density);
		for (int ring = 0; ring < density; ring++) {
			for (int hue = 0; hue < (ring == 0 ? 1 : density); hue++) {
				double a = 2 * Math.PI * hue / density;
				float r = radius() * ring / (density - 1), x = c + (float) (r * Math.cos(a)), y = c + (float) (r * Math.sin(a));
				int color = colorAt(ring, hue);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(color);
				canvas.drawCircle(x, y, dot, paint);
				if (color == selectedColor) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(Color.BLACK);
					canvas.drawCircle(x, y, dot * 1.4f, paint);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
		int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / radius() * (density - 1)));
		double a = Math.atan2(dy, dx);
		int hue = (int) Math.round((a < 0 ? a + 2 * Math.PI : a) / (2 * Math.PI) * density) % density;
		selectedColor = colorAt(ring, ring == 0 ? 0 : hue);
		invalidate();
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
			listener.onColorSelected(selectedColor);
		}
		return true;
	}
}
