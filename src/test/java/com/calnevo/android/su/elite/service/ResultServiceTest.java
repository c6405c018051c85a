/*
 * Robolectric tests of how ResultService routes a result once the licence allows it. A refused
 * licence starts nothing. An allowed one starts NotificationService or LogService, as the caller's
 * row in the main app's content provider decides. routeAllowed registers an optional AppsProvider,
 * builds the service, calls the private callback's allow by reflection and collects each started
 * service.
 */
package com.calnevo.android.su.elite.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.android.vending.licensing.LicenseCheckerCallback;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ResultServiceTest {
    /** The main app's provider, with one row for uid 1234. */
    static class AppsProvider extends ContentProvider {
        /**
         * Returned as the second and third values of the row, after 1; addRow needs one value per
         * projected column, so the service's projection must have three columns.
         */
        final String notifications;
        final String logging;

        AppsProvider(String notifications, String logging) {
            this.notifications = notifications;
            this.logging = logging;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args,
                String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only uid 1234, the caller_uid that result() sets, gets a row; any other uri gets an
            // empty cursor with the requested columns.
            if (uri.equals(Uri.parse("content://com.calnevo.android.su.provider/apps/uid/1234"))) {
                cursor.addRow(new Object[] {1, notifications, logging});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Intent result() {
        // logging_enabled is false, so when LogService starts in the third case, the start comes
        // from the row's values and not from this extra.
        return new Intent().putExtra("caller_uid", 1234).putExtra("logging_enabled", false);
    }

    /** The services started once the licence check allows, as "class" or "class action". */
    private List<String> routeAllowed(AppsProvider provider) throws Exception {
        if (provider != null) {
            ShadowContentResolver.registerProviderInternal("com.calnevo.android.su.provider",
                    provider);
        }
        ResultService service = Robolectric.setupService(ResultService.class);
        // The licence stand-in refuses every check, so the allowed answer comes from here.
        Constructor<?> callback = Class.forName(ResultService.class.getName()
                + "$MyLicenseCheckerCallback").getDeclaredConstructor(
                ResultService.class, Intent.class, int.class);
        // The callback is a private inner class, so its constructor is reached by reflection and
        // opened with setAccessible. The constructor takes the enclosing service, the result
        // intent and an int.
        callback.setAccessible(true);
        ((LicenseCheckerCallback) callback.newInstance(service, result(), 1)).allow();
        List<String> started = new ArrayList<String>();
        Intent intent;
        // Drains the started services in order, stopping when getNextStartedService returns null.
        while ((intent = shadowOf(service).getNextStartedService()) != null) {
            assertEquals(1234, intent.getIntExtra("caller_uid", 0));
            // flattenToShortString gives "package/.Class", and an int action extra, if present, is
            // appended; the log case therefore reads "… LogService 1".
            started.add(intent.getComponent().flattenToShortString()
                    + (intent.hasExtra("action") ? " " + intent.getIntExtra("action", 0) : ""));
        }
        return started;
    }

    @Test
    public void refusedLicenceStartsNothing() {
        // startCommand leaves the decision to the licence checker, whose checkAccess always calls
        // dontAllow, so this covers the refused path only.
        Robolectric.buildService(ResultService.class, result()).create().startCommand(0, 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void allowedResultStartsServicesAsExtrasAndRowSay() throws Exception {
        String notification = "com.calnevo.android.su/.service.NotificationService";
        String log = "com.calnevo.android.su/.service.LogService 1";
        List<String> expected = new ArrayList<String>();
        expected.add(notification);
        // With no provider, and with notifications "yes" and no logging value, only
        // NotificationService starts, with no action.
        assertEquals(expected, routeAllowed(null));
        assertEquals(expected, routeAllowed(new AppsProvider("yes", null)));
        // With notifications "0" and logging "1", LogService starts with action 1 instead of
        // NotificationService.
        expected.set(0, log);
        assertEquals(expected, routeAllowed(new AppsProvider("0", "1")));
    }
}
