/*
 * Extends AdEvents.Callback with click, show and render-failure callbacks.
 */
package ads;

import android.view.View;

import events.AdEvents;

public interface RewardAdListener extends AdEvents.Callback {
    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String message, int code);
}
