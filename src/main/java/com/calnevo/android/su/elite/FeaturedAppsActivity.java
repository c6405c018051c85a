/*
 * Shows a list of featured apps read from a bundled JSON resource, marks each as installed or not,
 * and on a tap opens its market page or launches it. onCreate reads and parses the raw JSON.
 * processApps turns each entry into a FeaturedApp, checking the package manager and external
 * storage for installed state, and FeaturedAppsAdapter renders that state as status text. onCreate
 * also starts a license check, whose allow callback sets mLicensed, and runs HideMe in the
 * background, which disables this package's Home component once the main package is new enough and
 * shows a toast when it does so.
 */
package com.calnevo.android.su.elite;

import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedAppsActivity extends ListActivity {
    private static final String TAG = "Elite";
    /**
     * Set only by the license callback's allow method, so it stays false until the check allows
     * access.
     */
    private boolean mLicensed = false;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_apps);

        try {
            InputStream is = getResources().openRawResource(R.raw.topapps);
            // The buffer is sized by available(), and the loop below reads into it until read
            // returns -1.
            final byte[] buffer = new byte[is.available()];
            while (is.read(buffer) != -1);
            is.close();
            // Decodes the bytes with the platform default charset.
            final String jsonString = new String(buffer);
            JSONArray jsonArray = new JSONArray(jsonString);
            // The adapter is set only if reading and parsing both succeed; after an IOException or
            // JSONException the list gets no adapter.
            setListAdapter(new FeaturedAppsAdapter(FeaturedAppsActivity.this,
                    processApps(jsonArray)));
        } catch (IOException e) {
        } catch (JSONException e) {
        }

        // The license check answers asynchronously, and its result reaches this activity only
        // through MyLicenseCheckerCallback.
        LicenseChecker checker = new LicenseChecker(FeaturedAppsActivity.this);
        checker.checkAccess(new MyLicenseCheckerCallback());

        // Runs the hide check off the main thread because it queries and changes component state
        // through the package manager.
        new HideMe().execute();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        FeaturedApp app = (FeaturedApp) l.getAdapter().getItem(position);
        // An empty paidTitle marks a free app: a missing free app opens the market page for
        // packageName, and a paid app without a detected license opens the page for paidPackage.
        if (app.paidTitle.equals("") && !app.installed) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + app.packageName));
            startActivity(intent);
        } else if (!app.paidTitle.equals("") && !app.paidInstalled) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + app.paidPackage));
            startActivity(intent);
        } else if (app.paidTitle.equals("") && app.installed ||
                !app.paidTitle.equals("") && app.paidInstalled) {
            // Paid apps also launch through packageName, not paidPackage; with no launch intent
            // for that package, the tap does nothing.
            Intent intent = getPackageManager().getLaunchIntentForPackage(app.packageName);
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    public void goHome(View v) {
        // With CLEAR_TOP the main app's launch activity comes to front and activities above it are
        // cleared; if no launch intent exists, this activity just closes.
        Intent intent = getPackageManager().getLaunchIntentForPackage(
                "com.calnevo.android.su");
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * Builds one FeaturedApp per JSON entry, in array order. icon_index picks a drawable from
     * R.array.icons, and absent string keys come back from optString as empty strings, which is
     * why paid apps are detected with equals("").
     */
    private List<FeaturedApp> processApps(JSONArray jsonArray) {
        final PackageManager pm = getPackageManager();
        List<FeaturedApp> apps = new ArrayList<FeaturedApp>();
        TypedArray icons = getResources().obtainTypedArray(R.array.icons);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            FeaturedApp app = new FeaturedApp();
            app.icon = icons.getDrawable(jsonObject.optInt("icon_index"));
            app.name = jsonObject.optString("name");
            app.packageName = jsonObject.optString("package");
            app.paidTitle = jsonObject.optString("paid_title");
            app.paidPackage = jsonObject.optString("paid_package");
            try {
                // Only whether this lookup throws NameNotFoundException decides the installed
                // flag.
                pm.getApplicationInfo(app.packageName, 0);
                app.installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                app.installed = false;
            }
            if (!app.paidTitle.equals("")) {
                JSONArray licenseArray = jsonObject.optJSONArray("licenses");
                // Entries are checked in order, and the scan stops at the first one found. A
                // "package" entry counts when that package is installed, and a "file" entry counts
                // when its path exists under the external storage root. Other types are skipped.
                // For entries [package a, file b] with a absent and b present, paidInstalled ends
                // true.
                for (int k=0; k < licenseArray.length(); k++) {
                    JSONObject licenseObject = licenseArray.optJSONObject(k);
                    String type = licenseObject.optString("type");
                    if (type.equals("package")) {
                        try {
                            pm.getApplicationInfo(licenseObject.optString("path"), 0);
                            app.paidInstalled = true;
                            break;
                        } catch (PackageManager.NameNotFoundException e) {
                            app.paidInstalled = false;
                        }
                    } else if (type.equals("file")) {
                        File path = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath(), licenseObject.optString("path"));
                        if (path.exists()) {
                            app.paidInstalled = true;
                            break;
                        } else {
                            app.paidInstalled = false;
                        }
                    }
                }
            }
            apps.add(app);
        }
        // Frees the TypedArray once every icon has been fetched; it must not be used after this.
        icons.recycle();

        return apps;
    }

    /**
     * Filled by processApps; paidInstalled is set only when paidTitle is non-empty.
     */
    private class FeaturedApp {
        public Drawable icon;
        public String name;
        public String packageName;
        public String paidTitle;
        public String paidPackage;
        public boolean installed;
        public boolean paidInstalled;
    }

    private class FeaturedAppsAdapter extends ArrayAdapter<FeaturedApp> {
        private LayoutInflater mInflater;

        public FeaturedAppsAdapter(Context context, List<FeaturedApp> apps) {
            // Passes 0 as the layout resource because getView inflates featured_app_item itself.
            super(context, 0, apps);
            mInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; icon, name and status are all set below, so nothing stale
            // survives reuse.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.featured_app_item, parent, false);
            }

            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
            TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);
            FeaturedApp app = getItem(position);

            icon.setImageDrawable(app.icon);
            text1.setText(app.name);
            // Mirrors the click handler's split: a free app shows installed or get_it, and a paid
            // app shows installed or get_paid formatted with paidTitle.
            if (app.paidTitle.equals("")) {
                if (app.installed)
                    text2.setText(getString(R.string.installed));
                else
                    text2.setText(getString(R.string.get_it));
            } else {
                if (app.paidInstalled)
                    text2.setText(getString(R.string.installed));
                else
                    text2.setText(getString(R.string.get_paid, app.paidTitle));
            }

            return convertView;
        }
    }

    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        /**
         * Denial and application errors leave mLicensed unchanged.
         */
        public void allow() {
            mLicensed = true;
        }

        public void dontAllow() {

        }

        public void applicationError(ApplicationErrorCode errorCode) {

        }
    }

    private class HideMe extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // Returns true only when the Home component was enabled, or in its default state, and
            // this call disabled it.
            boolean active = false;
            PackageManager pm = getPackageManager();
            ComponentName hide = new ComponentName("com.calnevo.android.su.elite",
                    "com.calnevo.android.su.elite.Home");
            // A component already disabled gives false, so the toast appears only on the run that
            // hides it.
            int hideState = pm.getComponentEnabledSetting(hide);
            if (hideState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ||
                    hideState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                try {
                    PackageInfo pi = pm.getPackageInfo("com.calnevo.android.su",
                            0);
                    // Hiding happens only when the installed com.calnevo.android.su has a
                    // versionCode above 29; at 29 or below the launcher entry stays.
                    if (pi.versionCode > 29) {
                        active = true;
                    }
                    if (active) {
                        // DONT_KILL_APP keeps this process running while its own component is
                        // disabled, so onPostExecute can still show the toast.
                        pm.setComponentEnabledSetting(hide,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);
                        return true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // With the main package not installed, nothing is hidden.
                    return false;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread, where showing a Toast is allowed.
            if (result) {
                Toast.makeText(FeaturedAppsActivity.this, R.string.hide_message,
                    Toast.LENGTH_SHORT).show();
            }
        }
    }
}
