/*
 * Shows a fixed grid of 32 drawable resource ids from the h series, and when a cell is tapped it
 * publishes that id as the current selection. onCreateView inflates the shared fragment_1 layout
 * and calls bindView. bindView builds the id list, hands it to a SecondAdapter on the grid1
 * GridView and installs a click listener. The listener writes into static state on SecondActivity
 * (SELECT_STICKER and the main_img view), so every fragment that does the same shares one
 * selection and the last tap wins.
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

public class Fragment3 extends Fragment {
    private GridView grid1;
    private ArrayList<Integer> stickerList;
    public ImageView iv_Image1;
    public static final int SELECT_URI = 20;
    ArrayList<Integer> stickerIds=new ArrayList<>();
    SecondAdapter stickerAdapter;
    /**
     * Id of the most recently tapped drawable; it stays 0 until the first tap and is written only
     * by the click listener.
     */
    private int mainimg = 0;

    private View rootview;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        rootview = inflater.inflate(R.layout.fragment_1, container,false);
        bindView();
        return rootview;
    }

    private void bindView(){
        // The list is rebuilt each time the view is created, and after this line it is the same
        // object as stickerList.
        stickerIds=setArraylistForSticker();
       grid1=(GridView)rootview.findViewById(R.id.grid1);
        stickerAdapter=new SecondAdapter(getActivity(),stickerIds);
        grid1.setAdapter(stickerAdapter);
        grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as an index into stickerIds, so the adapter
                // must show entries in the same order. For example, position 6 and position 29
                // both yield R.drawable.h7.
                mainimg = stickerIds.get(position);
                SecondActivity.SELECT_STICKER=mainimg;
                // main_img must already exist when a cell is tapped. The image changes at once,
                // while SELECT_STICKER keeps the id for other code to read.
                SecondActivity.main_img.setImageResource(mainimg);
            }
        });
    }

    /**
     * Returns 32 ids in display order. h7, h18 and h10 are appended again at the end, so each
     * appears twice and both of its cells select the same drawable.
     */
    private ArrayList<Integer> setArraylistForSticker() {
        stickerList=new ArrayList<>();
        stickerList.add(R.drawable.h1);
        stickerList.add(R.drawable.h2);
        stickerList.add(R.drawable.h3);
        stickerList.add(R.drawable.h4);
        stickerList.add(R.drawable.h5);
        stickerList.add(R.drawable.h6);
        stickerList.add(R.drawable.h7);
        stickerList.add(R.drawable.h9);
        stickerList.add(R.drawable.h10);
        stickerList.add(R.drawable.h11);
        stickerList.add(R.drawable.h12);
        stickerList.add(R.drawable.h13);
        stickerList.add(R.drawable.h14);
        stickerList.add(R.drawable.h15);
        stickerList.add(R.drawable.h16);
        stickerList.add(R.drawable.h17);
        stickerList.add(R.drawable.h18);
        stickerList.add(R.drawable.h19);
        stickerList.add(R.drawable.h20);
        stickerList.add(R.drawable.h21);
        stickerList.add(R.drawable.h22);
        stickerList.add(R.drawable.h23);
        stickerList.add(R.drawable.h24);
        stickerList.add(R.drawable.h25);
        stickerList.add(R.drawable.h26);
        stickerList.add(R.drawable.h27);
        stickerList.add(R.drawable.h28);
        stickerList.add(R.drawable.h29);
        stickerList.add(R.drawable.h30);
        stickerList.add(R.drawable.h7);
        stickerList.add(R.drawable.h18);
        stickerList.add(R.drawable.h10);
        return stickerList;
    }


}
