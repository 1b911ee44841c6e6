/*
 * Shows a fixed list of drawables named c1 to c30 in a grid and makes the tapped one the current
 * selection of SecondActivity. onCreateView inflates the layout, then calls bindView, which builds
 * the id list, attaches a SecondAdapter and registers the click handler. The handler writes the
 * chosen id to the static SecondActivity.SELECT_STICKER and shows it in the static
 * SecondActivity.main_img. That view must therefore already exist when a cell is tapped.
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

public class Fragment1 extends Fragment {

    private View rootview;

    ArrayList<Integer> stickerIds=new ArrayList<>();


    SecondAdapter adapter;

    private int mainimg = 0;

    private GridView grid1;

    public ImageView iv_Image1;

    /**
     * Must run after rootview is inflated, because the grid is looked up inside it.
     */
    private void bindView() {

        stickerIds = setArraylistForSticker();

        grid1
                = (GridView) rootview.findViewById(R.id.grid1);
        adapter = new SecondAdapter(getActivity(), stickerIds);
        grid1.setAdapter(adapter);

        grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position indexes the same list the adapter shows, so position i gives
                // the drawable displayed in cell i.
                mainimg = stickerIds.get(i);

                SecondActivity.SELECT_STICKER =  mainimg;

                SecondActivity.main_img.setImageResource(mainimg);


            }
        });

    }

    /**
     * Builds 32 ids: c1 through c30 in order, then c10 and c18 again, so those two appear twice in
     * the grid. It assigns the list to the stickerList field and also returns it, so stickerIds
     * and stickerList refer to the same list.
     */
    private ArrayList<Integer> setArraylistForSticker() {

        stickerList = new ArrayList<>();
        stickerList.add(R.drawable.c1);
        stickerList.add(R.drawable.c2);
        stickerList.add(R.drawable.c3);
        stickerList.add(R.drawable.c4);
        stickerList.add(R.drawable.c5);
        stickerList.add(R.drawable.c6);
        stickerList.add(R.drawable.c7);
        stickerList.add(R.drawable.c8);
        stickerList.add(R.drawable.c9);
        stickerList.add(R.drawable.c10);

        stickerList.add(R.drawable.c11);
        stickerList.add(R.drawable.c12);
        stickerList.add(R.drawable.c13);
        stickerList.add(R.drawable.c14);
        stickerList.add(R.drawable.c15);
        stickerList.add(R.drawable.c16);
        stickerList.add(R.drawable.c17);
        stickerList.add(R.drawable.c18);
        stickerList.add(R.drawable.c19);
        stickerList.add(R.drawable.c20);
        stickerList.add(R.drawable.c21);
        stickerList.add(R.drawable.c22);
        stickerList.add(R.drawable.c23);
        stickerList.add(R.drawable.c24);
        stickerList.add(R.drawable.c25);
        stickerList.add(R.drawable.c26);
        stickerList.add(R.drawable.c27);
        stickerList.add(R.drawable.c28);
        stickerList.add(R.drawable.c29);


        stickerList.add(R.drawable.c30);


        stickerList.add(R.drawable.c10);

        stickerList.add(R.drawable.c18);

        return stickerList;

    }

    private ArrayList<Integer> stickerList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_1, container, false);

        bindView();

        return rootview;
    }
}
