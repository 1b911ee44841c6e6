/*
 * Collects the saved logo files and shows them in the gallery grid. loadImages first fills the
 * static Utilities.IMAGEALLARY list with the paths of the ".jpeg" files in the save folder, in
 * reverse name order. The grid adapter is then built over that same list object, so loadImages has
 * to run before setAdapter.
 */
package melsario.logomaker.Activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import melsario.logomaker.R;
import melsario.logomaker.Utility.Utilities;
import melsario.logomaker.Utility.Utility;
import melsario.logomaker.adapter.Gallary_Adapter;

/**
 * My creations: the logos saved in the save folder, newest first, in a grid of two columns.
 */
public class MyCreationActivity extends AppCompatActivity {
    private GridView gvGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        loadImages();
        gvGallery = (GridView) findViewById(R.id.gvGallery);
        // The preview reads Utilities.IMAGEALLARY, so the adapter gets that same list.
        gvGallery.setAdapter(new Gallary_Adapter(this, Utilities.IMAGEALLARY));
    }

    private void loadImages() {
        // The list is static and outlives the activity, so it is emptied first; otherwise a second
        // onCreate would list every file twice.
        Utilities.IMAGEALLARY.clear();
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Utility.Edit_Folder_name);
        // listFiles returns null when the folder is missing or cannot be read; the list then stays
        // empty and the grid shows nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // File compares by path, so reverse order puts "b.jpeg" before "a.jpeg"; names that grow
        // with save time come out newest first.
        Arrays.sort(files, Collections.reverseOrder());
        for (File file : files) {
            // The suffix test is case-sensitive, so ".jpg", ".JPEG" and other files are skipped.
            if (file.getName().endsWith(".jpeg")) {
                Utilities.IMAGEALLARY.add(file.getAbsolutePath());
            }
        }
    }
}
