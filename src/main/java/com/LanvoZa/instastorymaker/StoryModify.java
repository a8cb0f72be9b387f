/*
 * Reads and writes Story rows in the table defined by StoryDB. Each method opens the database from
 * its own StoryDB helper and runs one query or change. It then closes the cursor and the database
 * before returning. Rows are mapped by column position: 0 is idstory, 1 is namestory and 2 is
 * image, following the CREATE TABLE order.
 */
package com.LanvoZa.instastorymaker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.LanvoZa.instastorymaker.Smartdata.Story;

import java.util.ArrayList;

public class StoryModify {
    private StoryDB storyDB;

    public StoryModify(Context context) {
        storyDB = new StoryDB(context);
    }

    public ArrayList<Story> getAllStory() {
        ArrayList<Story> storys = new ArrayList<Story>();
        SQLiteDatabase db = storyDB.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + StoryDB.TABLE_NAME, null);
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                Story story = new Story();
                story.setId(cursor.getInt(0));
                story.setName(cursor.getString(1));
                story.setImage(cursor.getString(2));
                storys.add(story);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return storys;
    }

    /**
     * Scans every row in Java rather than filtering in SQL. If several names match, the last one
     * wins; with no match, an empty Story is returned, not null.
     */
    public Story getStoryByName(String name) {
        Story story = new Story();
        SQLiteDatabase db = storyDB.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + StoryDB.TABLE_NAME, null);
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                if (cursor.getString(1).equals(name)) {
                    story.setId(cursor.getInt(0));
                    story.setName(cursor.getString(1));
                    story.setImage(cursor.getString(2));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return story;
    }

    public void addStory(Story story) {
        SQLiteDatabase db = storyDB.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("namestory", story.getName());
        cv.put("image", story.getImage());
        // The id is not written; SQLite assigns it through AUTOINCREMENT.
        db.insert(StoryDB.TABLE_NAME, null, cv);
        db.close();
    }

    public void updateStory(Story story) {
        SQLiteDatabase db = storyDB.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("namestory", story.getName());
        cv.put("image", story.getImage());

        // Matches on the id only, so the Story must carry the id of a row read earlier, such as
        // one from getAllStory.
        db.update(StoryDB.TABLE_NAME, cv, "idstory=?", new String[]{String.valueOf(story.getId())});
        db.close();
    }

    /**
     * Unlike getStoryByName, this filters in SQL and returns null when no row matches. It also
     * leaves the id unset and keeps the last of several matches.
     */
    public Story getStorybyName(String name) {
        SQLiteDatabase db = storyDB.getReadableDatabase();
        String query = "SELECT * FROM " + StoryDB.TABLE_NAME + " WHERE namestory =?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(name)});
        Story story = null;
        if (cursor.moveToFirst()) {
            while (cursor.isAfterLast() == false) {
                story = new Story();
                story.setName(cursor.getString(1));
                story.setImage(cursor.getString(2));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return story;
    }

    public void deleteStory(int id) {
        SQLiteDatabase db = storyDB.getWritableDatabase();
        db.execSQL("DELETE FROM " + StoryDB.TABLE_NAME + " WHERE idstory" + "='" + id + "'");
        db.close();
    }
}
