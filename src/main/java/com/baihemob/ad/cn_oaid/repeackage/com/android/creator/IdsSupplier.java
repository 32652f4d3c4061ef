/*
 * Binder interface for a system identifier service, with one call that returns the OAID string.
 * Stub is the receiving side: asInterface returns the in-process object when the binder is local,
 * or wraps a remote IBinder in a Proxy, and onTransact dispatches incoming calls. Proxy is the
 * calling side and marshals each request into Parcels. Both sides must agree on the descriptor and
 * the transaction code for calls to match.
 */
package com.baihemob.ad.cn_oaid.repeackage.com.android.creator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the device's identifier service (IdsSupplier).
 */
public interface IdsSupplier extends IInterface {
    String DESCRIPTOR = "com.android.creator.IdsSupplier";
    /**
     * The code is FIRST_CALL_TRANSACTION plus 2, and it must equal the number the service assigns
     * to this call.
     */
    int TRANSACTION_getOAID = IBinder.FIRST_CALL_TRANSACTION + 2;

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IdsSupplier {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IdsSupplier asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface is non-null only for a binder in this process, so a local call
            // skips Parcel marshalling entirely.
            return local instanceof IdsSupplier ? (IdsSupplier) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getOAID: {
                    // A Parcel whose interface token differs from DESCRIPTOR is rejected with a
                    // SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    String result = getOAID();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's default handling, which answers
                    // standard codes such as descriptor queries.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements IdsSupplier {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getOAID, data, reply, 0);
                    // Any exception the service wrote into the reply is rethrown here, before the
                    // result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Parcels come from a shared pool, and they are returned in finally even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
