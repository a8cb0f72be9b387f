package com.LanvoZa.instastorymaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * What the tests need from the host: pictures on disk, and time passing for the main thread while
 * background work (Glide, timers) finishes. Each test starts with a new Glide, since a load left
 * running by an earlier test would never answer a later one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    @After
    public void newGlide() {
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
    }

    /** A picture w x h, left half red and right half blue. */
    static Bitmap picture(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, w / 2f, h, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(w / 2f, 0, w, h, paint);
        return bitmap;
    }

    static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture(w, h).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Writes a w x h picture to dir/name and returns its path. */
    static String file(File dir, String name, int w, int h) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(w, h));
        }
        return file.getAbsolutePath();
    }

    /** Lets the main thread run for the given time. */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets real and main-thread time pass until the condition holds, for at most 10 s. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertTrue(condition.call());
    }

    /** The item view at the adapter position of a laid out list. */
    static View item(RecyclerView list, int position) {
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
