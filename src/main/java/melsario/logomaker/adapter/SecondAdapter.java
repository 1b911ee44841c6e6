/*
 * Passes the context and the id list straight to grid1, so all cell behaviour comes from there.
 */
package melsario.logomaker.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The sticker picker's grid of one category: a grid1 over the category's drawable ids.
 */
public class SecondAdapter extends grid1 {

    public SecondAdapter(Context c, ArrayList<Integer> Imageid) {
        super(c, Imageid);
    }
}
