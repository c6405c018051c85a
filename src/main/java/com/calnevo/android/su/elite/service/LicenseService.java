/*
 * Serves ILicenseChecker to bound clients: onBind returns one Stub, and its checkLicense ignores
 * the callback and returns checkLicenseImpl's result, which is false.
 */
package com.calnevo.android.su.elite.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public class LicenseService extends Service {
    
    private static final String TAG = "Su.Elite.LicenseService";

    private final ILicenseChecker.Stub binder = new ILicenseChecker.Stub() {

        @Override
        public boolean checkLicense(ILicenseResult callback) throws RemoteException {
            return checkLicenseImpl();
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private boolean checkLicenseImpl() {
        return false;
    }
}
