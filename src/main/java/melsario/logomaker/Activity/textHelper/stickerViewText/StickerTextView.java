/*
 * Specializes StickerView2 with a TextView as its main content and forwards text, color, size,
 * gravity and typeface calls straight to it. The superclass constructor calls getMainView during
 * init, before this class's fields would be initialized. That is why iv_main is created lazily
 * there and declared without an initializer, which would reset it to null after super returns.
 */
package melsario.logomaker.Activity.textHelper.stickerViewText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

public class StickerTextView extends StickerView2 {
	private TextView iv_main;

	public StickerTextView(Context context, StickerView2.OnTouchSticker touchStickerListener){
		super(context,touchStickerListener);
	}

	@Override
	public View getMainView() {
		if (iv_main == null) {
			iv_main = new TextView(getContext());
		}
		return iv_main;
	}

	private int convertDpToPx(float dp){
		return Math.round(dp*(getResources().getDisplayMetrics().xdpi/DisplayMetrics.DENSITY_DEFAULT));
	}

	public String getText() {
		// toString drops any span styling the TextView's text carried.
		return iv_main.getText().toString();
	}

	/**
	 * @param gravity
	 * @see TextView#setGravity(int)
	 */
	public void setGravity(int gravity) {
		iv_main.setGravity(gravity);
	}

	/**
	 * @param text
	 * @see TextView#setText(CharSequence)
	 */
	public void setText(CharSequence text) {
		iv_main.setText(text);
	}

	/**
	 * @param color
	 * @see TextView#setTextColor(int)
	 */
	public void setTextColor(int color) {
		iv_main.setTextColor(color);
	}

	/**
	 * @param size
	 * @see TextView#setTextSize(float)
	 */
	public void setTextSize(float size) {
		// TextView.setTextSize(float) treats the value as scaled pixels, not raw pixels.
		iv_main.setTextSize(size);
	}



	/**
	 * @param typeface
	 * @see TextView#setTypeface(Typeface)
	 */
	public void setTypeface(Typeface typeface) {
		iv_main.setTypeface(typeface);
	}

}
