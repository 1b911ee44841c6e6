/*
 * Fills a grid with 32 drawable ids from the i series and turns a tap on any cell into the shared
 * selection. onCreateView inflates fragment_1, and bindView then builds the list, wraps it in a
 * SecondAdapter on grid1 and registers the click handler. The handler stores the tapped id in the
 * static SecondActivity.SELECT_STICKER and shows it in the static SecondActivity.main_img, so this
 * fragment and its sibling grids overwrite one common selection.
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

public class Fragment4 extends Fragment {
    private GridView grid1;
    private ArrayList<Integer> stickerList;
    public ImageView iv_Image1;
    public static final int SELECT_URI = 20;
    ArrayList<Integer> stickerIds=new ArrayList<>();
    SecondAdapter stickerAdapter;
    /**
     * Holds the last tapped id, 0 before any tap; only the click listener assigns it.
     */
    private int mainimg = 0;

    private View rootview;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is returned unattached because the fragment manager attaches it to the
        // container; passing true would attach it a second time.
        rootview = inflater.inflate(R.layout.fragment_1, container,false);
        bindView();
        return rootview;
    }

    private void bindView() {
        stickerIds = new ArrayList<>();
        // stickerIds ends up as the very list built and kept in stickerList, rebuilt on every view
        // creation.
        stickerIds = setArraylistForSticker();
        grid1 = (GridView) rootview.findViewById(R.id.grid1);
        stickerAdapter = new SecondAdapter(getActivity(), stickerIds);
        grid1.setAdapter(stickerAdapter);
        grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into stickerIds, so the adapter's order must match
                // this list. For example, tapping position 7 selects R.drawable.i9, and positions
                // 9 and 31 both select i10.
                mainimg = stickerIds.get(position);
                SecondActivity.SELECT_STICKER=mainimg;
                // Requires main_img to be non-null at tap time; the displayed image and
                // SELECT_STICKER are updated from the same id.
                SecondActivity.main_img.setImageResource(mainimg);
            }
        });

    }
    /**
     * Builds 32 ids in grid order. The last three repeat i7, i18 and i10, so those drawables
     * occupy two cells each.
     */
    private ArrayList<Integer> setArraylistForSticker() {
        stickerList=new ArrayList<>();
        stickerList.add(R.drawable.i1);
        stickerList.add(R.drawable.i2);
        stickerList.add(R.drawable.i3);
        stickerList.add(R.drawable.i4);
        stickerList.add(R.drawable.i5);
        stickerList.add(R.drawable.i6);
        stickerList.add(R.drawable.i7);
        stickerList.add(R.drawable.i9);
        stickerList.add(R.drawable.i10);
        stickerList.add(R.drawable.i11);
        stickerList.add(R.drawable.i12);
        stickerList.add(R.drawable.i13);
        stickerList.add(R.drawable.i14);
        stickerList.add(R.drawable.i15);
        stickerList.add(R.drawable.i16);
        stickerList.add(R.drawable.i17);
        stickerList.add(R.drawable.i18);
        stickerList.add(R.drawable.i19);
        stickerList.add(R.drawable.i20);
        stickerList.add(R.drawable.i21);
        stickerList.add(R.drawable.i22);
        stickerList.add(R.drawable.i23);
        stickerList.add(R.drawable.i24);
        stickerList.add(R.drawable.i25);
        stickerList.add(R.drawable.i26);
        stickerList.add(R.drawable.i27);
        stickerList.add(R.drawable.i28);
        stickerList.add(R.drawable.i29);
        stickerList.add(R.drawable.i30);
        stickerList.add(R.drawable.i7);
        stickerList.add(R.drawable.i18);
        stickerList.add(R.drawable.i10);
        return stickerList;
    }



}
