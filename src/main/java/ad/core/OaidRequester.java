/*
 * Asks the provider that OaidProviderFactory builds for the context for the OAID, passing the
 * callback through unchanged.
 */
package ad.core;

import android.content.Context;

public abstract class OaidRequester implements OaidCallback {

    public static void requestOaid(Context context, OaidCallback callback) {
        OaidProviderFactory.create(context).getOaid(callback);
    }
}
