/*
 * Binds to an identifier service through ServiceBinder and turns its binder into an ID with the
 * caller's fetcher. The result or failure is passed on to the caller's OaidCallback.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.baihemob.ad.cn_oaid.OAIDException;

import ad.core.ServiceBinder;

/**
 * Reads the OAID from a bound identifier service, through the app's one service binder.
 */
public class MsaOaidLoader {
    /**
     * Turns the bound service's binder into the ID string. It may throw OAIDException or
     * RemoteException.
     */
    public interface BinderIdFetcher {
        String fetchId(IBinder binder) throws OAIDException, RemoteException;
    }

    public static void connect(Context context, Intent intent, OaidCallback callback, BinderIdFetcher fetcher) {
        ServiceBinder.bind(context, intent, new ad.core.OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                callback.onSuccess(oaid);
            }

            @Override
            public void onError(Throwable error) {
                // onError takes an Exception, so any other Throwable, such as an Error, is wrapped
                // in a new Exception with it as the cause.
                callback.onError(error instanceof Exception ? (Exception) error : new Exception(error));
            }
        }, fetcher::fetchId);
    }
}
