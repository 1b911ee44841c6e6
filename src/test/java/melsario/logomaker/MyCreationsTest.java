/*
 * Robolectric tests of the saved-logos screen, run against real files. setUp writes two JPEGs of
 * different widths and one text file into the save folder, then builds the activity. The widths 40
 * and 60 show which file a wallpaper or preview came from. Tests reach the cell buttons through
 * the grid's laid-out children, and call idle() after actions so that posted main-looper work
 * finishes before the assertions.
 */
package melsario.logomaker;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import melsario.logomaker.Activity.MyCreationActivity;
import melsario.logomaker.Utility.Utilities;
import melsario.logomaker.Utility.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    private File older, newer;
    private MyCreationActivity activity;
    private GridView grid;

    /**
     * Writes a blank bitmap of the given size as a quality-90 JPEG, so decoding the file gives
     * back the same width.
     */
    private static File jpeg(File dir, String name, int width, int height) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    @Before
    public void setUp() throws Exception {
        // The list is static and could keep paths from an earlier test, so it is emptied before
        // the activity reads the folder.
        Utilities.IMAGEALLARY.clear();
        // This is the same folder the activity builds from external storage and
        // Utility.Edit_Folder_name, so it finds these files.
        File dir = new File(Environment.getExternalStorageDirectory(), Utility.Edit_Folder_name);
        dir.mkdirs();
        // The names are chosen so that reverse name order lists `newer` before `older`.
        older = jpeg(dir, "20240101_100000.jpeg", 40, 30);
        newer = jpeg(dir, "20240102_100000.jpeg", 60, 50);
        // The text file checks that only ".jpeg" files are listed.
        new File(dir, "notes.txt").createNewFile();
        // setup() runs create, start, resume and visible, so the grid has a size and can lay out
        // its cells.
        activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        grid = (GridView) activity.findViewById(R.id.gvGallery);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View cell(int position, int id) {
        // Visible child indices equal adapter positions here, because both cells fit on screen.
        return grid.getChildAt(position).findViewById(id);
    }

    @Test
    public void showsSavedLogosNewestFirst() {
        // Newer first, and only two cells, so the text file was skipped.
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), Utilities.IMAGEALLARY);
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void deleteAfterConfirmRemovesFileAndCell() {
        cell(0, R.id.imgDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels: the file and the adapter count must stay unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(newer.exists());
        assertEquals(2, grid.getAdapter().getCount());

        cell(0, R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, grid.getChildCount());
        assertEquals(older.getAbsolutePath(), Utilities.IMAGEALLARY.get(0));

        cell(0, R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(older.exists());
        assertEquals(0, grid.getChildCount());
        // Deleting the last logo leaves an empty grid and, as asserted, shows this toast.
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and cannot load on
     * SDK 35; this one keeps the bitmap the app sets.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Holds the last bitmap passed to setBitmap, for the test to inspect.
         */
        static Bitmap set;

        /**
         * Returns 1 and does not call the real manager.
         */
        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            set = bitmap;
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void setAsSetsThatLogoAsWallpaper() {
        // Cleared first, so a bitmap left by another test cannot pass the assertion.
        WallpaperShadow.set = null;
        cell(1, R.id.imgSetAs).performClick();
        Bitmap set = WallpaperShadow.set;
        assertNotNull(set);
        // Position 1 holds `older`, which is 40 px wide, so this proves the cell's own file was
        // used.
        assertEquals(40, set.getWidth());
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsThatLogoThroughTheChooser() {
        cell(1, R.id.imgShare).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND whose EXTRA_STREAM is the cell's file
        // URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(older), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tapOnLogoPreviewsItFullScreen() {
        cell(1, R.id.imgIcon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) dialog.findViewById(R.id.imgDisplay);
        // A width of 40 shows that the preview decoded position 1's file.
        assertEquals(40, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void recycledCellPreviewsTheLogoItNowShows() {
        // Rebinds position 0 into the view that showed position 1. The tap must then preview the
        // 60 px `newer` file, which proves the click handler follows the rebinding.
        View recycled = grid.getAdapter().getView(0, grid.getChildAt(1), grid);
        recycled.findViewById(R.id.imgIcon).performClick();
        ImageView image = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.imgDisplay);
        assertEquals(60, image.getDrawable().getIntrinsicWidth());
    }
}
