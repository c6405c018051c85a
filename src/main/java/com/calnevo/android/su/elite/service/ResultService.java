/*
 * Handles start requests only, since onBind returns null: each request runs a Market license check
 * and, if the check allows it, starts notification and logging services in the main app. onCreate
 * builds one LicenseChecker, and onStart hands it an asynchronous check whose callback carries
 * that request's intent and start id. On allow, processResult combines the intent extras with the
 * caller uid's stored settings, forwards the extras to each chosen service and stops that start
 * id. A denial or an error only returns or logs, so stopSelf is reached only through allow.
 * onDestroy releases the checker.
 */
package com.calnevo.android.su.elite.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;

public class ResultService extends Service {

    private static final String TAG = "ResultService";

    /**
     * One checker serves every start request, from onCreate until onDestroy.
     */
    private LicenseChecker mChecker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        mChecker = new LicenseChecker(this);
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        // The result arrives later, so each request gets its own callback that holds its intent
        // and start id.
        mChecker.checkAccess(new MyLicenseCheckerCallback(intent, startId));
    }

    private void processResult(Intent intent, int startId) {
        // Both services default to on when the extras are missing.
        boolean startNotificationService = intent.getBooleanExtra("notifications_enabled", true);
        boolean startLoggingService = intent.getBooleanExtra("logging_enabled", true);
        
        // Log whether each requested permission is granted
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            for (String permission : pi.requestedPermissions) {
                int status = pm.checkPermission(permission, getPackageName());
                Log.d(TAG, permission + ": " + ((status == PackageManager.PERMISSION_GRANTED) ? "granted" : "denied"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        
        ContentResolver cr = getContentResolver();
        // A missing caller_uid extra gives uid 0 in the lookup path.
        Uri uri = Uri.parse("content://com.calnevo.android.su.provider/apps/uid/" + intent.getIntExtra("caller_uid", 0));
        Cursor data = cr.query(uri, new String[] {"_id",
                "notifications", "logging"}, null, null, null);
        // Only the first row counts; a stored "0" forces a service off, "1" forces it on, and
        // anything else keeps the intent's value. Example: notifications_enabled false with a
        // stored "1" still starts notifications.
        if (data != null && data.moveToFirst()) {
            String notificationsStr = data.getString(data.getColumnIndex("notifications"));
            String loggingStr = data.getString(data.getColumnIndex("logging"));
            
            if (notificationsStr != null && notificationsStr.equals("0")) {
                startNotificationService = false;
            } else if (notificationsStr != null && notificationsStr.equals("1")) {
                startNotificationService = true;
            }
            if (loggingStr != null && loggingStr.equals("0")) {
                startLoggingService = false;
            } else if (loggingStr != null && loggingStr.equals("1")) {
                startLoggingService = true;
            }
        }
        // Closed whether or not a row was found.
        if (data != null) {
            data.close();
        }

        if (startNotificationService) {
            Intent notificationIntent = new Intent();
            notificationIntent.setClassName("com.calnevo.android.su",
                    "com.calnevo.android.su.service.NotificationService");
            // Copies every extra of the incoming request so the target service gets the same
            // caller details.
            notificationIntent.putExtras(intent);
            startService(notificationIntent);
        }
        if (startLoggingService) {
            Intent loggingIntent = new Intent();
            loggingIntent.setClassName("com.calnevo.android.su",
                    "com.calnevo.android.su.service.LogService");
            loggingIntent.putExtras(intent);
            // Only the logging intent carries this action extra of 1.
            loggingIntent.putExtra("action", 1);
            startService(loggingIntent);
        }
        // Stops the service only if no later start request is pending, so other checks still in
        // flight keep running.
        stopSelf(startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mChecker.onDestroy();
    }
    
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        
        private int mStartId;
        private Intent mIntent;
        
        public MyLicenseCheckerCallback(Intent intent, int startId) {
            mIntent = intent;
            mStartId = startId;
        }

        @Override
        public void allow() {
            processResult(mIntent, mStartId);
        }

        @Override
        public void dontAllow() {
            
        }

        @Override
        public void applicationError(LicenseCheckerCallback.ApplicationErrorCode errorCode) {
            Log.e(TAG, "There was a problem checking for your license, please report to the developer");
            // Logs the enum constant's name.
            Log.e(TAG, "Error Code: " + errorCode);
        }
    }
}
