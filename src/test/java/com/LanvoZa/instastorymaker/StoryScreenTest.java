/*
 * Covers the screen of a story named Trip: its pager of pages, the empty panel, and the frame
 * picker that opens the editor or asks for permission. It also covers page deletion and how the
 * cover follows it, saving to the public Pictures folder, and the slideshow with music.
 * story(count) writes count page files named 1000, 1001 and so on, each with width 40 + i, so a
 * page can be recognised by its bitmap width. It records their paths in pages, saves the story
 * with the last page as cover, then starts the activity with the "namestory" extra.
 */
package com.LanvoZa.instastorymaker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanvoZa.instastorymaker.Smartactivity.SmartEditActivity;
import com.LanvoZa.instastorymaker.Smartactivity.SmartEditStoryActivity;
import com.LanvoZa.instastorymaker.Smartactivity.SmartSeeMoreActivity;
import com.LanvoZa.instastorymaker.Smartdata.Story;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pager's 200 px side padding needs a phone-sized screen. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StoryScreenTest extends Host {
    private Context context;
    private StoryModify modify;
    /**
     * Page paths in creation order; entry i is the file named 1000 + i and is 40 + i pixels wide.
     */
    private List<String> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        modify = new StoryModify(context);
    }

    /** A story named Trip with the given number of pages, its cover the last. */
    private SmartEditStoryActivity story(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            pages.add(Host.file(new File(context.getCacheDir(), "Trip"), String.valueOf(1000 + i), 40 + i, 40));
        }
        // With no pages the cover is the empty string; otherwise it is the last path, e.g.
        // pages.get(2) for three pages.
        modify.addStory(new Story("Trip", count > 0 ? pages.get(count - 1) : ""));
        SmartEditStoryActivity activity = Robolectric.buildActivity(SmartEditStoryActivity.class,
                new Intent().putExtra("namestory", "Trip")).setup().get();
        idle(100);
        return activity;
    }

    private static ViewPager pager(SmartEditStoryActivity activity) {
        return activity.findViewById(R.id.pager);
    }

    private static View page(ViewPager pager, int position) {
        // The adapter must be a FragmentStatePagerAdapter; any other type throws
        // ClassCastException.
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private void deleteShownPage(SmartEditStoryActivity activity, int shown) {
        // smoothScroll is false, so the page to delete is current at once when imDel is clicked.
        pager(activity).setCurrentItem(shown, false);
        activity.findViewById(R.id.imDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        idle(100);
    }

    @Test
    public void storyScreenShowsNameAndWholePagesWithTheNextAtTheEdge() throws Exception {
        SmartEditStoryActivity activity = story(2);
        assertEquals("Trip", ((TextView) activity.findViewById(R.id.tvNameStory)).getText().toString());
        assertEquals(2, pager(activity).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.lyEmpty).getVisibility());

        View page = page(pager(activity), 0);
        // The centred page rests at full size and full opacity.
        assertEquals(1f, page.getScaleX(), 0f);
        assertEquals(1f, page.getAlpha(), 0f);
        View next = page(pager(activity), 1);
        assertEquals(1f, next.getAlpha(), 0f);
        // The next page's left edge lies inside the pager's width, so part of it shows at the
        // edge.
        assertTrue(next.getLeft() < pager(activity).getWidth());
    }

    @Test
    public void storyWithoutPagesShowsTheEmptyPanel() throws Exception {
        SmartEditStoryActivity activity = story(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyEmpty).getVisibility());
        assertEquals(View.GONE, pager(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imDel).getVisibility());
    }

    @Test
    public void frameOpensEditorWhenStorageIsAllowedElsePermissionIsAsked() throws Exception {
        SmartEditStoryActivity activity = story(0);
        activity.findViewById(R.id.imAdd).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutFrame).getVisibility());
        RecyclerView frames = activity.findViewById(R.id.rvFrame);
        // The frame picker offers 13 frames.
        assertEquals(13, frames.getAdapter().getItemCount());

        item(frames, 0).performClick();
        // Without storage permission the first frame click only asks for it, with request code 0.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Only the host's permission screen opens, not the editor.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // After storage is granted, the same click on frame 0 opens the editor instead.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        item(frames, 0).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartEditActivity.class.getName(), editor.getComponent().getClassName());
        // The template extra has the form "Template <digits>.png", and the story name goes along
        // under "namestory".
        assertTrue(editor.getStringExtra("template").matches("Template \\d+\\.png"));
        assertEquals("Trip", editor.getStringExtra("namestory"));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutFrame).getVisibility());
    }

    @Test
    public void deleteRemovesTheShownPageFile() throws Exception {
        SmartEditStoryActivity activity = story(3);
        activity.findViewById(R.id.imDel).performClick();
        // Answering No leaves the first page file in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
        assertTrue(new File(pages.get(0)).exists());

        deleteShownPage(activity, 0);
        assertFalse(new File(pages.get(0)).exists());
        assertEquals(2, pager(activity).getAdapter().getCount());
        // After the first page is deleted, the folder listing holds exactly pages 1 and 2, in that
        // order.
        assertEquals(pages.subList(1, 3), Contains.getListPicture(context, "Trip"));
        // The pager holds exactly the two remaining pictures (41 and 42 wide), nothing left over.
        List<Integer> shown = new ArrayList<>();
        // Reads the pager's child views rather than the adapter, so a view left over from the
        // deleted page would show up as an extra width.
        for (int i = 0; i < pager(activity).getChildCount(); i++) {
            shown.add(((BitmapDrawable) ((ImageView) pager(activity).getChildAt(i)).getDrawable()).getBitmap().getWidth());
        }
        Collections.sort(shown);
        // The widths 41 and 42 are pages 1 and 2 under the 40 + i rule.
        assertEquals(Arrays.asList(41, 42), shown);
    }

    @Test
    public void coverFollowsDeletesOfLastMiddleAndOnlyPage() throws Exception {
        SmartEditStoryActivity activity = story(3);
        // Traced: with pages 0, 1 and 2 the cover is pages[2]. Deleting position 1 removes
        // pages[1] and the cover stays pages[2]. Position 1 is then pages[2] itself, so the cover
        // moves to pages[0]. Deleting the only page left empties the cover to "".
        deleteShownPage(activity, 1);
        assertEquals(pages.get(2), modify.getStorybyName("Trip").getImage());
        deleteShownPage(activity, 1);
        assertEquals(pages.get(0), modify.getStorybyName("Trip").getImage());
        deleteShownPage(activity, 0);
        assertEquals("", modify.getStorybyName("Trip").getImage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyEmpty).getVisibility());
    }

    @Test
    public void saveWritesThePageOrEveryPageToThePictures() throws Exception {
        SmartEditStoryActivity activity = story(3);
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        activity.findViewById(R.id.imSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPage).performClick();
        // The page choice writes one picture; the story choice writes all three pages, giving 1 +
        // 3 = 4 files.
        assertEquals(1, gallery.list().length);

        activity.findViewById(R.id.imSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvStory).performClick();
        assertEquals(4, gallery.list().length);
    }

    @Test
    public void slideshowTurnsPagesThatZoomOutAndStopsMusicAfterEveryPage() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player created gets recorded, so the music player can be picked out later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every media source reports a 60 s duration, so the music cannot end by itself during the
        // test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        story(2).findViewById(R.id.imSee).performClick();

        // A started activity is only recorded as an intent, so the slideshow is built here with
        // the same "namestory" extra.
        ActivityController<SmartSeeMoreActivity> slideshow = Robolectric.buildActivity(SmartSeeMoreActivity.class,
                new Intent().putExtra("namestory", "Trip")).setup();
        ViewPager pager = slideshow.get().findViewById(R.id.pagerMore);
        assertEquals(2, pager.getAdapter().getCount());
        // The most recently created player is taken as the slideshow's music.
        ShadowMediaPlayer music = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());

        // The music still plays after 5000 ms of looper time and has stopped by 6000 ms.
        idle(5000);
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
        idle(1000);
        assertEquals(ShadowMediaPlayer.State.STOPPED, music.getState());

        // The pages turn on a timer of the real clock.
        await(() -> pager.getCurrentItem() == 1);

        // The host draws no frames, so the frame's call that moves the turn on is made here.
        idle(1000);
        // Calling computeScroll by hand moves the pager's scroll forward, which drawing frames
        // would otherwise do.
        pager.computeScroll();
        View page = page(pager, 1);
        // The page rests whole and zooms out while it is swiped.
        assertEquals(1f, page.getScaleX(), 0f);
        // A fake drag of 150 px moves the page off its rest position, and its scale must then drop
        // below 1.
        pager.beginFakeDrag();
        pager.fakeDragBy(150);
        assertTrue(page.getScaleX() < 1f);
    }
}
