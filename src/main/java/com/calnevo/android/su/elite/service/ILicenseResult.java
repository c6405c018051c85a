/*
 * Binder interface whose only call is asBinder. Stub registers itself under DESCRIPTOR when
 * constructed, and asInterface turns an IBinder back into an ILicenseResult.
 */
package com.calnevo.android.su.elite.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ILicenseResult extends IInterface {

    public static abstract class Stub extends Binder implements ILicenseResult {
        private static final String DESCRIPTOR = "com.calnevo.android.su.elite.service.ILicenseResult";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILicenseResult asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A binder from this process finds the Stub that attachInterface registered, so the
            // Stub itself is returned.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ILicenseResult) {
                return (ILicenseResult) iin;
            }
            // Any other binder, such as one from another process, is wrapped in a Proxy that only
            // hands that binder back.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ILicenseResult {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
