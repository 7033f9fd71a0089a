/*
 * Reads and updates the video rows of an existing SQLite file, the same path CategoriesDBHelper
 * exposes, and turns rows into VideosEntity objects. Callers must call open before any other
 * method and close afterwards, since every method uses the single handle open sets. Each query
 * method runs its query and returns null when no rows come back. Otherwise it hands the cursor to
 * cursorConvert, which builds the list and closes the cursor. Favourites are the fav column set to
 * 1 or 0 by plain updates keyed on _id.
 */
package cps.christmas.xmas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class VideosDBHelper {
    private static final String DATABASE_TABLE = "videos";
    private static final String KEY_ID = "_id";
    private static final String KEY_CID = "cid";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESC = "desc";
    private static final String KEY_CODEVIDEO= "codevideo";
    private static final String KEY_FAV = "fav";
    private static final String KEY_VIEWNO = "viewno";
    /**
     * Column list passed to every query; cursorConvert looks columns up by name, so the order here
     * does not matter.
     */
    private String[] fields = {KEY_ID, KEY_CID, KEY_NAME,KEY_DESC, KEY_CODEVIDEO, KEY_FAV, KEY_VIEWNO};
    /**
     * Null until open runs; every query and update goes through it.
     */
    private SQLiteDatabase database;

    private Context context;

    public VideosDBHelper(Context context) {
        this.context = context;
    }

    /**
     * Opens the file at its fixed app-private path with OPEN_READWRITE (no create), so the
     * file must already exist there or opening throws.
     */
    public VideosDBHelper open() {
        this.database =
                SQLiteDatabase.openDatabase(CategoriesDBHelper.DATABASE_PATH,null,  SQLiteDatabase.OPEN_READWRITE);
        return this;
    }

    public void close() {
        this.database.close();
    }

    /**
     * Returns every video row, with no ORDER BY, or null rather than an empty list when the table
     * is empty; on success cursorConvert closes the cursor.
     */
    public List<VideosEntity> getAll() {

        Cursor c = database.query(DATABASE_TABLE, fields, null, null, null, null, null);

        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            return cursorConvert(c);
        } else {
            if (c != null) c.close();
            return null;
        }
    }

    /**
     * Newest rows first by descending _id, capped at 100 by the limit argument; null when the
     * table is empty.
     */
    public List<VideosEntity> getNewVideo() {

        Cursor c = database.query(DATABASE_TABLE, fields, null, null, null, null, KEY_ID+" DESC", "100");

        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            return cursorConvert(c);
        } else {
            if (c != null) c.close();
            return null;
        }
    }

    public List<VideosEntity> getVideosByCatId(long cid) {
        Cursor c;

        // Category id 1 is not filtered: it yields the same newest-100 list as getNewVideo. Any
        // other id returns all rows with that cid, newest first, with no cap; for example cid 5
        // becomes the selection cid=5.
        if (cid != 1) {
            c = database.query(DATABASE_TABLE, fields, KEY_CID+"="+cid, null, null, null, KEY_ID+" DESC", null);
        }
        else {
            c = database.query(DATABASE_TABLE, fields, null, null, null, null, KEY_ID+" DESC", "100");
        }

        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            return cursorConvert(c);
        } else {
            if (c != null) c.close();
            return null;
        }
    }

    public List<VideosEntity> getVideosFav() {
        Cursor c;


        // Only rows whose fav equals 1 count; removeFav and cleanFav write 0.
        c = database.query(DATABASE_TABLE, fields, KEY_FAV+"= 1", null, null, null, KEY_ID+" DESC", null);


        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            return cursorConvert(c);
        } else {
            if (c != null) c.close();
            return null;
        }
    }

    /**
     * Returns true only if a row with that _id existed, since update reports how many rows it
     * changed.
     */
    public boolean addFav(long index) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_FAV, 1);
        return database.update(DATABASE_TABLE, cv, KEY_ID+" = " + index, null) > 0;
    }

    public boolean removeFav(long index) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_FAV, 0);
        return database.update(DATABASE_TABLE, cv, KEY_ID+" = " + index, null) > 0;
    }

    /**
     * Clears the flag on every row at once; returns false only when the table has no rows.
     */
    public boolean cleanFav() {
        ContentValues cv = new ContentValues();
        cv.put(KEY_FAV, 0);
        return database.update(DATABASE_TABLE, cv, null,null) > 0;
    }

    /**
     * Returns the largest _id, or -1 when the table is empty; the value is read with getInt and
     * then widened to long.
     */
    public long lastId() {

        Cursor cursor = database.rawQuery("SELECT "+KEY_ID+" FROM "+DATABASE_TABLE+" ORDER BY "+KEY_ID+" DESC LIMIT 1", null);
        if (cursor .getCount() == 0) {
            cursor.close();
            return -1;
        }

        cursor.moveToFirst();
        long id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
        cursor.close();
        return id;
    }

    /**
     * Stores the caller's id with fav and viewno both 0. insert returns the new row id, or -1 on
     * failure, so true means a positive row id.
     */
    public boolean insertVideo(long id, long cid, String name, String desc, String codevideo) {


        ContentValues val = new ContentValues();
        val.put(KEY_ID, id);
        val.put(KEY_CID, cid);
        val.put(KEY_NAME, name);
        val.put(KEY_DESC, desc);
        val.put(KEY_CODEVIDEO, codevideo);
        val.put(KEY_FAV, 0);
        val.put(KEY_VIEWNO, 0);
        return database.insert(DATABASE_TABLE, null, val) > 0;
    }

    /**
     * Builds one entity per row, starting from the first row whatever the cursor position, then
     * closes the cursor; column indexes are looked up once, before the loop.
     */
    private List<VideosEntity> cursorConvert(Cursor c) {
        int _id = c.getColumnIndex(KEY_ID);
        int _cid = c.getColumnIndex(KEY_CID);
        int _name = c.getColumnIndex(KEY_NAME);
        int _desc  = c.getColumnIndex(KEY_DESC);
        int _codevideo   = c.getColumnIndex(KEY_CODEVIDEO);
        int _fav    = c.getColumnIndex(KEY_FAV);
        int _viewno    = c.getColumnIndex(KEY_VIEWNO);
        List<VideosEntity> myList = new ArrayList<>();
        c.moveToFirst();

        while (!c.isAfterLast()) {
            int id = c.getInt(_id);
            int cid = c.getInt(_cid);
            String name = c.getString(_name);
            String desc = c.getString(_desc);
            String codevideo = c.getString(_codevideo);
            int fav = c.getInt(_fav);
            int viewno = c.getInt(_viewno);
            myList.add(new VideosEntity(id, cid, name,desc, codevideo,fav,viewno));
            c.moveToNext();
        }
        c.close();
        return myList;
    }
}
