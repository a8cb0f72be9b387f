package com.LanvoZa.instastorymaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.LanvoZa.instastorymaker.Smartdata.Blend;
import com.LanvoZa.instastorymaker.Smartdata.Font;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shared helpers for the pictures of a story, the blend colours and the fonts.
 */
public class Contains {

    /**
     * The files of the cache folder of that name, oldest first. Files are named by the time in
     * milliseconds, so the shorter name is the older and equal lengths compare as text; the
     * callers take the last entry as the one just written.
     */
    public static ArrayList<String> getListPicture(Context context, String folder) {
        ArrayList<String> list = new ArrayList<>();
        File[] files = new File(context.getCacheDir(), folder).listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byLength = a.getName().length() - b.getName().length();
                return byLength != 0 ? byLength : a.getName().compareTo(b.getName());
            }
        });
        for (File file : files) {
            list.add(file.getAbsolutePath());
        }
        return list;
    }

    public static Bitmap getListBitmap(Context context, String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes the picture as a new JPEG into the app's folder of the public pictures folder and
     * lets the media scanner add it to the gallery.
     */
    public static void createDirectoryAndSaveFile(Bitmap bitmap, Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        dir.mkdirs();
        try {
            File file = File.createTempFile("story", ".jpg", dir);
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The blend colours 1 to 18, none chosen.
     */
    public static ArrayList<Blend> getListBlend(Context context) {
        ArrayList<Blend> list = new ArrayList<>();
        for (int i = 1; i <= 18; i++) {
            list.add(new Blend(i, false));
        }
        return list;
    }

    public static Bitmap rotateImage(Bitmap source, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static Bitmap mirrorImage(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * The fonts shipped in assets/fonts.
     */
    public static ArrayList<Font> getListFont() {
        ArrayList<Font> list = new ArrayList<>();
        list.add(new Font("Blackjack", "blackjack.otf"));
        list.add(new Font("Kaushan Script", "KaushanScript-Regular.ttf"));
        list.add(new Font("Banaue", "Banaue-Regular.otf"));
        list.add(new Font("SF UI Display", "SF-UI-Display-Regular.otf"));
        return list;
    }
}
