// Stand-in for com.flask.colorpicker.builder.ColorPickerClickListener (the colour picker
// library), written for this app, with only the members the app calls.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {

    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
