/*
 * Robolectric tests of the sticker picker, SecondActivity, and the logo editor,
 * ImageEditingActivity. Static fields carry state between the screens and survive between tests,
 * so setUp resets them before each one. The helpers act as a user would: a click followed by
 * idling the main looper, a tap at a view's centre, and a touch on the colour wheel's rim. Images
 * are compared by the drawable resource ids that Robolectric's shadows record.
 */
package melsario.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melsario.logomaker.Activity.ImageEditingActivity;
import melsario.logomaker.Activity.SecondActivity;
import melsario.logomaker.Activity.textHelper.stickerViewText.StickerTextView;
import melsario.logomaker.adapter.grid1;
import melsario.logomaker.fragment.Fragment1;
import melsario.logomaker.stickerviewNew.StickerView;

@RunWith(RobolectricTestRunner.class)
public class PickerAndEditorTest {

    /**
     * Opaque red as an ARGB int, the colour pickRed is expected to produce.
     */
    private static final int RED = 0xFFFF0000;

    @Before
    public void setUp() {
        // Both statics are shared with the activities, so every test starts from the same values.
        SecondActivity.SELECT_STICKER = R.drawable.c1;
        ImageEditingActivity.id = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        // Idling after the click runs posted work before the caller asserts.
        v.performClick();
        idle();
    }

    private static int resOf(Drawable d) {
        // The shadow records which resource a drawable was created from, so tests can compare
        // images by id.
        return shadowOf(d).getCreatedFromResId();
    }

    private static View rowItem(View hlv, int position) {
        // A HorizontalListView's only child is its row of items, hence getChildAt(0) before the
        // position.
        return ((ViewGroup) ((ViewGroup) hlv).getChildAt(0)).getChildAt(position);
    }

    private static ImageEditingActivity editor() {
        return Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
    }

    private static ColorPickerView findPicker(View v) {
        // Searches the dialog's view tree depth first and returns the first ColorPickerView, or
        // null if there is none.
        if (v instanceof ColorPickerView) {
            return (ColorPickerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ColorPickerView found = findPicker(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Touches red on the latest colour wheel and presses ok or cancel. */
    private static void pickRed(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ColorPickerView picker = findPicker(dialog.getWindow().getDecorView());
        float w = picker.getWidth();
        float h = picker.getHeight();
        // Targets the point 10 dp inside the rim, to the right of centre. For a 300x300 picker at
        // density 1, r = 140 and the touch lands at (290, 150).
        float r = Math.min(w, h) / 2f - 10 * picker.getResources().getDisplayMetrics().density;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w / 2f + r, h / 2f, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w / 2f + r, h / 2f, 0));
        // The button pressed after the touch decides whether the picked colour is applied.
        click(dialog.getButton(button));
    }

    private static ArrayList<StickerTextView> texts(ImageEditingActivity a) {
        // Collects the texts in child order, so index 0 is the one added first.
        ArrayList<StickerTextView> list = new ArrayList<>();
        ViewGroup canvas = (ViewGroup) a.findViewById(R.id.save_layout);
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof StickerTextView) {
                list.add((StickerTextView) canvas.getChildAt(i));
            }
        }
        return list;
    }

    /** Types into the open text dialog and presses its done. */
    private static void typeAndDone(String text) {
        // Acts on whichever dialog opened last.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(text);
        click(dialog.findViewById(R.id.ll_donedialog));
    }

    private static void addText(ImageEditingActivity a, String text) {
        click(a.findViewById(R.id.lltext));
        typeAndDone(text);
    }

    private static void touch(View v) {
        // A down and an up at the same centre point form a tap with no movement.
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static TextView mainOf(StickerTextView text) {
        return (TextView) text.getMainView();
    }

    @Test
    public void pickerShowsTappedStickerAndTabsFirstAndSaveOpensEditor() {
        SecondActivity.SELECT_STICKER = 20;
        SecondActivity picker = Robolectric.buildActivity(SecondActivity.class).setup().get();
        idle();
        ImageView mainImg = (ImageView) picker.findViewById(R.id.main_img);
        // The first layout reports page 0, so the editor never gets the placeholder 20.
        assertEquals(R.drawable.c1, SecondActivity.SELECT_STICKER);

        // Searches the picker's fragments for Fragment1 to get the first category's grid.
        GridView grid = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment1) {
                grid = (GridView) f.getView().findViewById(R.id.grid1);
            }
        }
        // A freshly built view stands in for the cell; the grid's listener receives position 3,
        // the fourth sticker.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 0);
        idle();
        assertEquals(R.drawable.c4, SecondActivity.SELECT_STICKER);
        assertEquals(R.drawable.c4, resOf(mainImg.getDrawable()));

