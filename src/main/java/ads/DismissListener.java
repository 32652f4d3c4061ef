/*
 * Declares a single no-argument onDismissed callback.
 */
package ads;

public interface DismissListener {
    void onDismissed();
}
