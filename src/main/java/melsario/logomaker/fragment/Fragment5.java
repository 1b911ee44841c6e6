/*
 * Presents 32 drawable ids from the k series in a grid and forwards whichever one is tapped to
 * shared selection state. onCreateView inflates fragment_1 and then bindView creates the id list,
 * attaches it through a SecondAdapter to grid1, and sets the item click listener. On a tap, the
 * listener copies the id into the static SecondActivity.SELECT_STICKER and sets it on the static
 * SecondActivity.main_img. Any other grid doing the same replaces this choice.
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

public class Fragment5 extends Fragment {
    private GridView grid1;
    private ArrayList<Integer> stickerList;
    public ImageView iv_Image1;
    public static final int SELECT_URI = 20;
    ArrayList<Integer> stickerIds = new ArrayList<>();
    SecondAdapter stickerAdapter;
    /**
     * Last tapped drawable id; 0 until a cell is tapped, and set only inside the listener.
     */
    private int mainimg = 0;

    private View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager does the attaching; attaching here too
        // would add the view twice.
        rootview = inflater.inflate(R.layout.fragment_1, container, false);
        bindView();
        return rootview;
    }

    private void bindView() {
        stickerIds = new ArrayList<>();
        // The returned list is also held in stickerList, and a new one is built each time the view
        // is created.
        stickerIds = setArraylistForSticker();
        grid1 = (GridView) rootview.findViewById(R.id.grid1);
        stickerAdapter = new SecondAdapter(getActivity(), stickerIds);
        grid1.setAdapter(stickerAdapter);
        grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is a direct index into stickerIds, so cell order in the
                // adapter must follow this list. For example, position 2 and position 11 both give
                // R.drawable.k3.
                mainimg = stickerIds.get(position);
                SecondActivity.SELECT_STICKER = mainimg;
                // main_img has to exist before the tap; the shown image changes immediately, and
                // SELECT_STICKER keeps the same id.
                SecondActivity.main_img.setImageResource(mainimg);
            }
        });

    }

    /**
     * Returns 32 ids in display order. k3 is added twice, and k7, k18 and k10 are added again at
     * the end, so those cells duplicate earlier ones.
     */
    private ArrayList<Integer> setArraylistForSticker() {
        stickerList = new ArrayList<>();
        stickerList.add(R.drawable.k1);
        stickerList.add(R.drawable.k2);
        stickerList.add(R.drawable.k3);
        stickerList.add(R.drawable.k4);
        stickerList.add(R.drawable.k5);
        stickerList.add(R.drawable.k6);
        stickerList.add(R.drawable.k7);
        stickerList.add(R.drawable.k9);
        stickerList.add(R.drawable.k10);
        stickerList.add(R.drawable.k11);
        stickerList.add(R.drawable.k12);
        stickerList.add(R.drawable.k3);
        stickerList.add(R.drawable.k14);
        stickerList.add(R.drawable.k15);
        stickerList.add(R.drawable.k16);
        stickerList.add(R.drawable.k17);
        stickerList.add(R.drawable.k18);
        stickerList.add(R.drawable.k19);
        stickerList.add(R.drawable.k20);
        stickerList.add(R.drawable.k21);
        stickerList.add(R.drawable.k22);
        stickerList.add(R.drawable.k23);
        stickerList.add(R.drawable.k24);
        stickerList.add(R.drawable.k25);
        stickerList.add(R.drawable.k26);
        stickerList.add(R.drawable.k27);
        stickerList.add(R.drawable.k28);
        stickerList.add(R.drawable.k29);
        stickerList.add(R.drawable.k30);
        stickerList.add(R.drawable.k7);
        stickerList.add(R.drawable.k18);
        stickerList.add(R.drawable.k10);
        return stickerList;
    }


}