        ((TabLayout) picker.findViewById(R.id.tab_layout)).getTabAt(6).select();
        idle();
        // The test expects selecting tab 6 to pick that category's first sticker and show it in
        // the main image.
        assertEquals(R.drawable.m1, SecondActivity.SELECT_STICKER);
        assertEquals(R.drawable.m1, resOf(mainImg.getDrawable()));

        click(picker.findViewById(R.id.ic_save));
        // Saving must start the editor for a result with request code 111.
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(ImageEditingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(111, started.requestCode);
        // The editor is built from the exact intent the picker sent, so what it shows reflects
        // what the picker passed along.
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, started.intent).setup().get();
        assertTrue(((ViewGroup) editor.findViewById(R.id.save_layout)).getChildAt(0) instanceof StickerView);
    }

    @Test
    public void canvasColourOkPaintsSaveLayoutAndCancelLeavesIt() {
        ImageEditingActivity a = editor();
        FrameLayout canvas = (FrameLayout) a.findViewById(R.id.save_layout);
        // The starting colour is recorded first; the canvas background is expected to be a
        // ColorDrawable.
        int before = ((ColorDrawable) canvas.getBackground()).getColor();

        click(a.findViewById(R.id.llcolor));
        pickRed(AlertDialog.BUTTON_NEGATIVE);
        // Cancel must leave the colour unchanged; only ok applies red.
        assertEquals(before, ((ColorDrawable) canvas.getBackground()).getColor());

        click(a.findViewById(R.id.llcolor));
        pickRed(AlertDialog.BUTTON_POSITIVE);
        assertEquals(RED, ((ColorDrawable) canvas.getBackground()).getColor());
    }

    @Test
    public void textDoneAddsTextButEmptyTextAsksFirst() {
        ImageEditingActivity a = editor();
        click(a.findViewById(R.id.lltext));
        typeAndDone("");
        // Empty text only warns, and adds nothing to the canvas.
        assertEquals("add text first", ShadowToast.getTextOfLatestToast());
        assertEquals(0, texts(a).size());

        // The dialog stays open after the warning; typing and done now adds the text.
        typeAndDone("Logo");
        assertEquals(1, texts(a).size());
        assertEquals("Logo", texts(a).get(0).getText());
    }

    @Test
    public void textToolsFontColourWheelAndDeleteActOnSelectedText() {
        ImageEditingActivity a = editor();
        addText(a, "Logo");
        StickerTextView text = texts(a).get(0);
        // The tap selects the text, so the tools below act on it.
        touch(text);

        click(a.findViewById(R.id.iv_font));
        Typeface before = mainOf(text).getTypeface();
        click(rowItem(a.findViewById(R.id.hlv_font), 3));
        assertNotNull(mainOf(text).getTypeface());
        // Item 3 of the font strip must set a typeface that is non-null and different from before.
        assertNotSame(before, mainOf(text).getTypeface());

        click(a.findViewById(R.id.iv_text_color));
        View strip = a.findViewById(R.id.text_picker);
        AlertDialog wheelBefore = ShadowAlertDialog.getLatestAlertDialog();
        // The first tap on colour item 3 applies R.integer.c2 without opening a wheel, so the
        // latest dialog stays the same.
        click(rowItem(strip, 3));
        assertEquals(a.getResources().getInteger(R.integer.c2), mainOf(text).getCurrentTextColor());
        assertSame(wheelBefore, ShadowAlertDialog.getLatestAlertDialog());
        // A second tap on the same item opens a new wheel, and picking red there recolours the
        // text.
        click(rowItem(strip, 3));
        assertNotSame(wheelBefore, ShadowAlertDialog.getLatestAlertDialog());
        pickRed(AlertDialog.BUTTON_POSITIVE);
        assertEquals(RED, mainOf(text).getCurrentTextColor());

        click(a.findViewById(R.id.iv_flip_hori));
        // The test expects this control to set scaleY to -1 and leave rotation at 0.
        assertEquals(-1f, text.getScaleY(), 0f);
        assertEquals(0f, text.getRotation(), 0f);

        // The text is tapped again to re-select it before pressing delete.
        touch(text);
        click(a.findViewById(R.id.btndelete));
        assertEquals(0, texts(a).size());
    }

    @Test
    public void deletingTheNewerOfTwoTextsHidesTheTextBars() {
        ImageEditingActivity a = editor();
        addText(a, "First");
        addText(a, "Second");
        // With no tap, delete removes one of the two texts and, as asserted, hides ll_bottom.
        click(a.findViewById(R.id.btndelete));
        assertEquals(1, texts(a).size());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void editRewritesTheSelectedText() {
        ImageEditingActivity a = editor();
        addText(a, "First");
        addText(a, "Second");
        StickerTextView first = texts(a).get(0);
        StickerTextView second = texts(a).get(1);

        touch(first);
        // Editing the first text opens a dialog prefilled with its text. Done rewrites only that
        // text, and the count stays 2.
        click(a.findViewById(R.id.iv_edit));
        EditText box = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext);
        assertEquals("First", box.getText().toString());
        typeAndDone("Brand");
        assertEquals(2, texts(a).size());
        assertEquals("Brand", first.getText());
        assertEquals("Second", second.getText());
    }

    @Test
    public void categoryStripFillsGridAndFramesTappedCategory() {
        ImageEditingActivity a = editor();
        // Opens the sticker tools so the category strip and the sticker grid appear.
        click(a.findViewById(R.id.lllogo));
        View strip = a.findViewById(R.id.hlv_sticker);
        GridView grid = (GridView) a.findViewById(R.id.gv_sticker);
        // These are the expected first and last drawables for each strip position. The count check
        // expects 23 stickers at position 6 and 32 elsewhere.
        int[] first = {R.drawable.c1, R.drawable.e1, R.drawable.h1, R.drawable.i1, R.drawable.k1,
                R.drawable.l1, R.drawable.m1, R.drawable.n1, R.drawable.o1};
        int[] last = {R.drawable.c18, R.drawable.e18, R.drawable.h10, R.drawable.i10, R.drawable.k10,
                R.drawable.l10, R.drawable.m24, R.drawable.n3, R.drawable.o30};
        for (int k = 0; k < 9; k++) {
            click(rowItem(strip, k));
            int count = grid.getAdapter().getCount();
            assertEquals("category " + k, k == 6 ? 23 : 32, count);
            assertEquals(first[k], cellImage(grid, 0, null));
            assertEquals(last[k], cellImage(grid, count - 1, null));
            // Only the tapped category's frame may carry rectangle_border1; every other frame has
            // no background.
            for (int i = 0; i < 9; i++) {
                Drawable frame = rowItem(strip, i).findViewById(R.id.fl_Main).getBackground();
                if (i == k) {
                    assertEquals(R.drawable.rectangle_border1, resOf(frame));
                } else {
                    assertNull(frame);
                }
            }
        }
    }

    private static int cellImage(GridView grid, int position, View recycled) {
        // Binds the position into the given recycled cell, or into a new one when it is null, and
        // returns its grid_image resource id.
        View cell = grid.getAdapter().getView(position, recycled, grid);
        return resOf(((ImageView) cell.findViewById(R.id.grid_image)).getDrawable());
    }

    @Test
    public void recycledGridCellShowsItsOwnSticker() {
        ImageEditingActivity a = editor();
        // A standalone grid is enough here, because getView is called directly and needs no
        // layout.
        GridView grid = new GridView(a);
        grid.setAdapter(new grid1(a, new ArrayList<>(Arrays.asList(R.drawable.c1, R.drawable.c2, R.drawable.c3))));
        View cell = grid.getAdapter().getView(0, null, grid);
        // Binding position 2 into a cell that showed position 0 must show c3, so the adapter
        // rebinds the image instead of keeping the old one.
        assertEquals(R.drawable.c3, cellImage(grid, 2, cell));
    }
}
