/*
 * Shows a grid of sticker drawables and, on a tap, passes the chosen drawable id to SecondActivity
 * through its static fields and displays it in SecondActivity's main_img view. onCreateView
 * inflates the layout and then calls bindView, which builds the id list, attaches a SecondAdapter
 * to the grid and registers the click listener. The grid position is used as the index into
 * stickerIds, so the adapter and the listener must be built on that same list.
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

public class Fragment8 extends Fragment {
    public ImageView iv_Image1;

    private View rootview;

    public static final int SELECT_URI = 20;
    ArrayList<Integer> stickerIds = new ArrayList<>();
    SecondAdapter adapter;
    private GridView grid1;
    private ArrayList<Integer> stickerList;
    private int mainimg = 0;

    private void bindView() {
        // Must run before the adapter is created, because both the adapter and the click listener
        // below read the list assigned here.
        stickerIds = setArraylistForSticker();
        grid1 = rootview.findViewById(R.id.grid1);
        adapter = new SecondAdapter(getActivity(), stickerIds);
        grid1.setAdapter(adapter);
        grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes stickerIds, the same list object given to the adapter, so it
                // picks the id at the tapped cell's place in the list.
                mainimg = stickerIds.get(position);
                // Stored in a static field of SecondActivity so the choice is kept beyond this
                // fragment; main_img is static too and must already be set when a cell is tapped.
                SecondActivity.SELECT_STICKER = mainimg;
                SecondActivity.main_img.setImageResource(mainimg);
            }
        });
    }

    /**
     * Builds a new list of 32 drawable ids in grid order and keeps it in stickerList as well; each
     * call replaces the previous list.
     */
    private ArrayList<Integer> setArraylistForSticker() {
        stickerList = new ArrayList<>();
        stickerList.add(R.drawable.n1);
        stickerList.add(R.drawable.n2);
        stickerList.add(R.drawable.n3);
        stickerList.add(R.drawable.n4);
        stickerList.add(R.drawable.n5);
        stickerList.add(R.drawable.n6);
        stickerList.add(R.drawable.n7);
        stickerList.add(R.drawable.n9);
        stickerList.add(R.drawable.n10);
        stickerList.add(R.drawable.n11);
        stickerList.add(R.drawable.n12);
        stickerList.add(R.drawable.n13);
        stickerList.add(R.drawable.n14);
        stickerList.add(R.drawable.n15);
        stickerList.add(R.drawable.n16);
        stickerList.add(R.drawable.n17);
        stickerList.add(R.drawable.n18);
        stickerList.add(R.drawable.n19);
        stickerList.add(R.drawable.n20);
        stickerList.add(R.drawable.n21);
        stickerList.add(R.drawable.n22);
        stickerList.add(R.drawable.n23);
        stickerList.add(R.drawable.n24);
        stickerList.add(R.drawable.n25);
        stickerList.add(R.drawable.n26);
        stickerList.add(R.drawable.n27);
        stickerList.add(R.drawable.n28);
        stickerList.add(R.drawable.n29);
        stickerList.add(R.drawable.n30);

        // These last three entries repeat ids already listed above, so those cells show the same
        // drawables a second time.
        stickerList.add(R.drawable.n7);
        stickerList.add(R.drawable.n18);
        stickerList.add(R.drawable.n3);

        return stickerList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain a GridView with id grid1; bindView runs only after
        // rootview is assigned because it looks the grid up there.
        rootview = inflater.inflate(R.layout.fragment_1, container, false);
        bindView();
        return rootview;
    }
}
