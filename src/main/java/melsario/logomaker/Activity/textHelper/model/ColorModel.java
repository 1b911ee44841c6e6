/*
 * Holds one palette entry: a thumbnail swatch color and a text color, or a Drawable in place of
 * the swatch color. The int constructor leaves transImage null, and the Drawable constructor
 * leaves thumbColor at 0.
 */
package melsario.logomaker.Activity.textHelper.model;

import android.graphics.drawable.Drawable;

public class ColorModel {
	
	int thumbColor;
	int textColor;
	Drawable transImage;
	
	public ColorModel(int thumbColor, int textColor) {
		super();
		this.thumbColor = thumbColor;
		this.textColor = textColor;
	}
	

	public ColorModel(Drawable transImage, int textColor) {
		super();
		this.textColor = textColor;
		this.transImage = transImage;
	}

	public int getTextColor() {
		return textColor;
	}

	public int getThumbColor() {
		return thumbColor;
	}

	public Drawable getTransImage() {
		return transImage;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setThumbColor(int thumbColor) {
		this.thumbColor = thumbColor;
	}

	public void setTransImage(Drawable transImage) {
		this.transImage = transImage;
	}
	
	
}
