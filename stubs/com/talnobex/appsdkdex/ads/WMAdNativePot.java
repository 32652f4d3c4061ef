package com.talnobex.appsdkdex.ads;

import com.talnobex.common.Ilistener.XAdNativePotListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.nativepot.AdBaseInfo;
import com.talnobex.common.nativepot.NativeWMResponse;

/**
 * Stand-in for the WM network's self-render native ad: loads when made and presents a response
 * whose material is built from the slot (its id as the title and image name, its size as the picture size).
 */
public class WMAdNativePot extends WMAdBase {
    public WMAdNativePot(WMAdSlot slot, XAdNativePotListener listener) {
        request(slot, () -> {
            listener.onAdRequest();
            AdBaseInfo info = new AdBaseInfo();
            info.title = slot.getSlotId();
            info.desc = "ad for " + slot.getSlotId();
            info.imageUrl = "wm-image:" + slot.getSlotId();
            info.pictureWidth = slot.getWidth();
            info.pictureHeight = slot.getHeight();
            listener.onNativePresent(new NativeWMResponse(info, listener));
        }, listener::onNoAd);
    }
}
