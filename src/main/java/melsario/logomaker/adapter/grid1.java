/*
 * Fills a grid with one image per drawable resource id, reusing a recycled cell when one is
 * offered and inflating a new one otherwise.
 */
package melsario.logomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import melsario.logomaker.R;

/**
 * Adapter over a list of drawable ids. getItem is always null and getItemId is always 0.
 */
public class grid1 extends BaseAdapter {

    private Context mContext;

    @Override
    public int getCount() {
        return Imageid.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    private final ArrayList<Integer> Imageid;

    public grid1(Context c ,ArrayList<Integer> Imageid ) {
        mContext = c;
        this.Imageid = Imageid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid;
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if (convertView == null) {

            // Inflated with no parent, so the layout_ attributes on the cell's root are ignored
            // and the grid applies its own layout parameters.
            grid = inflater.inflate(R.layout.grid_singal, null);
        }
        else
        {
            grid = convertView;
        }
        ImageView imageView = (ImageView)grid.findViewById(R.id.grid_image);
        // The image is set on every call, for new and reused cells alike, so a recycled cell shows
        // the drawable for its current position.
        imageView.setImageResource(Imageid.get(position));
        return grid;
    }
}
