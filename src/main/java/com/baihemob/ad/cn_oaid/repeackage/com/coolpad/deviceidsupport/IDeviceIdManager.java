/*
 * Binder interface for a system identifier service whose one call takes the caller's package name
 * and returns the OAID string. Stub receives calls: asInterface returns a local implementation
 * when the binder is in this process, or otherwise wraps it in a Proxy, and onTransact unpacks
 * incoming Parcels. Proxy sends the token, then the package name, and reads back a possible
 * exception and then the string.
 */
package com.baihemob.ad.cn_oaid.repeackage.com.coolpad.deviceidsupport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the device's identifier service (IDeviceIdManager).
 */
public interface IDeviceIdManager extends IInterface {
    String DESCRIPTOR = "com.coolpad.deviceidsupport.IDeviceIdManager";
    /**
     * The code is FIRST_CALL_TRANSACTION plus 1, and it must match the number the remote service
     * uses.
     */
    int TRANSACTION_getOAID = IBinder.FIRST_CALL_TRANSACTION + 1;

    String getOAID(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceIdManager {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceIdManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A remote binder gets a Proxy, so calls from it cross processes through transact.
            return local instanceof IDeviceIdManager ? (IDeviceIdManager) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getOAID: {
                    data.enforceInterface(DESCRIPTOR);
                    // The package name is read right after the token, in the same order in which
                    // Proxy writes it.
                    String result = getOAID(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    // Returning true tells Binder that the code was handled and the reply is
                    // complete.
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements IDeviceIdManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The package name is written after the interface token, and the order of
                    // writes must match onTransact's reads.
                    data.writeString(packageName);
                    remote.transact(TRANSACTION_getOAID, data, reply, 0);
                    // readException rethrows an error reported by the service, so a null result
                    // only means the service returned null.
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
