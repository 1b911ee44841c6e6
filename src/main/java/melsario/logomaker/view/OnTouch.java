/*
 * A single callback with no arguments and no result, implemented by the screen that owns the
 * selections.
 */
package melsario.logomaker.view;

/**
 * Ends every selection on the editor's canvas.
 */
public interface OnTouch {
    void removeBorder();
}
