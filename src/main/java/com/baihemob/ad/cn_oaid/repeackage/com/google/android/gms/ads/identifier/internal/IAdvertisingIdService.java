/*
 * Binder interface for an advertising identifier service with two calls: one returns the id
 * string, and the other sends a boolean and gets a boolean back. Stub receives calls, and
 * onTransact picks the call by transaction code. asInterface returns a local implementation when
 * the binder is in this process, or otherwise wraps it in a Proxy. Proxy marshals each call into a
 * Parcel after the interface token and reads back a possible exception and then the result. The
 * two codes are numbered 0 and 1 after FIRST_CALL_TRANSACTION and must match the service's own
 * numbering.
 */
package com.baihemob.ad.cn_oaid.repeackage.com.google.android.gms.ads.identifier.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the device's identifier service (IAdvertisingIdService).
 */
public interface IAdvertisingIdService extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    /**
     * The id call uses FIRST_CALL_TRANSACTION itself, since the offset is 0.
     */
    int TRANSACTION_getId = IBinder.FIRST_CALL_TRANSACTION + 0;
    /**
     * The tracking call uses the next code up; swapping the two would route each call to the wrong
     * method.
     */
    int TRANSACTION_isLimitAdTrackingEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;

    String getId() throws RemoteException;
    boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException;

    abstract class Stub extends Binder implements IAdvertisingIdService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdvertisingIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // The result is a local object when the binder is in this process, or otherwise a
            // Proxy over the remote binder.
            return local instanceof IAdvertisingIdService ? (IAdvertisingIdService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getId: {
                    // The token is checked first, so a Parcel meant for another interface fails
                    // with a SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    String result = getId();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_isLimitAdTrackingEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans cross as ints, so any non-zero value reads as true and 0 reads as
                    // false.
                    boolean result = isLimitAdTrackingEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    // The result is written as 1 for true and 0 for false, which is what Proxy
                    // decodes.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements IAdvertisingIdService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getId, data, reply, 0);
                    // An exception the service reported is rethrown here before the string is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Parcels are pooled and are recycled in finally, even on failure.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The argument is sent as 1 for true and 0 for false after the token, in the
                    // order onTransact reads it.
                    data.writeInt(paramBoolean ? 1 : 0);
                    remote.transact(TRANSACTION_isLimitAdTrackingEnabled, data, reply, 0);
                    reply.readException();
                    // Any non-zero reply counts as true.
                    return reply.readInt() != 0;
                } finally {
                    // Both Parcels are recycled whether the call succeeds or throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
