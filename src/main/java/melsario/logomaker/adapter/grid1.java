package melsario.logomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import melsario.logomaker.R;

/**
 * Adapter over a fixed array of drawable ids. getItem is always null and getItemId is always 0.
 */
public class grid1 extends BaseAdapter {

    private Context mContext;

    @Override
    public int getCount() {
        return Imageid.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    private final int[] Imageid;

    public grid1(Context c ,int[] Imageid ) {
        mContext = c;
        this.Imageid = Imageid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid;
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // The image resource is set only when a new view is inflated.
        if (convertView == null) {

            grid = new View(mContext);
            // Inflating with a null parent means the layout_ attributes of the XML root are not
            // applied.
            grid = inflater.inflate(R.layout.grid_singal, null);
            ImageView imageView = (ImageView)grid.findViewById(R.id.grid_image);
            imageView.setImageResource(Imageid[position]);
        }
        else
        {
            grid = (View)convertView;
        }
        return grid;
    }
}
