/*
 * Declares cancel, shown and selection-by-position-and-value callbacks.
 */
package ads;

public interface DislikeListener {
    void onCancel();

    void onSelected(int position, String value);

    void onShow();
}
