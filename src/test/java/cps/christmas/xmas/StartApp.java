package cps.christmas.xmas;

import cps.christmas.xmas.json.SPUlt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, with Robolectric as the host: launches MainActivity against the server at siteUrl
 * (the stand-in, java stubs/SiteServer.java), runs its updates to the end and prints what the
 * screen shows and what SPUlt holds. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = AppTestBase.startApp();
        System.out.println("Categories on screen: " + AppTestBase.listed(activity));
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        SPUlt sp = new SPUlt(RuntimeEnvironment.getApplication());
        System.out.println("Settings: is_ads=" + sp.getAds() + " is_show=" + sp.getFullShow()
                + " ads.url=" + sp.getAdsUrl() + " ads.title=" + sp.getAdsTitle() + " ads.img=" + sp.getAdsImg()
                + " banner=" + sp.getBanner() + " full=" + sp.getFull() + " language=" + sp.getLanguage());
    }
}
