/*
 * Creates and versions the SQLite database holding the story table, which has an autoincrement id,
 * a name column and an image text column.
 */
package com.LanvoZa.instastorymaker;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class StoryDB extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "storyDb";
    public static final String TABLE_NAME = "story";
    public Context context;

    public StoryDB(Context context) {
        // Schema version 1; raising this number makes Android call onUpgrade.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " " +
                "(idstory integer primary key AUTOINCREMENT, namestory TEXT," +
                "image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it empty, so all stored stories are lost, and
        // the saved context is used to show a toast.
        db.execSQL("DROP TABLE IF EXISTS story");
        onCreate(db);
        Toast.makeText(context, "Drop successfully", Toast.LENGTH_SHORT).show();
    }
}
