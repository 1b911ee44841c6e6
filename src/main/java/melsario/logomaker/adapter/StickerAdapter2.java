/*
 * Adds nothing to grid1; the context and sticker ids go straight to its constructor, which
 * supplies every cell.
 */
package melsario.logomaker.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The editor's sticker grid of one category: a grid1 over the category's drawable ids.
 */
public class StickerAdapter2 extends grid1 {

    public StickerAdapter2(Context c, ArrayList<Integer> Imageid) {
        super(c, Imageid);
    }
}
