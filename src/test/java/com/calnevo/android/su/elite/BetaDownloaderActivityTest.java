/*
 * Robolectric tests of BetaDownloaderActivity's two modes, chosen by the "action" extra. With
 * none, it offers the beta and starts DownloaderService on tap. With "done", its button opens the
 * downloaded package.
 */
package com.calnevo.android.su.elite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calnevo.android.su.elite.service.DownloaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BetaDownloaderActivityTest {
    private BetaDownloaderActivity screen;

    private void open(String action) {
        Intent intent = new Intent().putExtra("action", action);
        // setup() runs create, start and resume with this intent, so the views are laid out before
        // the tests read them.
        screen = Robolectric.buildActivity(BetaDownloaderActivity.class, intent).setup().get();
    }

    private String shown(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void getItStartsTheDownload() {
        open(null);
        assertEquals(screen.getString(R.string.found_beta), shown(R.id.message));
        assertEquals(screen.getString(R.string.get_it), shown(R.id.getit));
        screen.findViewById(R.id.getit).performClick();
        assertEquals(DownloaderService.class.getName(),
                shadowOf(screen).getNextStartedService().getComponent().getClassName());
        // The tap both starts the service and rewrites the same message view, so one click changes
        // the screen and launches the work.
        assertEquals(screen.getString(R.string.patience), shown(R.id.message));
    }

    @Test
    public void installOpensTheDownloadedPackage() {
        open("done");
        assertEquals(screen.getString(R.string.install_message), shown(R.id.message));
        assertEquals(screen.getString(R.string.install), shown(R.id.getit));
        screen.findViewById(R.id.getit).performClick();
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent points at the app's private files folder under the same name that
        // DownloaderServiceTest expects the service to write.
        assertEquals(screen.getFileStreamPath("Superuser3-beta4.apk").getPath(),
                install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
