/*
 * Robolectric tests of the story editor screen. Each test opens it on a "Template N.png" template
 * for the story "Trip", which setUp adds through StoryModify with an empty cover path. The helpers
 * answer the gallery through the shadow content resolver, return custom image results, shrink the
 * display to fake the soft keyboard and send raw touch events to the sticker view. The tests then
 * check which layouts, badges and strips show, what fonts and colours the fields take, and what a
 * save or a discard leaves in the cache folder and the story table. Views are looked up by
 * resource name, since their ids are built from template and cell numbers.
 */
package com.LanvoZa.instastorymaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.LanvoZa.instastorymaker.Smartactivity.SmartCustomImageActivity;
import com.LanvoZa.instastorymaker.Smartactivity.SmartEditActivity;
import com.LanvoZa.instastorymaker.Smartdata.Story;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends Host {
    private Context context;

    @Before
    public void setUp() {
        // Every test adds "Trip" with an empty image; the save test expects it filled with the
        // cover path, and the discard test expects it still empty.
        context = RuntimeEnvironment.getApplication();
        new StoryModify(context).addStory(new Story("Trip", ""));
    }

    private SmartEditActivity editor(int template) {
        // The template extra is a file name such as "Template 3.png", and "namestory" names the
        // story whose cache folder a save writes into.
        SmartEditActivity activity = Robolectric.buildActivity(SmartEditActivity.class, new Intent()
                .putExtra("template", "Template " + template + ".png").putExtra("namestory", "Trip")).setup().get();
        idle(100);
        return activity;
    }

    private static int id(String name) {
        // Resolves names like "imLay3_2" at run time; an unknown name gives 0, and findViewById
        // then returns null, so a wrong name fails as a NullPointerException.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.LanvoZa.instastorymaker");
    }

    private static <T extends View> T view(Activity activity, String name) {
        return activity.findViewById(id(name));
    }

    private static int width(ImageView view) {
        // The width of the shown bitmap tells which of the differently sized test pictures a cell
        // holds.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /** Taps the cell, and the gallery answers with a w x h picture; returns the request code. */
    private int pick(SmartEditActivity activity, String cell, int w, int h) throws Exception {
        view(activity, cell).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The cell must ask for a gallery pick for a result; the test fails here if it starts
        // nothing.
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        // The URI ends with the cell name, so each cell's picture has its own URI, which the edit
        // test later expects back in the "customimage" extra.
        Uri uri = Uri.parse("content://media/external/images/media/" + cell);
        byte[] png = Host.png(w, h);
        // The supplier gives a fresh stream of the same PNG on every open, so a reader may open
        // the URI more than once.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ImageView shown = view(activity, cell);
        // The picture arrives asynchronously, so the helper polls until the cell shows a bitmap
        // exactly w wide, and times out after about 10 s.
        await(() -> shown.getDrawable() instanceof BitmapDrawable && width(shown) == w);
        return asked.requestCode;
    }

    /** The host's keyboard takes the lower half of the visible frame, or gives it back. */
    private static void keyboard(Activity activity, boolean up) {
        View root = activity.getWindow().getDecorView();
        // Halving the display height against the unchanged root height is what the keyboard looks
        // like to the screen; the global layout dispatch makes layout listeners look again.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(up ? root.getHeight() / 2 : root.getHeight());
        root.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    private static void touch(View view, int action, long downTime, long time, float x, float y) {
        // Meta state 0: no modifier keys; the event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void doubleTap(View view, float x, float y) {
        // Two 50 ms taps starting 150 ms apart fall inside the platform's double-tap timeout, so a
        // gesture detector reads them as one double tap.
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, t, x, y);
        touch(view, MotionEvent.ACTION_UP, t, t + 50, x, y);
        touch(view, MotionEvent.ACTION_DOWN, t + 150, t + 150, x, y);
        touch(view, MotionEvent.ACTION_UP, t + 150, t + 200, x, y);
    }

    @Test
    public void eachTemplateOpensAloneWithCapitalTitles() {
        // Every one of the 13 templates is opened, and in each only its own lyTemlateN may be
        // visible.
        for (int template = 1; template <= 13; template++) {
            SmartEditActivity activity = editor(template);
            for (int other = 1; other <= 13; other++) {
                assertEquals(other == template ? View.VISIBLE : View.GONE,
                        view(activity, "lyTemlate" + other).getVisibility());
            }
        }
        EditText title = view(editor(2), "edTitleLay2");
        // The first filter upper-cases input, so "our trip" is stored as "OUR TRIP", and the title
        // font is not the default one.
        assertTrue(title.getFilters()[0] instanceof InputFilter.AllCaps);
        title.setText("our trip");
        assertEquals("OUR TRIP", title.getText().toString());
        assertNotSame(Typeface.DEFAULT, title.getTypeface());
    }

    @Test
    public void pickedPictureShowsInItsCell() throws Exception {
        SmartEditActivity activity = editor(3);
        // A 64 x 32 picture for cell imLay3_2 is expected to come back with request code 32.
        assertEquals(32, pick(activity, "imLay3_2", 64, 32));
    }

    @Test
    public void editOpensTheCustomImageScreenAndItsResultReplacesThePicture() throws Exception {
        SmartEditActivity activity = editor(3);
        activity.findViewById(R.id.imEdit).performClick();
        assertEquals("Choose image to edit", ShadowToast.getTextOfLatestToast());
        // Edit mode with no picture only shows a toast; the cell's edit badge stays hidden.
        assertEquals(View.GONE, view(activity, "imEdit31").getVisibility());

        pick(activity, "imLay3_1", 64, 32);
        activity.findViewById(R.id.imEdit).performClick();
        // Only the cell that has a picture gets its badge, and the cell itself is disabled, so a
        // tap goes to the badge and not to the gallery.
        assertEquals(View.VISIBLE, view(activity, "imEdit31").getVisibility());
        assertEquals(View.GONE, view(activity, "imEdit32").getVisibility());
        assertFalse(view(activity, "imLay3_1").isEnabled());

        view(activity, "imEdit31").performClick();
        ShadowActivity.IntentForResult custom = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SmartCustomImageActivity.class.getName(), custom.intent.getComponent().getClassName());
        // The badge passes the cell's own gallery URI to the custom image screen.
        assertEquals("content://media/external/images/media/imLay3_1", custom.intent.getStringExtra("customimage"));
        String edited = Host.file(new File(context.getCacheDir(), "customimage"), "1000", 20, 50);
        shadowOf(activity).receiveResult(custom.intent, Activity.RESULT_OK, new Intent().putExtra("result", edited));
        // The 20 x 50 result file replaces the 64 x 32 picture, so the cell is now 20 wide.
        assertEquals(20, width(view(activity, "imLay3_1")));
    }

    @Test
    public void editModeWithoutPictureAsksAgainExceptOnTemplate8() throws Exception {
        SmartEditActivity three = editor(3);
        three.findViewById(R.id.imEdit).performClick();
        three.findViewById(R.id.imEdit).performClick();
        // Template 3 without a picture asks on each tap: two taps, two toasts.
        assertEquals(2, ShadowToast.shownToastCount());

        ShadowToast.reset();
        SmartEditActivity eight = editor(8);
        pick(eight, "imLay8_2", 10, 10);
        eight.findViewById(R.id.imEdit).performClick();
        assertEquals(View.VISIBLE, view(eight, "imEdit82").getVisibility());
        eight.findViewById(R.id.imEdit).performClick();
        // On template 8 a second tap leaves edit mode and hides the badge again.
        assertEquals(View.GONE, view(eight, "imEdit82").getVisibility());

        SmartEditActivity empty8 = editor(8);
        empty8.findViewById(R.id.imEdit).performClick();
        empty8.findViewById(R.id.imEdit).performClick();
        // An empty template 8 asks only on the first tap, so just one toast is counted after the
        // reset.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void colourTakesTheBackgroundAndTextTurnsWhiteOrBlackOnColor4() {
        SmartEditActivity activity = editor(2);
        activity.findViewById(R.id.imBg).performClick();
        // The background button shows the colour strip.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyColor).getVisibility());
        EditText title = view(activity, "edTitleLay2");
        EditText content = view(activity, "edContentLay2");
        for (int i = 1; i <= 5; i++) {
            view(activity, "color" + i).performClick();
            int color = context.getResources().getColor(
                    context.getResources().getIdentifier("color" + i, "color", context.getPackageName()));
            assertEquals(color, ((ColorDrawable) view(activity, "lyTemlate2").getBackground()).getColor());
            // Text is white on every colour except color4, where it turns black.
            int text = i == 4 ? Color.BLACK : Color.WHITE;
            assertEquals(text, title.getCurrentTextColor());
            assertEquals(text, content.getCurrentTextColor());
        }
    }

    @Test
    public void textStickerIsAddedDraggedAndEditedByDoubleTap() throws Exception {
        SmartEditActivity activity = editor(1);
        activity.findViewById(R.id.imText).performClick();
        StickerView stickers = view(activity, "lyTemlate1").findViewById(R.id.imStick);
        TextSticker sticker = (TextSticker) stickers.getCurrentSticker();
        // A new text sticker starts with this text.
        assertEquals("Beautiful day", sticker.getText());

        // Dragged right by 150 px: its old left end now lies beside it, over the picture cell.
        float x = stickers.getWidth() / 2f, y = stickers.getHeight() / 2f;
        // A point 5 px inside the sticker's left end while it sits centred on (x, y).
        float left = x - sticker.getWidth() / 2f + 5;
        long t = SystemClock.uptimeMillis();
        touch(stickers, MotionEvent.ACTION_DOWN, t, t, x, y);
        touch(stickers, MotionEvent.ACTION_MOVE, t, t + 400, x + 150, y);
        touch(stickers, MotionEvent.ACTION_UP, t, t + 450, x + 150, y);
        // Coming a second after the drag, this tap is not read as part of a double tap; it hits
        // the picture cell under the sticker's old left end and opens the gallery.
        touch(stickers, MotionEvent.ACTION_DOWN, t + 1000, t + 1000, left, y);
        touch(stickers, MotionEvent.ACTION_UP, t + 1000, t + 1050, left, y);
        idle(10);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // Double-tapping at the sticker's new centre opens the text dialog filled with its current
        // text.
        doubleTap(stickers, x + 150, y);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.edText);
        assertEquals("Beautiful day", text.getText().toString());
        text.setText("Hello");
        // With the keyboard up the font strip shows, and a font can be picked while the dialog is
        // open.
        keyboard(activity, true);
        item((RecyclerView) activity.findViewById(R.id.rvFont), 2).performClick();
        dialog.findViewById(R.id.tvYes).performClick();
        assertEquals("Hello", ((TextSticker) stickers.getCurrentSticker()).getText());

        // The shorter text keeps the sticker's left end, now at left + 145.
        for (int button : new int[]{R.id.tvNo, R.id.imClose}) {
            // Left + 147 is 2 px inside the sticker's left end.
            doubleTap(stickers, left + 147, y);
            dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edText)).setText("Other");
            dialog.findViewById(button).performClick();
            // Both No and the close button dismiss the dialog without taking the typed text.
            assertFalse(dialog.isShowing());
            assertEquals("Hello", ((TextSticker) stickers.getCurrentSticker()).getText());
        }

        // A second sticker, dragged down out of the way, leaves the first one's text in its dialog.
        activity.findViewById(R.id.imText).performClick();
        t = SystemClock.uptimeMillis();
        touch(stickers, MotionEvent.ACTION_DOWN, t, t, x, y);
        touch(stickers, MotionEvent.ACTION_MOVE, t, t + 400, x, y + 300);
        touch(stickers, MotionEvent.ACTION_UP, t, t + 450, x, y + 300);
        // Idling lets the drag end before the next double tap, which lands on the first sticker's
        // spot.
        idle(1000);
        doubleTap(stickers, left + 147, y);
        assertEquals("Hello", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edText)).getText().toString());
    }

    @Test
    public void fontStripReplacesMenuAndFontGoesToFieldTypedInLast() {
        SmartEditActivity activity = editor(2);
        keyboard(activity, true);
        // With the keyboard up, the font strip replaces the bottom menu.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyKeyboard).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lyMenu).getVisibility());

        EditText title = view(activity, "edTitleLay2");
        EditText content = view(activity, "edContentLay2");
        title.setText("TRIP");
        content.setText("A day by the sea");
        Typeface titleFont = title.getTypeface();
        Typeface contentFont = content.getTypeface();
        item((RecyclerView) activity.findViewById(R.id.rvFont), 1).performClick();
        assertSame(titleFont, title.getTypeface());
        // The font goes to the content field, typed in last; the title keeps its own typeface
        // object.
        assertNotSame(contentFont, content.getTypeface());

        keyboard(activity, false);
        // Lowering the keyboard brings the menu back and hides the strip.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyMenu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lyKeyboard).getVisibility());
    }

    @Test
    public void saveWritesThePageAsCoverAndCloses() throws Exception {
        SmartEditActivity activity = editor(2);
        // The edited picture is written first, at the path the custom image screen's result will
        // name.
        String edited = Host.file(new File(context.getCacheDir(), "customimage"), "1000", 20, 50);
        pick(activity, "imLay2", 10, 10);
        activity.findViewById(R.id.imEdit).performClick();
        view(activity, "imEdit2").performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("result", edited));
        activity.findViewById(R.id.imText).performClick();

        activity.findViewById(R.id.imSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
        // No on the save dialog keeps the editor open.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.imSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertTrue(activity.isFinishing());
        // Yes writes one page into the story's cache folder "Trip", and that path becomes the
        // story's cover.
        assertEquals(1, Contains.getListPicture(context, "Trip").size());
        assertEquals(Contains.getListPicture(context, "Trip").get(0), new StoryModify(context).getStorybyName("Trip").getImage());
        assertEquals(View.GONE, view(activity, "imEdit2").getVisibility());
        assertFalse(((EditText) view(activity, "edTitleLay2")).isCursorVisible());
        // Saving also hides the edit badge and the title cursor, and deletes the edited picture's
        // file.
        assertFalse(new File(edited).exists());
    }

    @Test
    public void backThenNoDiscardsAndCloses() throws Exception {
        SmartEditActivity activity = editor(1);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
        assertTrue(activity.isFinishing());
        // Back then No closes the editor, writing no page and leaving the cover path empty.
        assertTrue(Contains.getListPicture(context, "Trip").isEmpty());
        assertEquals("", new StoryModify(context).getStorybyName("Trip").getImage());
    }
}
