/*
 * Lists 23 drawable ids from the m series in a grid and makes a tapped cell the shared selection.
 * onCreateView inflates fragment_1 and calls bindView. bindView builds the list, sets a
 * SecondAdapter on grid1 and adds the click listener. That listener writes the id into the static
 * SecondActivity.SELECT_STICKER and shows it on the static SecondActivity.main_img, sharing one
 * selection with the other grid fragments.
 */
package melsario.logomaker.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

import melsario.logomaker.Activity.SecondActivity;
import melsario.logomaker.R;
import melsario.logomaker.adapter.SecondAdapter;

public class Fragment7 extends Fragment {
    private GridView grid1;
    private ArrayList<Integer> stickerList;
    public ImageView iv_Image1;
    public static final int SELECT_URI = 20;
    ArrayList<Integer> stickerIds = new ArrayList<>();
    SecondAdapter stickerAdapter;
    /**
     * Most recent tapped id, 0 before any tap, assigned only by the listener.
     */
    private int mainimg = 0;
    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so attachToRoot must stay false to
        // avoid a double add.
        rootview = inflater.inflate(R.layout.fragment_1, container, false);
        bindView();
        return rootview;
    }

    private void bindView() {
        // The list is rebuilt for every new view and is the same object as stickerList.
        stickerIds = setArraylistForSticker();
        grid1 = (GridView) rootview.findViewById(R.id.grid1);
        stickerAdapter = new SecondAdapter(getActivity(), stickerIds);
        grid1.setAdapter(stickerAdapter);
        grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is a direct index into stickerIds, valid from 0 to 22, so the adapter
                // must keep this order. For example, position 16 gives R.drawable.m8.
                mainimg = stickerIds.get(position);
                SecondActivity.SELECT_STICKER = mainimg;

                // main_img must be non-null when a tap occurs; the image shown and SELECT_STICKER
                // carry the same id.
                SecondActivity.main_img.setImageResource(mainimg);
            }
        });

    }

    /**
     * Returns 23 ids in grid order with no repeats, and m8 is placed after m17.
     */
    private ArrayList<Integer> setArraylistForSticker() {
        stickerList = new ArrayList<>();
        stickerList.add(R.drawable.m1);
        stickerList.add(R.drawable.m2);
        stickerList.add(R.drawable.m3);
        stickerList.add(R.drawable.m4);
        stickerList.add(R.drawable.m5);
        stickerList.add(R.drawable.m6);
        stickerList.add(R.drawable.m7);
        stickerList.add(R.drawable.m9);
        stickerList.add(R.drawable.m10);
        stickerList.add(R.drawable.m11);
        stickerList.add(R.drawable.m12);
        stickerList.add(R.drawable.m13);
        stickerList.add(R.drawable.m14);
        stickerList.add(R.drawable.m15);
        stickerList.add(R.drawable.m16);
        stickerList.add(R.drawable.m17);
        stickerList.add(R.drawable.m8);
        stickerList.add(R.drawable.m19);
        stickerList.add(R.drawable.m20);
        stickerList.add(R.drawable.m21);
        stickerList.add(R.drawable.m22);
        stickerList.add(R.drawable.m23);
        stickerList.add(R.drawable.m24);
        return stickerList;
    }


}
