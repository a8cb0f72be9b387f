/*
 * Drives the story list screen: a two-column grid of saved stories, and the empty panel when there
 * are none. It also covers the name dialog that creates a story and opens it, and long-press
 * deletion with its confirm dialog. setUp gives each test the application context and a new
 * StoryModify. Stories are added before list() builds the activity, so the grid reads them at
 * creation. typeName fills and submits whichever dialog was shown last, so a click that opens the
 * name dialog must come first.
 */
package com.LanvoZa.instastorymaker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanvoZa.instastorymaker.Smartactivity.SmartEditStoryActivity;
import com.LanvoZa.instastorymaker.Smartactivity.SmartMainActivity;
import com.LanvoZa.instastorymaker.Smartdata.Story;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoryListTest extends Host {
    private Context context;
    private StoryModify modify;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        modify = new StoryModify(context);
    }

    /**
     * The 100 ms idle after setup lets posted work run before tests read the grid.
     */
    private SmartMainActivity list() {
        SmartMainActivity activity = Robolectric.setupActivity(SmartMainActivity.class);
        idle(100);
        return activity;
    }

    private RecyclerView stories(SmartMainActivity activity) {
        return activity.findViewById(R.id.rvHistory);
    }

    private String nameAt(SmartMainActivity activity, int position) {
        // Reads the story name shown by the row at the given adapter position.
        return ((TextView) item(stories(activity), position).findViewById(R.id.tvNameStory)).getText().toString();
    }

    private static int width(ImageView view) {
        // getCurrent gives the drawable in use when the image holds a container drawable, or the
        // drawable itself otherwise. Its intrinsic width then tells which picture is shown.
        return view.getDrawable().getCurrent().getIntrinsicWidth();
    }

    private Dialog typeName(String name) {
        // Takes the most recent dialog, so two calls in a row after one click reach the same name
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edNameStory)).setText(name);
        dialog.findViewById(R.id.tvCreate).performClick();
        return dialog;
    }

    /** Holds a finger on the view past the long-press time, then lifts it. */
    private static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        // Both events share downTime t; the DOWN at (5, 5) starts the press inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Waiting the system long-press timeout plus 100 ms lets the view's pending long-press
        // callback fire before the finger lifts.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        // The event time is read again after idling, so the UP comes after the wait, as a real
        // lift would.
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle(100);
    }

    @Test
    public void listShowsStoriesInTwoColumnsWithCovers() throws Exception {
        // The cover is 30 px wide, so its width can be told apart from the 200 px default picture.
        String cover = Host.file(new File(context.getCacheDir(), "Trip"), "1000", 30, 60);
        modify.addStory(new Story("Trip", cover));
        modify.addStory(new Story("Sea", ""));
        SmartMainActivity activity = list();
        RecyclerView stories = stories(activity);
        assertEquals(View.VISIBLE, stories.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lyNull).getVisibility());
        // Span count 2 means two stories per row.
        assertEquals(2, ((GridLayoutManager) stories.getLayoutManager()).getSpanCount());
        assertEquals("Trip", nameAt(activity, 0));
        assertEquals("Sea", nameAt(activity, 1));
        ImageView withCover = item(stories, 0).findViewById(R.id.imStory);
        ImageView withoutCover = item(stories, 1).findViewById(R.id.imStory);
        await(() -> withCover.getDrawable() != null && withoutCover.getDrawable() != null);
        // The story without a cover shows the default picture (200 x 200), the other its own.
        assertEquals(200, width(withoutCover));
        assertNotEquals(200, width(withCover));
    }

    @Test
    public void emptyListShowsPanelThatCreatesAStory() {
        SmartMainActivity activity = list();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyNull).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imAdd).getVisibility());
        activity.findViewById(R.id.lyNull).performClick();

        // A new, unused name closes the dialog, saves the story and starts the editor with the
        // name under "namestory".
        Dialog dialog = typeName("Trip");
        assertFalse(dialog.isShowing());
        assertEquals("Trip", modify.getStorybyName("Trip").getName());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartEditStoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Trip", opened.getStringExtra("namestory"));
    }

    @Test
    public void emptyOrUsedNameIsRefused() {
        modify.addStory(new Story("Trip", ""));
        SmartMainActivity activity = list();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        activity.findViewById(R.id.imAdd).performClick();
        Dialog dialog = typeName("");
        assertEquals("No name selected", ShadowToast.getTextOfLatestToast());
        // An empty name shows a toast, starts a 500 ms vibration and leaves the dialog open.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        assertTrue(dialog.isShowing());

        // The same dialog is still the latest one, so the second name goes into it; a taken name
        // is refused with a different toast.
        typeName("Trip");
        assertEquals("Select other name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The refused duplicate adds no second row.
        assertEquals(1, modify.getAllStory().size());
    }

    @Test
    public void tapOpensTheStory() {
        modify.addStory(new Story("Trip", ""));
        SmartMainActivity activity = list();
        item(stories(activity), 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartEditStoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Trip", opened.getStringExtra("namestory"));
    }

    @Test
    public void longPressDeletesOnlyOnYes() throws Exception {
        File pages = new File(context.getCacheDir(), "Trip");
        String page = Host.file(pages, "1000", 10, 10);
        modify.addStory(new Story("Trip", page));
        SmartMainActivity activity = list();

        // The loop runs twice, once for No and once for the close icon; neither may delete the
        // story.
        for (int button : new int[]{R.id.tvNo, R.id.imClose}) {
            longPress(item(stories(activity), 0));
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            assertEquals(1, modify.getAllStory().size());
        }
        // Lifting the finger after a long press does not open the story too.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // performLongClick calls the long-click handling directly, without touch events.
        item(stories(activity), 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertTrue(modify.getAllStory().isEmpty());
        // Yes removes both the stored row and the page file on disk, and the empty panel comes
        // back.
        assertFalse(new File(page).exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyNull).getVisibility());
    }
}
