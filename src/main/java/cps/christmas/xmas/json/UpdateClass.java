/*
 * Fetches this app's settings from the site, keyed by package name, and saves the ad flags, ad
 * details and key strings into SPUlt. handleUpdates checks connectivity and either shows an
 * offline dialog or starts CheckUpdates. doInBackground downloads the response and unwraps it into
 * the outer fields json, jsresult and jsonResultNull. onPostExecute reads them on the UI thread
 * and writes the preferences. A progress dialog is shown for the whole run and the back key
 * cancels it.
 */
package cps.christmas.xmas.json;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;

import cps.christmas.xmas.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateClass {
    Cursor c;
    boolean status = false;
    int lastPlace;
    public Context context;
    JSONObject jsresult = null;
    JSONObject json;
    String siteUrl;
    String plImageDir;
    String updatesUrl;
    /**
     * Becomes the text "true" when the response is null, has status false, lacks an app object or
     * fails to parse; settings are saved only while it is still empty.
     */
    String jsonResultNull = "";
    private ConnectionDetector cd;
    Boolean isSDPresent = (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED));

    public UpdateClass(Context cntx) {
        context = cntx;
        siteUrl = context.getResources().getString(R.string.siteUrl);
        // Example: a package named a.b gives siteUrl followed by ?package=a.b.
        updatesUrl = siteUrl+"?package="+context.getPackageName();

    }
    public void handleUpdates() {
        cd = new ConnectionDetector(context);
        // The offline dialog's button does nothing beyond closing it, and no request is sent.
        if (!cd.isConnectingToInternet()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.internetErrorDlgTitle));
            builder.setMessage(context.getResources().getString(R.string.internetErrorDlgMessage));
            builder.setNeutralButton(context.getResources().getString(R.string.internetErrorDlgOkBtn), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } else {
            new CheckUpdates().execute(updatesUrl);
        }
    }
    private class CheckUpdates extends AsyncTask<String, Void, Void> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPostExecute(Void result) {

            // Close the progressdialog
            mProgressDialog.dismiss();

            // Three outcomes: parsed data is saved, a null response shows the internet-error
            // dialog, and a status false or bad body is dropped with no message.
            if (!isCancelled()) {
                if (json != null) {
                    if (!jsonResultNull.equals("true")) {
                        // The app object must hold booleans is_ads and is_show, an ads object with
                        // url, title and img, and a keys object with banner and full. All seven
                        // values are read before any setter runs. A missing key such as ads.img
                        // throws before anything is saved, so the stored settings stay as they
                        // were.
                        try {
                            SPUlt sp = new SPUlt(context);
                            Log.d("thonvy", "get json completed");
                            boolean is_ads = jsresult.getBoolean("is_ads");
                            boolean is_show = jsresult.getBoolean("is_show");
                            String ads_url = jsresult.getJSONObject("ads").getString("url");
                            String ads_title = jsresult.getJSONObject("ads").getString("title");
                            String ads_img = jsresult.getJSONObject("ads").getString("img");
                            String banner = jsresult.getJSONObject("keys").getString("banner");
                            String full = jsresult.getJSONObject("keys").getString("full");
                            // Each setter commits on its own, so a failed commit partway leaves
                            // the earlier keys written.
                            sp.setAds(is_ads);
                            sp.setFullShow(is_show);
                            sp.setAdsImg(ads_img);
                            sp.setAdsTitle(ads_title);
                            sp.setAdsUrl(ads_url);
                            sp.setBanner(banner);
                            sp.setFull(full);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getResources().getString(R.string.internetErrorDlgTitle));
                    builder.setMessage(context.getResources().getString(R.string.internetErrorDlgMessage));
                    builder.setNeutralButton(context.getResources().getString(R.string.internetErrorDlgOkBtn), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = ProgressDialog.show(context,
                    context.getResources().getString(R.string.checkUpdatesDlgTitle),
                    context.getResources().getString(R.string.checkUpdatesDlgMessage));
            // Releasing back cancels the task with interruption, so onCancelled runs in place of
            // onPostExecute and nothing is saved.
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        cancel(true);
                        mProgressDialog.dismiss();
                    }
                    return false;
                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {
            JSONParser jsonParser = new JSONParser();
            // When json comes back null, jsonResultNull is marked below and onPostExecute later
            // shows the internet-error dialog.
            json = jsonParser.getJSONFromUrl(params[0]);
            try {
                if (json != null) {
                    status = json.getBoolean("status");
                    if (status) {
                        jsresult = json.getJSONObject("app");

                    } else {
                        jsonResultNull = "true";
                    }
                } else {
                    jsonResultNull = "true";
                }
            } catch (JSONException e1) {
                jsonResultNull = "true";
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            mProgressDialog.dismiss();
        }
    }
}
