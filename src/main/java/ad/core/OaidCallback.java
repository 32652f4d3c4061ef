/*
 * Receives an OAID request's outcome: the id string on success, or the failure cause.
 */
package ad.core;

public interface OaidCallback {
    void onSuccess(String oaid);

    void onError(Throwable error);
}
