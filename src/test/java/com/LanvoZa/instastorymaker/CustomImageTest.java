/*
 * Robolectric tests of the custom image screen. Each test starts it with a picture path or a
 * content URI in the "customimage" extra, lets the main looper run, then drives the rotate,
 * mirror, blend, save and cancel controls and checks the shown bitmap, the view sizes, the result
 * code and the files left in the cache "customimage" folder. Native graphics make pixel colours
 * real, so Host's left-red, right-blue pictures can show which way the picture was turned. One
 * test switches to legacy graphics so a content URI can be given a size without any data.
 */
package com.LanvoZa.instastorymaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.LanvoZa.instastorymaker.Smartactivity.SmartCustomImageActivity;
import com.LanvoZa.instastorymaker.Smartadapter.SmartEffectAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomImageTest extends Host {
    /**
     * The application context shares its cache folder with the activity, so files written here are
     * the ones the screen reads and saves beside.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume; idling 100 ms runs the work it
     * posts before any assertion looks at the views.
     */
    private SmartCustomImageActivity open(String picture) {
        SmartCustomImageActivity activity = Robolectric.buildActivity(SmartCustomImageActivity.class,
                new Intent().putExtra("customimage", picture)).setup().get();
        idle(100);
        return activity;
    }

    /**
     * Names the file "1000", so a file the screen saves later with a longer or larger millisecond
     * name sorts after it in Contains.getListPicture.
     */
    private SmartCustomImageActivity openFile(int w, int h) throws Exception {
        return open(Host.file(new File(context.getCacheDir(), "customimage"), "1000", w, h));
    }

    private static View shown(Activity activity) {
        return activity.findViewById(R.id.lyRs);
    }

    /**
     * The frame that the shown area is fitted into, used as the measure for fill-width or
     * fill-height.
     */
    private static View frame(Activity activity) {
        return (View) shown(activity).getParent();
    }

    /**
     * Fails with a ClassCastException if imMain holds anything but a BitmapDrawable, which would
     * itself show that no picture was set.
     */
    private static Bitmap bitmap(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imMain)).getDrawable()).getBitmap();
    }

    @Test
    public void pictureIsRotatedMirroredBlendedAndSaved() throws Exception {
        SmartCustomImageActivity activity = openFile(200, 100);
        // In the 200 x 100 picture, x = 10 lies in the left half, so the pixel is red before any
        // change.
        assertEquals(Color.RED, bitmap(activity).getPixel(10, 50));

        activity.findViewById(R.id.imRotate).performClick();
        idle(100);
        // One turn swaps the size to 100 x 200, so each turn is a quarter turn; the now tall
        // picture fills the frame's height.
        assertEquals(100, bitmap(activity).getWidth());
        assertEquals(200, bitmap(activity).getHeight());
        assertEquals(frame(activity).getHeight(), shown(activity).getHeight());

        // Three quarter turns in all leave the halves stacked top and bottom; the mirror only
        // swaps left and right, which leaves stacked halves in place, so blue at (10, 50) means
        // the blue half now lies on top.
        activity.findViewById(R.id.imRotate).performClick();
        activity.findViewById(R.id.imRotate).performClick();
        activity.findViewById(R.id.imMirror).performClick();
        assertEquals(Color.BLUE, bitmap(activity).getPixel(10, 50));

        RecyclerView blends = activity.findViewById(R.id.rvBlend);
        // Eighteen items, matching the colour numbers 1 to 18 that Contains.getListBlend builds.
        assertEquals(18, blends.getAdapter().getItemCount());
        item(blends, 0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekbar).getVisibility());
        // Position 0 is colour number 1, so the blend layer takes mcolor1.
        assertEquals(context.getResources().getColor(R.color.mcolor1),
                ((ColorDrawable) shown(activity).findViewById(R.id.imBlend).getBackground()).getColor());
        ((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(255);
        // Progress 255 gives alpha 255 / 255 = 1, a fully opaque blend layer.
        assertEquals(1f, shown(activity).findViewById(R.id.imBlend).getAlpha(), 0.001);

        activity.findViewById(R.id.imSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String result = shadowOf(activity).getResultIntent().getStringExtra("result");
        List<String> saved = Contains.getListPicture(context, "customimage");
        // getListPicture sorts oldest first, so the newly saved file is its last entry, and two
        // entries mean the original plus the saved copy.
        assertEquals(saved.get(saved.size() - 1), result);
        assertEquals(2, saved.size());
        assertTrue(activity.isFinishing());
    }

    /** The legacy graphics let the host's gallery give its picture's size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void widePictureFillsTheWidthAndTallGalleryPictureTheHeight() throws Exception {
        SmartCustomImageActivity wide = openFile(400, 100);
        // A 400 x 100 picture is four times as wide as tall, so it takes the full frame width and
        // a quarter of that as its height.
        assertEquals(frame(wide).getWidth(), shown(wide).getWidth());
        assertEquals(frame(wide).getWidth() / 4, shown(wide).getHeight());

        Uri uri = Uri.parse("content://media/external/images/media/1");
        // The hints give the URI a 100 x 400 size, so the tall picture fills the frame height and
        // its width is a quarter of it.
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, 100, 400);
        SmartCustomImageActivity tall = open(uri.toString());
        assertEquals(frame(tall).getHeight(), shown(tall).getHeight());
        assertEquals(frame(tall).getHeight() / 4, shown(tall).getWidth());
    }

    @Test
    public void unreadablePictureClosesTheScreenAsCancelled() {
        // Nothing is written at this path in this test, so decoding fails and the screen must
        // close as cancelled.
        SmartCustomImageActivity activity = open(new File(context.getCacheDir(), "customimage/1000").getPath());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blendTappedTwiceReportsNone() throws Exception {
        RecyclerView blends = openFile(20, 20).findViewById(R.id.rvBlend);
        List<Integer> reported = new ArrayList<>();
        ((SmartEffectAdapter) blends.getAdapter()).setOnItemClickedListener(reported::add);
        item(blends, 2).performClick();
        item(blends, 2).performClick();
        // Position 2 reports colour 3 (position plus one); tapping the same item again reports 0,
        // meaning no blend is chosen.
        assertEquals(Arrays.asList(3, 0), reported);
    }

    @Test
    public void cancelOrBackThenNoReturnsCancelled() throws Exception {
        SmartCustomImageActivity cancelled = openFile(20, 20);
        cancelled.findViewById(R.id.cancle).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());

        SmartCustomImageActivity back = openFile(20, 20);
        back.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());
        // Neither cancelled screen saved anything, so only the picture each test wrote is left in
        // the folder.
        assertEquals(1, Contains.getListPicture(context, "customimage").size());
    }
}
