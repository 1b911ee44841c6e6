/*
 * Drives the logo editor end to end: saveLogo opens ImageEditingActivity, adds a text through the
 * text dialog, presses ic_save twice and builds ShareActivity from the intent the editor fired.
 * The tests then check the written JPEG, the share buttons' outgoing intents, and how RESULT_OK
 * from home or RESULT_CANCELED from back travels from ShareActivity through the editor to the
 * picker. Steps share state through the fields editor, editorIntent and shareIntent and through
 * static fields of the activities, which setUp resets before each test.
 */
package melsario.logomaker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import melsario.logomaker.Activity.ImageEditingActivity;
import melsario.logomaker.Activity.SecondActivity;
import melsario.logomaker.Activity.ShareActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {
    private SecondActivity picker;
    private Intent editorIntent;
    private ImageEditingActivity editor;
    private Intent shareIntent;

    @Before
    public void setUp() {
        editorIntent = null;
        // Static fields keep their values from one test to the next in the same run, so each is
        // set to a known value here; a leftover urlForShareImage would make the null check in
        // saveLogo fail.
        SecondActivity.SELECT_STICKER = R.drawable.c1;
        ImageEditingActivity.id = 0;
        ImageEditingActivity.urlForShareImage = null;
        ImageEditingActivity.finalEditedBitmapImage = null;
    }

    private static void idle() {
        // Clicks and dialogs post work to the main looper; running it here makes their effects
        // visible before the next step asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Editor (from editorIntent if set) with its sticker and a text; ic_save; ShareActivity. */
    private ShareActivity saveLogo() {
        editor = Robolectric.buildActivity(ImageEditingActivity.class, editorIntent).setup().get();
        idle();
        editor.findViewById(R.id.lltext).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("Logo");
        // Confirming the dialog adds "Logo" as a text, which leaves a text selected for the first
        // ic_save.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_donedialog).performClick();
        idle();
        // A text is selected now: ic_save only ends text editing.
        editor.findViewById(R.id.ic_save).performClick();
        idle();
        // Both checks prove the first click saved nothing: no activity started and no path stored.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        assertEquals(null, ImageEditingActivity.urlForShareImage);
        editor.findViewById(R.id.ic_save).performClick();
        idle();
        shareIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
        idle();
        return share;
    }

    @Test
    public void saveWritesCanvasAsJpegAndShareShowsItsPath() throws Exception {
        ShareActivity share = saveLogo();
        // The path shown in ic_path must equal the static path the editor stored, so both screens
        // name the same file.
        String path = ((TextView) share.findViewById(R.id.ic_path)).getText().toString();
        assertEquals(ImageEditingActivity.urlForShareImage, path);
        File file = new File(path);
        assertTrue(file.exists());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Logo Maker"),
                file.getParentFile());
        // Only the shape of the name is checked: eight digits, an underscore, six digits and
        // ".jpeg".
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        FileInputStream in = new FileInputStream(file);
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the file holds JPEG data and
        // not just a .jpeg name.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
        View canvas = editor.findViewById(R.id.save_layout);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        // Without this a zero-sized canvas and an undecodable image could match on 0 == 0.
        assertTrue(canvas.getWidth() > 0);
        assertEquals(canvas.getWidth(), saved.getWidth());
        assertEquals(canvas.getHeight(), saved.getHeight());
    }

    @Test
    public void failedWriteOpensNoShareScreen() throws Exception {
        // A plain file is created where the "Logo Maker" folder belongs, so the editor cannot make
        // that folder and its write must fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Logo Maker").createNewFile());
        // No text is added, so a single ic_save tries to save at once.
        editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        editor.findViewById(R.id.ic_save).performClick();
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appButtonSendsImageToItsAppOrToastsWhenMissing() throws Exception {
        ShareActivity share = saveLogo();
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        ShadowPackageManager pm = shadowOf(share.getPackageManager());
        pm.addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(whatsapp, filter);
        // With activity checks on, an intent that resolves to nothing throws
        // ActivityNotFoundException, which the share screen turns into a toast instead of a
        // started activity.
        shadowOf(share.getApplication()).checkActivities(true);

        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(new File(ImageEditingActivity.urlForShareImage)),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.iv_instagram).performClick();
        assertEquals(null, shadowOf(share).getNextStartedActivity());
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());

        // Checks go off again because no activity is registered for the chooser intent
        // iv_Share_More starts.
        shadowOf(share.getApplication()).checkActivities(false);
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as EXTRA_INTENT and names no package, so any
        // app that takes images can be offered.
        sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(null, sent.getPackage());
        assertEquals(Uri.fromFile(new File(ImageEditingActivity.urlForShareImage)),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeClosesShareEditorAndPickerInTurnButBackOnlyReturnsToEditor() {
        // The picker's ic_save starts the editor; keeping that intent lets saveLogo build the
        // editor from it and receiveResult match it later.
        picker = Robolectric.buildActivity(SecondActivity.class).setup().get();
        idle();
        picker.findViewById(R.id.ic_save).performClick();
        editorIntent = shadowOf(picker).getNextStartedActivity();
        ShareActivity share = saveLogo();
        share.findViewById(R.id.ic_back).performClick();
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(share).getResultCode());
        // receiveResult delivers the result to onActivityResult under the request code the editor
        // used for shareIntent; a cancel must leave the editor open.
        shadowOf(editor).receiveResult(shareIntent, Activity.RESULT_CANCELED, null);
        assertFalse(editor.isFinishing());

        // The first ic_save in saveLogo already ended text editing, so one click now saves and
        // starts ShareActivity again.
        editor.findViewById(R.id.ic_save).performClick();
        shareIntent = shadowOf(editor).getNextStartedActivity();
        share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
        share.findViewById(R.id.home).performClick();
        assertTrue(share.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());

        // The editor passes RESULT_OK on and finishes, and the picker given that result finishes
        // too, so one home tap unwinds all three screens.
        shadowOf(editor).receiveResult(shareIntent, Activity.RESULT_OK, null);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertFalse(picker.isFinishing());
        shadowOf(picker).receiveResult(editorIntent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }
}
