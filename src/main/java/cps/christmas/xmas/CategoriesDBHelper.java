package cps.christmas.xmas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates the "categories" table in the same prebuilt database file as VideosDBHelper;
 * open() must be called before any query and close() after.
 */
public class CategoriesDBHelper {
    // The file that VideosDBHelper.open() reads, installed by MainActivity on the first launch.
    static final String DATABASE_PATH = "/data/data/cps.christmas.xmas/databases/vid.sqlite";
    private static final String DATABASE_TABLE = "categories";
    private static final String KEY_ID = "_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESC = "desc";
    private SQLiteDatabase database;

    private Context context;

    public CategoriesDBHelper(Context context) {
        this.context = context;
    }

    public CategoriesDBHelper open() {
        this.database =
                SQLiteDatabase.openDatabase(DATABASE_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        return this;
    }

    public void close() {
        this.database.close();
    }

    /**
     * Returns every category name in _id order; an empty list when the table is empty.
     */
    public List<String> getNames() {
        Cursor c = database.query(DATABASE_TABLE, new String[]{KEY_NAME}, null, null, null, null, KEY_ID);
        List<String> names = new ArrayList<>();
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        return names;
    }

    /**
     * The caller supplies the _id; an existing id makes insert return -1, so the result is false.
     */
    public boolean insertCategory(long id, String name, String desc) {
        ContentValues val = new ContentValues();
        val.put(KEY_ID, id);
        val.put(KEY_NAME, name);
        val.put(KEY_DESC, desc);
        return database.insert(DATABASE_TABLE, null, val) > 0;
    }
}
