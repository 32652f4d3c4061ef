package ad.core;

import android.content.Context;

/**
 * Picks the provider of the device's identifier service: the first one whose service app the
 * device has.
 */
public abstract class OaidProviderFactory {
    public static OaidProvider create(Context context) {
        // The array order is the priority: the first provider whose service app is present wins.
        OaidProvider[] providers = {new MsaOaidProvider(context), new GmsOaidProvider(context),
                new SamsungOaidProvider(context), new CoolpadOaidProvider(context)};
        for (OaidProvider provider : providers) {
            if (provider.isSupported()) {
                return provider;
            }
        }
        // Fallback when the device has none of these services.
        return new UnsupportedOaidCallback();
    }
}
