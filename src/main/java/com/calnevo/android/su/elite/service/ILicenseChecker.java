/*
 * Defines a Binder call contract with a single method, checkLicense, which takes an ILicenseResult
 * callback and returns a boolean. Stub is the receiving side: it unpacks each incoming transaction
 * and passes it to the implementer's checkLicense. asInterface gives a caller the local object
 * itself when it lives in the same process, or else a Proxy that packs the call into Parcels and
 * sends it across. Both sides must agree on the descriptor and transaction code, and must write
 * and read fields in the same order.
 */
package com.calnevo.android.su.elite.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILicenseChecker extends IInterface {
    public abstract boolean checkLicense(ILicenseResult callback) throws RemoteException;

    public static abstract class Stub extends Binder implements ILicenseChecker {
        /**
         * Interface token: Proxy writes it first and enforceInterface checks it, so both ends must
         * use the identical string.
         */
        private static final String DESCRIPTOR = "com.calnevo.android.su.elite.service.ILicenseChecker";
        /**
         * checkLicense is the only method, so it takes the first user transaction code.
         */
        static final int TRANSACTION_checkLicense = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object for
            // same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static ILicenseChecker asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // In the same process the object is returned directly, so no parceling happens.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ILicenseChecker) {
                return (ILicenseChecker) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_checkLicense: {
                    // Rejects a parcel whose token does not match DESCRIPTOR before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    ILicenseResult _arg0 = ILicenseResult.Stub.asInterface(data.readStrongBinder());
                    boolean _result = this.checkLicense(_arg0);
                    reply.writeNoException();
                    // The boolean travels as 1 or 0, and Proxy reads any non-zero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILicenseChecker {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean checkLicense(ILicenseResult callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the Stub side turns back
                    // into null.
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_checkLicense, data, reply, 0);
                    // Rethrows any exception the remote side wrote in place of writeNoException,
                    // before the result is read.
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    // Parcels go back to the pool in finally, so this also happens when transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

        }
    }
}
