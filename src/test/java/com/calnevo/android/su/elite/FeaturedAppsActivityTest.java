package com.calnevo.android.su.elite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeaturedAppsActivityTest {
    static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private FeaturedAppsActivity open() {
        return Robolectric.setupActivity(FeaturedAppsActivity.class);
    }

    @Test
    public void listsTopAppsWithTheirStatus() {
        install("com.bigtincan.android.adfree", 1);
        assertEquals(Arrays.asList("AdFree: installed", "DroCap: get it",
                "ROM Manager: get ROM Manager Premium"), Start.rows(open()).subList(0, 3));
    }
}
