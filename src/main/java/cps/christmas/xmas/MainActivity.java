package cps.christmas.xmas;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cps.christmas.xmas.json.CategoriesUpdateClass;
import cps.christmas.xmas.json.SPUlt;
import cps.christmas.xmas.json.UpdateClass;
import cps.christmas.xmas.json.Utils;

/**
 * Launcher: installs the prebuilt database on the first launch, lists the stored categories and
 * starts the settings and category updates.
 */
public class MainActivity extends Activity {
    // The category id that VideosDBHelper treats as "all".
    private static final long ALL_CATEGORIES_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (new SPUlt(this).isFirstLaunch()) {
            installDatabase();
        }
        initCategories();
        new UpdateClass(this).handleUpdates();
        new CategoriesUpdateClass(this, this, ALL_CATEGORIES_ID).handleUpdates();
    }

    private void installDatabase() {
        File file = new File(CategoriesDBHelper.DATABASE_PATH);
        file.getParentFile().mkdirs();
        try (InputStream is = getAssets().open("vid.sqlite");
             OutputStream os = new FileOutputStream(file)) {
            Utils.CopyStream(is, os);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void initCategories() {
        CategoriesDBHelper db = new CategoriesDBHelper(this).open();
        ListView list = findViewById(R.id.categoriesList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, db.getNames()));
        db.close();
    }
}
