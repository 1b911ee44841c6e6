/*
 * Robolectric tests drive ImageEditingActivity's sticker editing through synthetic touches. setUp
 * sets a static sticker choice, builds the activity, drains the main looper and takes
 * save_layout's only child as the first sticker. Each test then adds a second sticker from the
 * grid and checks moving, scaling, rotating, deleting and selecting purely by where a sticker
 * consumes a DOWN. gesture and tap send whole gestures to save_layout, while takes and inEdit
 * probe one sticker directly and cancel at once.
 */
package melsario.logomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import melsario.logomaker.Activity.ImageEditingActivity;
import melsario.logomaker.Activity.SecondActivity;
import melsario.logomaker.stickerviewNew.StickerView;

/**
 * The editor's stickers (issue 4). save_layout is 320x320 at density 1 and the stickers are 96x96,
 * so a sticker at rest covers (112,112)-(208,208), its delete control is centred on (112,112) and
 * its handle on (208,208), each of radius 12.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    private ImageEditingActivity activity;
    private FrameLayout saveLayout;
    private StickerView first;

    @Before
    public void setUp() {
        // Static choice set before the activity is built; the tests rely on the activity then
        // starting with exactly one sticker as child 0.
        SecondActivity.SELECT_STICKER = R.drawable.c1;
        activity = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        // Runs the work posted to the main looper so the layout and the first sticker are in place
        // before they are read.
        idle();
        saveLayout = (FrameLayout) activity.findViewById(R.id.save_layout);
        // The corner coordinates in the class comment hold only once save_layout has been laid out
        // with a real size.
        assertTrue(saveLayout.getWidth() > 0);
        first = (StickerView) saveLayout.getChildAt(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean send(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0; the event is recycled after
        // dispatch, so only the returned flag survives the call.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean consumed = target.dispatchTouchEvent(e);
        e.recycle();
        return consumed;
    }

    /** Whether the sticker takes a DOWN at (x, y); the gesture is then cancelled. */
    private static boolean takes(StickerView sticker, float x, float y) {
        boolean consumed = send(sticker, MotionEvent.ACTION_DOWN, x, y);
        // The CANCEL closes the probe's gesture so each probe leaves no gesture open on the
        // sticker for the next probe or gesture.
        send(sticker, MotionEvent.ACTION_CANCEL, x, y);
        return consumed;
    }

    /** In edit mode the delete control around the top-left corner (left, top) takes a DOWN outside the bitmap. */
    private static boolean inEdit(StickerView sticker, float left, float top) {
        // The point is 6 px left of and above the corner, 6√2 ≈ 8.5 from it: inside the control's
        // radius of 12 but outside the bitmap, so only the control can take it.
        return takes(sticker, left - 6, top - 6);
    }

    private void gesture(float x0, float y0, float x1, float y1) {
        send(saveLayout, MotionEvent.ACTION_DOWN, x0, y0);
        // Two MOVEs, the midpoint and then the end, followed by UP at the end; all go to
        // save_layout, so its own dispatch decides which sticker, if any, gets them.
        send(saveLayout, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        send(saveLayout, MotionEvent.ACTION_MOVE, x1, y1);
        send(saveLayout, MotionEvent.ACTION_UP, x1, y1);
        // Drained so anything the gesture posted has run before the test checks the children.
        idle();
    }

    private void tap(float x, float y) {
        gesture(x, y, x, y);
    }

    private StickerView addFromGrid() {
        // Opens the sticker grid; the looper is drained so the grid's children exist before
        // getChildAt.
        activity.findViewById(R.id.lllogo).performClick();
        idle();
        GridView grid = (GridView) activity.findViewById(R.id.gv_sticker);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle();
        // The added sticker is taken to be the last child of save_layout.
        return (StickerView) saveLayout.getChildAt(saveLayout.getChildCount() - 1);
    }

    @Test
    public void gridTapAddsStickerAloneInEditMode() {
        assertEquals(1, saveLayout.getChildCount());
        // A DOWN just outside the bitmap near (112,112) is taken, so the first sticker starts in
        // edit mode.
        assertTrue(inEdit(first, 112, 112));
        StickerView added = addFromGrid();
        assertEquals(2, saveLayout.getChildCount());
        // Picking a sticker from the grid hides ll1.
        assertEquals(View.GONE, activity.findViewById(R.id.ll1).getVisibility());
        assertTrue(inEdit(added, 112, 112));
        // Only the newest sticker stays in edit mode.
        assertFalse(inEdit(first, 112, 112));
    }

    @Test
    public void dragMovesSticker() {
        StickerView added = addFromGrid();
        // (250,230) lies right of and below the resting bounds, whose far edges are at 208.
        assertFalse(takes(added, 250, 230));
        // A drag by (+60,+40) from a point on the sticker shifts it by the same amount: 112+60=172
        // and 112+40=152.
        gesture(160, 160, 220, 200);
        // Now at (172,152)-(268,248).
        assertFalse(takes(added, 120, 120));
        assertTrue(takes(added, 250, 230));
        // The delete control moved with the top-left corner to (172,152).
        assertTrue(inEdit(added, 172, 152));
    }

    @Test
    public void handleDragScalesAndRotatesSticker() {
        StickerView added = addFromGrid();
        // x=225 lies past the right edge at 208 before scaling.
        assertFalse(takes(added, 225, 160));
        // Handle outward along the diagonal: now (80,80)-(240,240).
        gesture(208, 208, 240, 240);
        // (225,160) is now inside, being left of the new edge at 240.
        assertTrue(takes(added, 225, 160));
        assertTrue(takes(added, 235, 235));
        // Handle round by 45 degrees at the same distance: the square stands on a corner.
        gesture(240, 240, 273, 160);
        // The handle at (273,160) is 113 ≈ 80√2 right of the centre, so the corners lie on the
        // axes and a point is inside when |dx|+|dy| ≤ 113: (235,235) gives 150, outside, and
        // (160,265) gives 105, inside.
        assertFalse(takes(added, 235, 235));
        assertTrue(takes(added, 160, 265));
    }

    @Test
    public void deleteControlTapRemovesOnlyStickerInEditMode() {
        StickerView added = addFromGrid();
        // Moving past the touch slop is no tap (and moves nothing).
        gesture(112, 112, 150, 150);
        // The sticker is still attached, so a DOWN on its delete control that then moved removed
        // nothing.
        assertSame(saveLayout, added.getParent());
        // A tap on the delete control of the sticker in edit mode removes that sticker.
        tap(112, 112);
        assertNull(added.getParent());
        assertEquals(1, saveLayout.getChildCount());
        // The first sticker is not in edit mode: the tap selects it and leaves it.
        tap(112, 112);
        assertEquals(1, saveLayout.getChildCount());
        // The tap put the first sticker in edit mode.
        assertTrue(inEdit(first, 112, 112));
        // A second tap on the same control now removes it, leaving the canvas empty.
        tap(112, 112);
        assertEquals(0, saveLayout.getChildCount());
    }

    @Test
    public void touchSelectsAnotherStickerAndCanvasTouchEndsEditMode() {
        StickerView added = addFromGrid();
        gesture(160, 160, 220, 200);
        // (130,130) is off the moved sticker, on the first; (20,20) is off both.
        tap(130, 130);
        // The tap on the first sticker selected it.
        assertTrue(inEdit(first, 112, 112));
        // Selecting it also moved it to the top, the last of the two children.
        assertSame(first, saveLayout.getChildAt(1));
        assertFalse(inEdit(added, 172, 152));
        // A tap on empty canvas leaves no sticker in edit mode.
        tap(20, 20);
        assertFalse(inEdit(first, 112, 112));
        assertFalse(inEdit(added, 172, 152));
    }
}
