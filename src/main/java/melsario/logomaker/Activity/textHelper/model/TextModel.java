/*
 * Pairs an id and a CharSequence with the StickerTextView that displays them. The no-argument
 * constructor leaves id at 0 and text and view null until the setters run.
 */
package melsario.logomaker.Activity.textHelper.model;

import melsario.logomaker.Activity.textHelper.stickerViewText.StickerTextView;

public class TextModel {

	CharSequence text;
	int id;
	StickerTextView stickerTextView;

	public TextModel(int id, StickerTextView stickerTextView,
			CharSequence text) {
		super();
		this.stickerTextView = stickerTextView;
		this.id = id;
		this.text = text;
	}

	public TextModel() {

	}

	public int getId() {
		return id;
	}

	public StickerTextView getStickerTextView() {
		return stickerTextView;
	}

	public CharSequence getText() {
		return text;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setStickerTextView(StickerTextView stickerTextView) {
		this.stickerTextView = stickerTextView;
	}

	public void setText(CharSequence text) {
		this.text = text;
	}

}
