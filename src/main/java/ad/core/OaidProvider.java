/*
 * Contract for a device-specific OAID source: check availability, then request the id through a
 * callback.
 */
package ad.core;

public interface OaidProvider {
    boolean isSupported();
    void getOaid(OaidCallback callback);

}
