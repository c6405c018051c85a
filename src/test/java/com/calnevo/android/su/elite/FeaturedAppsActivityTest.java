/*
 * Robolectric tests of FeaturedAppsActivity's list. Each row's status follows whether a package or
 * a licence file is present, and a tap opens a market page or launches the app. goHome opens the
 * main app or finishes, and a main app of version 30 hides this app's launcher entry. install adds
 * packages to Robolectric's package manager, and open() builds a fresh screen, so installs must
 * come before open. Rows are read through Start.rows as "name: status".
 */
package com.calnevo.android.su.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeaturedAppsActivityTest {
    /** Installs another app, with a launcher activity packageName/.Main when launcher is set. */
    static void install(String packageName, int versionCode, boolean launcher) {
        // Only packageName, versionCode and applicationInfo are filled; the version test sets
        // versionCode to 29 and then 30.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // Without a launcher activity the package still shows as installed, but it has nothing to
        // start; tap(0) needs one to yield a component.
        if (launcher) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    /** Taps row position and returns the intent the tap starts. */
    private Intent tap(int position) {
        FeaturedAppsActivity screen = open();
        // No row view is passed, and position is used as both position and id.
        screen.getListView().performItemClick(null, position, position);
        // getNextStartedActivity gives null if the tap started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    private FeaturedAppsActivity open() {
        // HideMe's background work runs at once, so its result is there when the screen is.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setupActivity creates, starts and resumes the screen, so its list adapter is filled by
        // the time it returns.
        return Robolectric.setupActivity(FeaturedAppsActivity.class);
    }

    @Test
    public void listsTopAppsWithTheirStatus() {
        // Only the first of the top three packages is present, so the other two rows show their
        // get-it text.
        install("com.bigtincan.android.adfree", 1, false);
        assertEquals(Arrays.asList("AdFree: installed", "DroCap: get it",
                "ROM Manager: get ROM Manager Premium"), Start.rows(open()).subList(0, 3));
    }

    @Test
    public void tapOpensStorePageOrLaunchesApp() {
        // Rows that are not installed open a market details page keyed by a package id; row 2's id
        // is a ".license" package rather than the app itself.
        assertEquals("market://details?id=com.drocap.android", tap(1).getDataString());
        assertEquals("market://details?id=com.koushikdutta.rommanager.license",
                tap(2).getDataString());
        // tap builds a new screen each time, so this install is seen by the next tap, which now
        // launches the row's Main activity.
        install("com.bigtincan.android.adfree", 1, true);
        assertEquals(new ComponentName("com.bigtincan.android.adfree",
                "com.bigtincan.android.adfree.Main"), tap(0).getComponent());
    }

    @Test
    public void paidAppIsInstalledByTheFirstLicenceFound() throws Exception {
        // Licence files are looked up under the external storage root.
        File root = Environment.getExternalStorageDirectory();
        // SetCPU's only licence is this file; Titanium Backup's file licence comes before a
        // package licence that is not installed.
        for (String path : new String[] {"setcpu/license.key", "TitaniumBackup/license.txt"}) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            // createNewFile returns false if the file already exists, so this also fails if a file
            // is left over from elsewhere.
            assertTrue(file.createNewFile());
        }
        // subList(5, 8) takes rows 5, 6 and 7; the middle one has no licence file and stays "get
        // it".
        assertEquals(Arrays.asList("SetCPU: installed", "ShootMe: get it",
                "Titanium Backup: installed"), Start.rows(open()).subList(5, 8));
    }

    @Test
    public void homeOpensTheMainAppOrCloses() {
        FeaturedAppsActivity screen = open();
        // With no main app installed there is nothing to open, so goHome finishes the screen.
        screen.goHome(null);
        assertTrue(screen.isFinishing());

        install("com.calnevo.android.su", 1, true);
        screen = open();
        screen.goHome(null);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.calnevo.android.su", home.getComponent().getPackageName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, so no other flag may be added.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    @Test
    public void hidesTheLauncherEntryFromMainAppVersion30() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName home = new ComponentName("com.calnevo.android.su.elite",
                "com.calnevo.android.su.elite.Home");
        // At version 29 the Home component keeps its default state and no toast appears; at 30 it
        // is disabled and hide_message is shown.
        install("com.calnevo.android.su", 29, false);
        open();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                pm.getComponentEnabledSetting(home));
        assertEquals(0, ShadowToast.shownToastCount());

        install("com.calnevo.android.su", 30, false);
        FeaturedAppsActivity screen = open();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(home));
        assertEquals(screen.getString(R.string.hide_message), ShadowToast.getTextOfLatestToast());
    }
}
