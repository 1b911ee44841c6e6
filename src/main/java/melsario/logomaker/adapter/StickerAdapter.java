/*
 * Shows drawable resource ids as sticker cells and outlines the cell whose index was last passed
 * to background. background only stores the index, so a new highlight appears when the list is
 * next redrawn.
 */
package melsario.logomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import melsario.logomaker.R;

public class StickerAdapter extends BaseAdapter {
    private ArrayList<Integer> stickers;

    private Context context;

    private LinearLayout fl_Main;
    /**
     * Index of the outlined cell; it starts at 0, so the first sticker is outlined until
     * background is called.
     */
    private int bg;

    public StickerAdapter(Context context_, ArrayList<Integer> stickerList) {

        context = context_;
        this.stickers = stickerList;

    }

    public void background(int i){
        bg=i;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int i) {
        return stickers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        if (view == null) {

            LayoutInflater inflater = LayoutInflater.from(context);

            view = inflater.inflate(R.layout.sticker_item, viewGroup, false);
        }

        ImageView _imageView = (ImageView) view.findViewById(R.id.img_editing);
        fl_Main = (LinearLayout) view.findViewById(R.id.fl_Main);

        int id = stickers.get(index);

        // Both branches set the background, so a recycled cell never keeps the outline from the
        // position it showed before.
        if (bg == index) {
            fl_Main.setBackgroundResource(R.drawable.rectangle_border1);
        } else{
            fl_Main.setBackgroundResource(0);
        }



        _imageView.setImageResource(id);

        return view;
    }


}
