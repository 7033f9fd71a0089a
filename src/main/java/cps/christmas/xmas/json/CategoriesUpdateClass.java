/*
 * Downloads the categories for one id from the site, stores each through CategoriesDBHelper and
 * asks MainActivity to reload its categories. handleUpdates checks connectivity and, when offline,
 * only shows an error dialog; otherwise it starts CheckUpdates with the URL built in the
 * constructor. The worker thread writes json, jsresult and jsonResultNull on the outer object, and
 * onPostExecute reads them on the UI thread once the download ends. A progress dialog covers the
 * whole run and the back key cancels it.
 */
package cps.christmas.xmas.json;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cps.christmas.xmas.CategoriesDBHelper;
import cps.christmas.xmas.MainActivity;
import cps.christmas.xmas.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesUpdateClass {
    public MainActivity mMainActivity = null;

    Cursor c;
    long _aid = 0;
    boolean status = false;
    int lastPlace;
    public Context context;
    JSONArray jsresult = null;
    JSONObject json;
    String siteUrl;
    String plImageDir;
    String updatesUrl;
    /**
     * Set to the text "true" by doInBackground when the response is null, reports status false or
     * cannot be parsed; while it stays empty, jsresult holds the data array.
     */
    String jsonResultNull = "";
    private ConnectionDetector cd;
    Boolean isSDPresent = (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED));

    public CategoriesUpdateClass(Context cntx,MainActivity mainActivity, long aid) {
        context = cntx;
        mMainActivity = mainActivity;
        _aid = aid;
        siteUrl = context.getResources().getString(R.string.siteUrl);
        // Example: an id of 7 gives siteUrl followed by ?action=cat&id=7.
        updatesUrl = siteUrl+"?action=cat&id="+aid;

    }
    public void handleUpdates() {
        cd = new ConnectionDetector(context);
        // The offline dialog's button handler is empty, so pressing it only closes the dialog and
        // no download starts.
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

            // Opened before the cancel check and closed at the end whichever branch runs.
            CategoriesDBHelper db = new CategoriesDBHelper(context);
            db.open();
            if (!isCancelled()) {
                if (json != null) {
                    if (!jsonResultNull.equals("true")) {
                        Log.d("thonvy", "get json completed");
                        // Each element needs id, name and desc. An element missing any of them
                        // throws, is logged and skipped, and the others are still inserted. Here c
                        // is a local JSON object, not the Cursor field.
                        for (int i = 0; i < jsresult.length(); i++) {
                            try {
                                JSONObject c = jsresult.getJSONObject(i);
                                long id = c.getLong("id");
                                String title = c.getString("name");
                                String desc = c.getString("desc");
                                db.insertCategory(id, title, desc);
                        } catch (JSONException e)

                        {
                        e.printStackTrace();

                        }
                        }

                        mProgressDialog.dismiss();
                        // The reload and toast happen only on this path, after every element has
                        // been tried.
                        mMainActivity.initCategories();
                        Toast.makeText(context, "Update content success!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Status false, a missing data array or a parse error lands here: the
                        // dialog closes with no message.
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                    }

                } else {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                }
            }
            db.close();
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = ProgressDialog.show(context,
                    context.getResources().getString(R.string.checkUpdatesDlgTitle),
                    context.getResources().getString(R.string.checkUpdatesDlgMessage));
            // Releasing back cancels the task with interruption, so onCancelled runs instead of
            // the store-and-reload path. Returning false leaves the key to the dialog's default
            // handling as well.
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
            json = jsonParser.getJSONFromUrl(params[0]);

            try {
                if (json != null) {
                    status = json.getBoolean("status");
                    if (status) {
                        jsresult = json.getJSONArray("data");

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
        /**
         * Returns false instead of throwing when no activity can handle the intent.
         */
        public boolean MyStartActivity(Intent aIntent) {
            try
            {
                mMainActivity.startActivity(aIntent);
                return true;
            }
            catch (ActivityNotFoundException e)
            {
                return false;
            }
        }
    }
}
