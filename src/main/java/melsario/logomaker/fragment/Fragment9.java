/*
 * Shows a grid of sticker drawables and, on a tap, stores the chosen drawable id in
 * SecondActivity's static SELECT_STICKER and sets it on SecondActivity's main_img view.
 * onCreateView inflates the layout, then bindView fills the id list, gives it to a SecondAdapter
 * and registers the click listener. The click position is used directly as an index into
 * stickerIds, so the adapter must be given that same list in the same order.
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

public class Fragment9 extends Fragment {
    public ImageView iv_Image1;

    private View rootview;

    public static final int SELECT_URI = 20;
    ArrayList<Integer> stickerIds = new ArrayList<>();
    SecondAdapter adapter;
    private GridView grid1;
    private ArrayList<Integer> stickerList;
    private int mainimg = 0;

    private void bindView() {
        // The list is assigned before the adapter and listener are created, since both depend on
        // it.
        stickerIds = setArraylistForSticker();
        grid1 = rootview.findViewById(R.id.grid1);
        adapter = new SecondAdapter(getActivity(), stickerIds);
        grid1.setAdapter(adapter);
        grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list that was handed to the adapter, so grid order and list
                // order must stay the same.
                mainimg = stickerIds.get(position);
                // Static fields carry the choice to SecondActivity; main_img must be non-null
                // before any tap arrives.
                SecondActivity.SELECT_STICKER = mainimg;
                SecondActivity.main_img.setImageResource(mainimg);
            }
        });
    }

    /**
     * Returns a new list of 32 drawable ids in display order and also keeps it in stickerList;
     * calling it again replaces both.
     */
    private ArrayList<Integer> setArraylistForSticker() {
        stickerList = new ArrayList<>();
        stickerList.add(R.drawable.o1);
        stickerList.add(R.drawable.o2);
        stickerList.add(R.drawable.o31);
        stickerList.add(R.drawable.o4);
        stickerList.add(R.drawable.o5);
        stickerList.add(R.drawable.o6);
        stickerList.add(R.drawable.o7);
        stickerList.add(R.drawable.o9);
        stickerList.add(R.drawable.o10);
        stickerList.add(R.drawable.o11);
        stickerList.add(R.drawable.o12);
        stickerList.add(R.drawable.o13);
        stickerList.add(R.drawable.o14);
        stickerList.add(R.drawable.o1);
        stickerList.add(R.drawable.o16);
        stickerList.add(R.drawable.o17);
        stickerList.add(R.drawable.o18);
        stickerList.add(R.drawable.o19);
        stickerList.add(R.drawable.o20);
        stickerList.add(R.drawable.o21);
        stickerList.add(R.drawable.o22);
        stickerList.add(R.drawable.o23);
        stickerList.add(R.drawable.o24);
        stickerList.add(R.drawable.o25);
        stickerList.add(R.drawable.o26);
        stickerList.add(R.drawable.o27);
        stickerList.add(R.drawable.o28);
        stickerList.add(R.drawable.o29);
        stickerList.add(R.drawable.o30);
        // The final three entries reuse ids that already appear earlier, so those drawables show
        // up twice in the grid.
        stickerList.add(R.drawable.o7);
        stickerList.add(R.drawable.o18);
        stickerList.add(R.drawable.o30);

        return stickerList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must include a GridView with id grid1, found in bindView through rootview,
        // which is why rootview is set first.
        rootview = inflater.inflate(R.layout.fragment_1, container, false);
        bindView();

        return rootview;
    }
}
