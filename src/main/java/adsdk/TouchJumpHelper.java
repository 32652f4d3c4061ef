package adsdk;

import com.talnobex.insightvision.openadsdk.common.AdCommonInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Touch-jump: a click anywhere on the ad opens its landing page. The SDK's config switches it on
 * per slot id.
 */
public final class TouchJumpHelper {
    /**
     * A copy-on-write set, so slots can be switched on while views are checking it.
     */
    public static final Set<String> ENABLED_SLOTS = new CopyOnWriteArraySet<>();

    public static boolean isTouchJumpEnable(AdCommonInfo ad, String slotId) {
        // A null ad never has touch-jump, whatever its slot.
        return ad != null && ENABLED_SLOTS.contains(slotId);
    }
}
