/*
 * Checks LicenseService's binder across the Proxy path: the forwarding Binder has no local
 * interface, so asInterface wraps it in a Proxy.
 */
package com.calnevo.android.su.elite.service;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseServiceTest {
    @Test
    public void boundCheckerAnswersThroughTheProxy() throws RemoteException {
        final IBinder service = Robolectric.setupService(LicenseService.class).onBind(new Intent());
        // A binder with no local interface, as a caller in another process holds, that only
        // forwards transactions.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
        // The checkLicense call is then marshalled as a transaction into the service's binder,
        // which must answer false; an empty ILicenseResult.Stub serves as the callback.
        assertFalse(ILicenseChecker.Stub.asInterface(remote)
                .checkLicense(new ILicenseResult.Stub() {}));
    }
}
