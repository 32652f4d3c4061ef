/*
 * Read-only slot settings: thirteen int getters plus a map of extra named int values. No units are
 * given for the timing or size values.
 */
package ads;

import java.util.Map;

/**
 * How an ad slot is displayed.
 */
public interface DisplayConfigInfo {
    int getSlotType();

    int getAdCount();

    int getMinCount();

    int getRepeatCount();

    int getMaxAge();

    int getPosition();

    int getOffset();

    int getPadding();

    int getGap();

    int getTimeout();

    int getDelay();

    int getLimit();

    int getRetryCount();

    Map<String, Integer> getExtras();
}
