/*
 * Resolves the app's launcher activity from the package manager, starts it through Robolectric's
 * full lifecycle and lets about two seconds pass. It then prints the visible view tree and draws
 * the decor view into target/start-screen.png. Native graphics mode is what lets root.draw put
 * real pixels into the bitmap. print walks the tree depth first.
 */
package com.LanvoZa.instastorymaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.RuntimeEnvironment.getApplication;

/**
 * Starts the app as the launcher does, prints what its first screen shows and saves a picture of
 * it as target/start-screen.png. An example, not a test: run it by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Context context = getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names the class only as a string, so it is loaded by name and narrowed
        // to Activity; a launcher entry that is not an Activity throws ClassCastException here.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Each of the twenty rounds sleeps 100 ms of real time, for work tied to the wall clock or
        // other threads, then runs main-looper messages due within the next 100 ms.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + main.getSimpleName());
        print(root, "");
        // The size comes from the laid-out decor view; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getPath());
    }

    private static void print(View view, String indent) {
        // A GONE or INVISIBLE view returns before its children are visited, so its whole subtree
        // is left out of the print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with an id look up an entry name, giving a suffix such as " #imAdd".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            // Each level adds two spaces, so a grandchild of the root prints four spaces in.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
