/*
 * Robolectric tests of DownloaderService.onHandleIntent against a local FileServer. The test lays
 * the file under a temporary folder, points Java's HTTP proxy settings at the server so the
 * service's own URL reaches it, and runs the download synchronously. It then checks the saved
 * bytes and notification 42.
 */
package com.calnevo.android.su.elite.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calnevo.android.su.elite.BetaDownloaderActivity;
import com.sun.net.httpserver.HttpServer;

import downloadserver.FileServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class DownloaderServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadsTheBetaAndNotifiesDone() throws Exception {
        byte[] apk = new byte[50000];
        // Fixed-seed random bytes cannot be matched by a truncated or altered copy.
        new Random(7).nextBytes(apk);
        // The server maps the request path onto the folder, so the service's request path must be
        // /superuser/Superuser3-beta4.apk.
        Files.write(new File(folder.newFolder("superuser"), "Superuser3-beta4.apk").toPath(), apk);
        DownloaderService service = download();

        assertArrayEquals(apk, Files.readAllBytes(
                service.getFileStreamPath("Superuser3-beta4.apk").toPath()));
        Intent open = shadowOf(notifications(service).getNotification(42).contentIntent)
                .getSavedIntent();
        assertEquals(BetaDownloaderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("done", open.getStringExtra("action"));
    }

    @Test
    public void aFailedDownloadIsNotShownAsDone() throws Exception {
        DownloaderService service = download();

        // With no file in the folder the server answers 404, and no notification 42 may be posted.
        assertNull(notifications(service).getNotification(42));
    }

    private DownloaderService download() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = FileServer.start(folder.getRoot(), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        DownloaderService service = Robolectric.setupService(DownloaderService.class);
        try {
            service.onHandleIntent(new Intent());
        } finally {
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        return service;
    }

    private static ShadowNotificationManager notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE));
    }
}
