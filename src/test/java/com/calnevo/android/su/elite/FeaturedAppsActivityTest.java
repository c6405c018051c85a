package com.calnevo.android.su.elite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FeaturedAppsActivityTest {
    /** Installs another app, with a launcher activity packageName/.Main when launcher is set. */
    static void install(String packageName, int versionCode, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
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
        screen.getListView().performItemClick(null, position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    private FeaturedAppsActivity open() {
        return Robolectric.setupActivity(FeaturedAppsActivity.class);
    }

    @Test
    public void listsTopAppsWithTheirStatus() {
        install("com.bigtincan.android.adfree", 1, false);
        assertEquals(Arrays.asList("AdFree: installed", "DroCap: get it",
                "ROM Manager: get ROM Manager Premium"), Start.rows(open()).subList(0, 3));
    }

    @Test
    public void tapOpensStorePageOrLaunchesApp() {
        assertEquals("market://details?id=com.drocap.android", tap(1).getDataString());
        assertEquals("market://details?id=com.koushikdutta.rommanager.license",
                tap(2).getDataString());
        install("com.bigtincan.android.adfree", 1, true);
        assertEquals(new ComponentName("com.bigtincan.android.adfree",
                "com.bigtincan.android.adfree.Main"), tap(0).getComponent());
    }
}
