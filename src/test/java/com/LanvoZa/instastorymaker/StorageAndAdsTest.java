/*
 * Exercises the ad counters kept by SharePreAdmobManager, story storage through StoryModify and
 * StoryDB, and the ordering of page files from Contains.getListPicture. counters is the singleton
 * from getInstance and context is the application, so the tests read back the values written by
 * app code.
 */
package com.LanvoZa.instastorymaker;

import android.app.Dialog;
import android.content.Context;

import com.LanvoZa.instastorymaker.Smartactivity.SmartMainActivity;
import com.LanvoZa.instastorymaker.Smartdata.Story;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StorageAndAdsTest extends Host {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharePreAdmobManager counters = SharePreAdmobManager.getInstance();

    @Test
    public void closingTheNameDialogCountsTowardsAnAd() {
        SmartMainActivity activity = Robolectric.setupActivity(SmartMainActivity.class);
        activity.findViewById(R.id.lyNull).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imClose).performClick();
        assertFalse(dialog.isShowing());
        // After one close of the name dialog the first counter reads 2 and the check flag is still
        // false.
        assertEquals(2, counters.getAdmobFirst(context));
        assertFalse(counters.getCheckFirst(context));
    }

    /** With limit 3 and again 2, ads are asked for on calls 3, 6 and 8; each resets the count to 1. */
    @Test
    public void adOnTheLimitThenEveryAgainCalls() {
        List<Integer> again = new ArrayList<>();
        for (int call = 1; call <= 8; call++) {
            SmartAdmobController.adFullScreen(context, 3, 2);
            // The check flag is false on calls 1 and 2, turns true on call 3 (the limit) and stays
            // true for every later call.
            assertEquals("call " + call, call >= 3, counters.getCheckFirst(context));
            again.add(counters.getAdmobAgain(context));
        }
        // Traced: again stays 0 through the first ad at call 3, then reads 1 and 2, and drops back
        // to 1 on the ad calls 6 and 8.
        assertEquals(Arrays.asList(0, 0, 0, 1, 2, 1, 2, 1), again);
    }

    @Test
    public void storiesAreAddedFoundUpdatedAndDeleted() {
        StoryModify modify = new StoryModify(context);
        modify.addStory(new Story("Trip", ""));
        modify.addStory(new Story("Sea", "/pages/1"));
        List<Story> all = modify.getAllStory();
        assertEquals(2, all.size());
        assertEquals("Trip", all.get(0).getName());

        Story sea = modify.getStoryByName("Sea");
        // getStoryByName and getStorybyName are separate lookups; for a name that is absent, the
        // first returns a Story with a null name and the second returns null.
        assertEquals(all.get(1).getId(), sea.getId());
        assertEquals("/pages/1", modify.getStorybyName("Sea").getImage());

        sea.setImage("/pages/2");
        modify.updateStory(sea);
        assertEquals("/pages/2", modify.getStorybyName("Sea").getImage());

        // Deleting the id of the first story leaves Sea as the only row.
        modify.deleteStory(all.get(0).getId());
        assertEquals(1, modify.getAllStory().size());
        assertEquals("Sea", modify.getAllStory().get(0).getName());
    }

    @Test
    public void upgradeDropsTheStoriesAndSaysSo() {
        StoryModify modify = new StoryModify(context);
        modify.addStory(new Story("Trip", ""));
        StoryDB storyDB = new StoryDB(context);
        // onUpgrade is called directly, going from version 1 to 2 on the writable database;
        // afterwards the list that held Trip is empty.
        storyDB.onUpgrade(storyDB.getWritableDatabase(), 1, 2);
        assertEquals("Drop successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.getAllStory().isEmpty());
    }

    @Test
    public void missingNameGivesEmptyStoryOrNull() {
        StoryModify modify = new StoryModify(context);
        modify.addStory(new Story("Trip", ""));
        assertNull(modify.getStoryByName("Sea").getName());
        assertNull(modify.getStorybyName("Sea"));
    }

    @Test
    public void picturesAreListedOldestFirstAndMissingFolderGivesNone() throws Exception {
        File dir = new File(context.getCacheDir(), "Trip");
        // The files are created in the order 1500, 999, 1000. The expected list 999, 1000, 1500
        // follows neither that creation order nor plain string order, where "1000" < "1500" <
        // "999".
        for (String name : new String[]{"1500", "999", "1000"}) {
            Host.file(dir, name, 1, 1);
        }
        assertEquals(Arrays.asList(new File(dir, "999").getPath(), new File(dir, "1000").getPath(),
                new File(dir, "1500").getPath()), Contains.getListPicture(context, "Trip"));
        // A folder that was never created yields an empty list rather than an exception.
        assertTrue(Contains.getListPicture(context, "None").isEmpty());
    }
}
