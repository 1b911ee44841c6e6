/*
 * Offers a grid of 32 drawable ids from the l series, and whichever cell is tapped becomes the
 * current selection. onCreateView inflates the common fragment_1 layout, then bindView creates the
 * list, binds it to grid1 through a SecondAdapter and listens for taps. Each tap stores the id in
 * the static SecondActivity.SELECT_STICKER and displays it in the static SecondActivity.main_img.
 * The state lives on SecondActivity rather than in this fragment, so taps across all such grids
 * replace one another.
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

public class Fragment6 extends Fragment {
    private GridView grid1;
    private ArrayList<Integer> stickerList;
    public ImageView iv_Image1;
    public static final int SELECT_URI = 20;
    ArrayList<Integer> stickerIds = new ArrayList<>();
    SecondAdapter stickerAdapter;
    /**
     * Id of the cell tapped most recently, starting at 0; only the click listener changes it.
     */
    private int mainimg = 0;
    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager; true would put the view into the
        // container twice.
        rootview = inflater.inflate(R.layout.fragment_1, container, false);
        bindView();
        return rootview;
    }

    private void bindView() {
        stickerIds = new ArrayList<>();
        // After this line stickerIds and stickerList are the same object, freshly built for each
        // new view.
        stickerIds = setArraylistForSticker();
        grid1 = (GridView) rootview.findViewById(R.id.grid1);
        stickerAdapter = new SecondAdapter(getActivity(), stickerIds);
        grid1.setAdapter(stickerAdapter);
        grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the grid position as an index into stickerIds, so the adapter has to
                // present items in this list's order. For example, position 16 gives
                // R.drawable.l18 and position 30 gives l18 again.
                mainimg = stickerIds.get(position);

                // The id stays in this static field for other code to read after the tap.
                SecondActivity.SELECT_STICKER = mainimg;

                // main_img must already be created when a tap arrives, otherwise the image update
                // cannot run.
                SecondActivity.main_img.setImageResource(mainimg);
            }
        });

    }

    /**
     * Produces 32 ids in grid order. The last three entries repeat l7, l18 and l10, so each of
     * these drawables is selectable from two cells.
     */
    private ArrayList<Integer> setArraylistForSticker() {
        stickerList = new ArrayList<>();
        stickerList.add(R.drawable.l1);
        stickerList.add(R.drawable.l2);
        stickerList.add(R.drawable.l3);
        stickerList.add(R.drawable.l4);
        stickerList.add(R.drawable.l5);
        stickerList.add(R.drawable.l6);
        stickerList.add(R.drawable.l7);
        stickerList.add(R.drawable.l9);
        stickerList.add(R.drawable.l10);
        stickerList.add(R.drawable.l11);
        stickerList.add(R.drawable.l12);
        stickerList.add(R.drawable.l13);
        stickerList.add(R.drawable.l14);
        stickerList.add(R.drawable.l15);
        stickerList.add(R.drawable.l16);
        stickerList.add(R.drawable.l17);
        stickerList.add(R.drawable.l18);
        stickerList.add(R.drawable.l19);
        stickerList.add(R.drawable.l20);
        stickerList.add(R.drawable.l21);
        stickerList.add(R.drawable.l22);
        stickerList.add(R.drawable.l23);
        stickerList.add(R.drawable.l24);
        stickerList.add(R.drawable.l25);
        stickerList.add(R.drawable.l26);
        stickerList.add(R.drawable.l27);
        stickerList.add(R.drawable.l28);
        stickerList.add(R.drawable.l29);
        stickerList.add(R.drawable.l30);
        stickerList.add(R.drawable.l7);
        stickerList.add(R.drawable.l18);
        stickerList.add(R.drawable.l10);
        return stickerList;
    }


}
