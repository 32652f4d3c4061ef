/*
 * Binder interface for a device id service with one call that returns the OAID string. Stub is the
 * receiving side: asInterface returns the in-process implementation when the binder is local, or
 * otherwise wraps it in a Proxy, and onTransact answers only the one transaction code. Proxy is
 * the calling side: it writes the interface token, transacts, rethrows any reported exception and
 * reads the string. The descriptor and the code must match the service on the other end.
 */
package com.talnobex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of Lenovo's device id service.
 */
public interface DeviceIdInterface extends IInterface {
    String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
    /**
     * This call uses FIRST_CALL_TRANSACTION itself, so it is the first call code.
     */
    int TRANSACTION_GET_OAID = IBinder.FIRST_CALL_TRANSACTION;

    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements DeviceIdInterface {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DeviceIdInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds an object only for a binder in this process; otherwise
            // calls cross processes through the Proxy.
            return local instanceof DeviceIdInterface ? (DeviceIdInterface) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the one known code is handled here; every other code goes to Binder.
            if (code == TRANSACTION_GET_OAID) {
                // A mismatched interface token is rejected with a SecurityException before getOaid
                // runs.
                data.enforceInterface(DESCRIPTOR);
                String oaid = getOaid();
                reply.writeNoException();
                reply.writeString(oaid);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements DeviceIdInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_GET_OAID, data, reply, 0);
                    // An exception written by the service is rethrown here before the string is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both Parcels go back to the pool in finally, even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
