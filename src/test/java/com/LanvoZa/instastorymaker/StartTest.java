/*
 * Checks the start screen: the carousel and the dot row that follows its centred picture, and
 * whether add or start is shown depending on saved stories. It also covers the storage permission
 * round trip, the rate dialog on back, and the flash screen's carousel. start() builds the
 * activity through setup and calls idle(500) before any view is read. assertLit compares each
 * dot's color filter with a freshly built PorterDuffColorFilter, so it depends on that class
 * comparing by colour and mode.
 */
package com.LanvoZa.instastorymaker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.LanvoZa.instastorymaker.Smartactivity.SmartFlashActivity;
import com.LanvoZa.instastorymaker.Smartactivity.SmartMainActivity;
import com.LanvoZa.instastorymaker.Smartactivity.SmartStartActivity;
import com.LanvoZa.instastorymaker.Smartdata.Story;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends Host {
    /**
     * Seven dots in carousel order: index i is the dot expected lit when carousel position i is
     * centred, which is why the wrap test uses step % 7.
     */
    private static final int[] DOTS = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6, R.id.image7};

    private SmartStartActivity start() {
        SmartStartActivity activity = Robolectric.setupActivity(SmartStartActivity.class);
        idle(500);
        return activity;
    }

    /** Only the dot of the centred picture is lit. */
    private void assertLit(SmartStartActivity activity, int lit) {
        for (int i = 0; i < DOTS.length; i++) {
            // The lit dot must carry colorSb and every other dot textSTicker, both applied with
            // SRC_ATOP.
            int color = activity.getResources().getColor(i == lit ? R.color.colorSb : R.color.textSTicker);
            assertEquals("dot " + i, new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) activity.findViewById(DOTS[i])).getColorFilter());
        }
    }

    @Test
    public void startScreenShowsCarouselAndOpensStoryList() {
        SmartStartActivity activity = start();
        RecyclerView carousel = activity.findViewById(R.id.item_picker);
        assertTrue(carousel.getChildCount() > 0);
        assertLit(activity, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imAdd).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imStart).getVisibility());
        // The banner is asked for, and stays hidden: the stand-in never fills.
        assertTrue(((ViewGroup) activity.findViewById(R.id.bnr)).getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, activity.findViewById(R.id.bnr).getVisibility());

        activity.findViewById(R.id.imAdd).performClick();
        // getNextStartedActivity hands back the oldest started intent not yet read, so this checks
        // the first activity started by the click.
        assertEquals(SmartMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withStoriesStartIsShownInstead() {
        // The story is saved before the activity is built, so the screen already sees one story
        // when it is created.
        new StoryModify(RuntimeEnvironment.getApplication()).addStory(new Story("Trip", ""));
        SmartStartActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imStart).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imAdd).getVisibility());
        activity.findViewById(R.id.imStart).performClick();
        assertEquals(SmartMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dotFollowsEachCarouselPositionAndWraps() {
        SmartStartActivity activity = start();
        RecyclerView carousel = activity.findViewById(R.id.item_picker);
        // Eight steps of one item width each go past the last position: step 7 gives 7 % 7 = 0 and
        // step 8 gives 1, so the lit dot must wrap back to the first.
        for (int step = 1; step <= 8; step++) {
            carousel.smoothScrollBy(carousel.getChildAt(0).getWidth(), 0);
            // Two seconds let the smooth scroll settle before the dots are read.
            idle(2000);
            assertLit(activity, step % 7);
        }
    }

    @Test
    public void storagePermissionIsAskedThenRestartsOrIsDenied() {
        SmartStartActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 0 is the code the results below are reported under.
        assertEquals(0, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        // Clears intents recorded so far, so the next one read after the grant is the restart.
        shadowOf(activity).clearNextStartedActivities();

        // The shadow application is granted the permissions before the result is reported, so any
        // check of the permission state inside the activity agrees with the GRANTED result.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent restarted = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartStartActivity.class.getName(), restarted.getComponent().getClassName());
    }

    /** Back leaves (the host moves a root activity to the back) once no rate dialog stops it. */
    @Test
    public void backShowsRateDialogUntilRated() {
        SmartStartActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The negative button closes the dialog without rating; the next back press then shows a
        // second dialog, hence the count of 2.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        activity.onBackPressed();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive button a further back press shows no new dialog, so the count stays
        // 2.
        idle(10);
        activity.onBackPressed();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void flashScreenShowsTheStartPictures() throws Exception {
        SmartFlashActivity activity = Robolectric.setupActivity(SmartFlashActivity.class);
        RecyclerView carousel = activity.findViewById(R.id.item_picker);
        // Waits until the carousel has a child whose imShop image holds a drawable, since the
        // pictures are not there straight after setup.
        await(() -> carousel.getChildCount() > 0
                && ((ImageView) carousel.getChildAt(0).findViewById(R.id.imShop)).getDrawable() != null);
        assertNotNull(carousel.getAdapter());
    }
}
