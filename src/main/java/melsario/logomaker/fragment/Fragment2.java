/*
 * Shows a fixed list of drawables named e1 to e30 in a grid and makes the tapped one the current
 * selection of SecondActivity. onCreateView inflates the layout, then calls bindView, which builds
 * the id list, wraps it in a SecondAdapter and registers the click handler. The handler writes the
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

public class Fragment2 extends Fragment {

    private View rootview;

    ArrayList<Integer> stickerIds=new ArrayList<>();


    SecondAdapter adapter;

    private int mainimg = 0;

    private GridView grid1;

    public ImageView iv_Image1;

public static final int SELECT_URI = 20;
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
     * Builds 32 ids. e8 and e12 are left out, and e30 fills e12's slot and appears again after
     * e29. e7, e10 and e18 are then added a second time, so four drawables show twice. It assigns
     * the list to stickerList and also returns it, so stickerIds and stickerList refer to the same
     * list.
     */
    private ArrayList<Integer> setArraylistForSticker() {

        stickerList = new ArrayList<>();
        stickerList.add(R.drawable.e1);
        stickerList.add(R.drawable.e2);
        stickerList.add(R.drawable.e3);
        stickerList.add(R.drawable.e4);
        stickerList.add(R.drawable.e5);
        stickerList.add(R.drawable.e6);
        stickerList.add(R.drawable.e7);
        stickerList.add(R.drawable.e9);
        stickerList.add(R.drawable.e10);
        stickerList.add(R.drawable.e11);
        stickerList.add(R.drawable.e30);
        stickerList.add(R.drawable.e13);
        stickerList.add(R.drawable.e14);

        stickerList.add(R.drawable.e15);
        stickerList.add(R.drawable.e16);


        stickerList.add(R.drawable.e17);
        stickerList.add(R.drawable.e18);
        stickerList.add(R.drawable.e19);
        stickerList.add(R.drawable.e20);
        stickerList.add(R.drawable.e21);
        stickerList.add(R.drawable.e22);
        stickerList.add(R.drawable.e23);
        stickerList.add(R.drawable.e24);
        stickerList.add(R.drawable.e25);
        stickerList.add(R.drawable.e26);
        stickerList.add(R.drawable.e27);
        stickerList.add(R.drawable.e28);
        stickerList.add(R.drawable.e29);
        stickerList.add(R.drawable.e30);
        stickerList.add(R.drawable.e7);
        stickerList.add(R.drawable.e10);
        stickerList.add(R.drawable.e18);
        return stickerList;

    }

    private ArrayList<Integer> stickerList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the fragment_1 layout, so bindView depends on that layout containing the grid1
        // GridView.
        rootview = inflater.inflate(R.layout.fragment_1, container, false);

        bindView();

        return rootview;
    }

}
