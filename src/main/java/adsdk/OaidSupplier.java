package adsdk;

import android.content.Context;

/**
 * Reads the device's OAID from a vendor's identifier service; null when there is none.
 */
public interface OaidSupplier {
    /**
     * Callers must handle a null result.
     */
    String fetchOaid(Context context);
}
