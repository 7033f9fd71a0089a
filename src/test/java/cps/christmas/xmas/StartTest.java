package cps.christmas.xmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import cps.christmas.xmas.json.SPUlt;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void firstLaunchInstallsTheDatabaseAndListsItsCategories() {
        new File(CategoriesDBHelper.DATABASE_PATH).delete();
        MainActivity activity = startApp();
        assertTrue(new File(CategoriesDBHelper.DATABASE_PATH).exists());
        assertEquals(List.of("All"), listed(activity));
    }

    @Test
    public void laterLaunchKeepsTheInstalledDatabase() {
        startApp();
        CategoriesDBHelper db = new CategoriesDBHelper(app).open();
        assertTrue(db.insertCategory(5, "Carols", "Songs"));
        assertFalse(db.insertCategory(5, "Again", "Same id"));
        db.close();
        assertEquals(List.of("All", "Carols"), listed(startApp()));
    }

    @Test
    public void settingsHaveDefaultsAndFirstLaunchIsTrueOnce() {
        SPUlt sp = new SPUlt(app);
        assertTrue(sp.isFirstLaunch());
        assertFalse(sp.isFirstLaunch());
        assertFalse(sp.getAds());
        assertEquals("vi", sp.getLanguage());
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", sp.getBanner());
        assertTrue(sp.setLanguage("en"));
        assertEquals("en", new SPUlt(app).getLanguage());
    }

    @Test
    public void videosAreInsertedAndQueriedByCategory() {
        startApp();
        VideosDBHelper db = new VideosDBHelper(app).open();
        assertEquals(-1, db.lastId());
        assertNull(db.getAll());
        for (int id = 1; id <= 101; id++) {
            assertTrue(db.insertVideo(id, id == 101 ? 2 : 3, "Video " + id, "", "code" + id));
        }
        assertFalse(db.insertVideo(5, 3, "Duplicate", "", "code"));
        assertEquals(101, db.lastId());
        assertEquals(101, db.getAll().size());
        assertEquals(100, db.getNewVideo().size());
        List<VideosEntity> all = db.getVideosByCatId(1);
        assertEquals(100, all.size());
        assertEquals(101, all.get(0).getId());
        List<VideosEntity> second = db.getVideosByCatId(2);
        assertEquals(1, second.size());
        assertEquals("code101", second.get(0).getCodevideo());
        assertEquals(100, db.getVideosByCatId(3).size());
        db.close();
    }

    @Test
    public void favouritesAreAddedRemovedAndCleaned() {
        startApp();
        VideosDBHelper db = new VideosDBHelper(app).open();
        for (int id = 1; id <= 3; id++) db.insertVideo(id, 2, "Video " + id, "", "code" + id);
        assertNull(db.getVideosFav());
        assertTrue(db.addFav(1));
        assertTrue(db.addFav(3));
        assertFalse(db.addFav(99));
        assertEquals(2, db.getVideosFav().size());
        assertTrue(db.removeFav(3));
        assertEquals(1, db.getVideosFav().get(0).getId());
        assertTrue(db.cleanFav());
        assertNull(db.getVideosFav());
        db.close();
    }
}
