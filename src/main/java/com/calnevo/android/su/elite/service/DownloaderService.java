/*
 * Downloads a fixed package file into the app's private files on the IntentService worker thread,
 * showing progress in an ongoing notification. When the copy finishes, notifyDone posts a
 * completion notification under the same id, replacing the progress one. Each notification reopens
 * BetaDownloaderActivity with an "action" extra that tells it which state to show. On a malformed
 * URL or an I/O error the notification is cancelled and the error is only logged.
 */
package com.calnevo.android.su.elite.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.calnevo.android.su.elite.BetaDownloaderActivity;
import com.calnevo.android.su.elite.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DownloaderService extends IntentService {
    private static final String TAG = "EliteDownloaderService";

    public DownloaderService() {
        super(TAG);
    }

    
    @Override
    protected void onHandleIntent(Intent intent) {
        // FLAG_ONGOING_EVENT keeps the notification from being cleared by the user while the
        // download runs.
        Notification n = new Notification(
                android.R.drawable.stat_sys_download,
                "Download started",
                System.currentTimeMillis());
        n.flags |= Notification.FLAG_ONGOING_EVENT;

        Intent notificationIntent = new Intent(getApplicationContext(),
                BetaDownloaderActivity.class);
        notificationIntent.putExtra("action", "downloading");
        // Request code 0 and FLAG_UPDATE_CURRENT are also used in notifyDone, so the later "done"
        // extra replaces this one in the shared pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentIntent = contentIntent;

        n.contentView = new RemoteViews(getPackageName(),
                R.layout.progress_status);
        // The bar starts indeterminate because the total size is not known yet.
        n.contentView.setProgressBar(R.id.progress, 100, 0, true);
        NotificationManager nm = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        nm.notify(42, n);

        try {
            URL url = new URL(
                    "http://downloads.example/superuser/Superuser3-beta4.apk");

            URLConnection ucon = url.openConnection();
            ucon.connect();

            // This is -1 when the server sends no length; the check in the loop then keeps the bar
            // indeterminate.
            int lengthOfFile = ucon.getContentLength();
            Log.d(TAG, "filesize = " + lengthOfFile);
            InputStream is = new BufferedInputStream(url.openStream());

            // World readable so the package installer can open the file
            OutputStream os = openFileOutput("Superuser3-beta4.apk",
                    Context.MODE_WORLD_READABLE);

            try {
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                int loop = 0;
                while ((count = is.read(data)) != -1) {
                    total += count;
                    loop++;
                    // Posting on every twentieth read (up to 20 KB with this buffer) limits how
                    // often the notification is updated. For example, 512000 of 1024000 bytes
                    // gives 50%.
                    if (loop % 20 == 0 && lengthOfFile > 0) {
                        // total is a long, so total*100 does not overflow for files larger than
                        // about 21 MB.
                        int currentPercent = (int) ((total*100) / lengthOfFile);
                        n.contentView.setProgressBar(R.id.progress, 100,
                                currentPercent, false);
                        n.contentView.setTextViewText(R.id.percent,
                                currentPercent+"%");
                        nm.notify(42, n);
                    }
                    os.write(data, 0, count);
                }
                os.flush();
            } finally {
                os.close();
                is.close();
            }
            // Reached only after the whole stream has been copied and flushed.
            notifyDone();
        } catch (MalformedURLException e) {
            Log.e(TAG, "Malformed URL", e);
            nm.cancel(42);
        } catch (IOException e) {
            Log.e(TAG, "IOException", e);
            nm.cancel(42);
        }
    }

    private void notifyDone() {
        Notification n = new Notification(
                android.R.drawable.stat_sys_download_done,
                "Superuser 3 Downloaded",
                System.currentTimeMillis());
        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
        n.flags |= Notification.FLAG_AUTO_CANCEL;

        Intent notificationIntent = new Intent(this, BetaDownloaderActivity.class);
        notificationIntent.putExtra("action", "done");
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        // This sets the standard title and text layout in place of the custom progress view that
        // was used before.
        n.setLatestEventInfo(this, "Superuser 3 beta downloaded", 
                "Download complete, tap to install", contentIntent);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
            .notify(42, n);
    }
}
