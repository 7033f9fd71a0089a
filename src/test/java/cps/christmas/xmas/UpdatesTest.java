package cps.christmas.xmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;

import cps.christmas.xmas.json.SPUlt;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class UpdatesTest extends AppTestBase {
    private static final String SETTINGS = "{\"status\":true,\"app\":{\"is_ads\":true,\"is_show\":true,"
            + "\"ads\":{\"url\":\"http://ads.example/x\",\"title\":\"Snow\",\"img\":\"http://ads.example/x.png\"},"
            + "\"keys\":{\"banner\":\"banner-key\",\"full\":\"full-key\"}}}";

    private void assertInternetErrorShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.internetErrorDlgTitle),
                shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void categoryUpdateInsertsServedCategoriesAndListsThem() {
        catAnswer = "{\"status\":true,\"data\":[{\"id\":2,\"name\":\"Carols\",\"desc\":\"Songs\"},"
                + "{\"id\":3,\"name\":\"Films\",\"desc\":\"Movies\"}]}";
        MainActivity activity = startApp();
        assertTrue(requests.contains("action=cat&id=1"));
        assertEquals(List.of("All", "Carols", "Films"), listed(activity));
        assertEquals("Update content success!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryUpdateSkipsAMalformedEntry() {
        catAnswer = "{\"status\":true,\"data\":[{\"id\":2,\"name\":\"Carols\",\"desc\":\"Songs\"},"
                + "{\"name\":\"No id\",\"desc\":\"\"},{\"id\":3,\"name\":\"Films\",\"desc\":\"Movies\"}]}";
        assertEquals(List.of("All", "Carols", "Films"), listed(startApp()));
    }

    @Test
    public void categoryUpdateWithStatusFalseInsertsNothing() {
        catAnswer = "{\"status\":false,\"data\":[{\"id\":2,\"name\":\"Carols\",\"desc\":\"Songs\"}]}";
        assertEquals(List.of("All"), listed(startApp()));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheProgressDialogCancelsTheCategoryUpdate() {
        catAnswer = "{\"status\":true,\"data\":[{\"id\":2,\"name\":\"Carols\",\"desc\":\"Songs\"}]}";
        List<Runnable> pending = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        MainActivity activity = startApp();
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pending.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertEquals(List.of("All"), listed(activity));
    }

    @Test
    public void settingsUpdateStoresEveryServedValue() {
        appAnswer = SETTINGS;
        startApp();
        assertTrue(requests.contains("package=cps.christmas.xmas"));
        SPUlt sp = new SPUlt(app);
        assertTrue(sp.getAds());
        assertTrue(sp.getFullShow());
        assertEquals("http://ads.example/x", sp.getAdsUrl());
        assertEquals("Snow", sp.getAdsTitle());
        assertEquals("http://ads.example/x.png", sp.getAdsImg());
        assertEquals("banner-key", sp.getBanner());
        assertEquals("full-key", sp.getFull());
    }

    @Test
    public void settingsAnswerLackingAKeyStoresNothing() {
        appAnswer = SETTINGS.replace(",\"full\":\"full-key\"", "");
        startApp();
        SPUlt sp = new SPUlt(app);
        assertFalse(sp.getAds());
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", sp.getBanner());
    }

    @Test
    public void offlineShowsTheDialogAndSendsNoRequest() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        startApp();
        assertInternetErrorShown();
        assertTrue(requests.isEmpty());
    }

    @Test
    public void noAnswerShowsTheSettingsErrorDialog() {
        stopServer();
        startApp();
        assertInternetErrorShown();
    }
}
