/*
 * Wraps a private preferences file named temp holding a first-launch marker, ad settings and a
 * language value. Each setter writes one key with commit, which writes at once and returns whether
 * it succeeded. UpdateClass fills the ad keys from the server response, and each getter returns a
 * fixed default until a value has been stored.
 */
package cps.christmas.xmas.json;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUlt {
    SharedPreferences _settings;
    Context _context;

    public SPUlt(Context context) {
        this._context = context;
        _settings = _context.getSharedPreferences("temp", Context.MODE_PRIVATE);
    }

    /**
     * True only on the first call for this app's data: that call stores false, so every later
     * call, even after a restart, gets false.
     */
    public boolean isFirstLaunch() {
        boolean isFirst = _settings.getBoolean("isFirstLaunch", true);
        if (isFirst)
            _settings.edit().putBoolean("isFirstLaunch", false).commit();
        return isFirst;
    }

    /**
     * Defaults to false, so the ad flags read as off until UpdateClass has saved a response.
     */
    public boolean getAds() {
        return _settings.getBoolean("is_ads", false);
    }

    public boolean setAds(boolean set) {
        return _settings.edit().putBoolean("is_ads", set).commit();
    }
    public String getAdsUrl() {
        return _settings.getString("ads_url", "");
    }

    public boolean setAdsUrl(String set) {
        return _settings.edit().putString("ads_url", set).commit();
    }
    public String getAdsTitle() {
        return _settings.getString("ads_title", "");
    }

    public boolean setAdsTitle(String set) {
        return _settings.edit().putString("ads_title", set).commit();
    }
    public String getAdsImg() {
        return _settings.getString("ads_img", "");
    }

    public boolean setAdsImg(String set) {
        return _settings.edit().putString("ads_img", set).commit();
    }

    /**
     * This built-in default is returned until setBanner stores a value; getFull behaves the same
     * way with its own key.
     */
    public String getBanner() {
        return _settings.getString("banner", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    public boolean setBanner(String val) {
        return _settings.edit().putString("banner", val).commit();
    }
    public String getFull() {
        return _settings.getString("full", "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
    }

    public boolean setFull(String val) {
        return _settings.edit().putString("full", val).commit();
    }
    public boolean getFullShow() {
        return _settings.getBoolean("is_show", false);
    }

    public boolean setFullShow(boolean show) {
        return _settings.edit().putBoolean("is_show", show).commit();
    }
    public String getLanguage() {
        return _settings.getString("language", "vi");
    }

    public boolean setLanguage(String language) {
        return _settings.edit().putString("language", language).commit();
    }

}
