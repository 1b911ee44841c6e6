// Stand-in for com.flask.colorpicker.OnColorSelectedListener (the colour picker library),
// written for this app, with only the members the app calls.
package com.flask.colorpicker;

public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
