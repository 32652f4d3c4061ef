package com.baihemob.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The root view an ad is shown in.
 */
public class RootTouchViewGroup extends FrameLayout {
    /**
     * There is only a Context constructor, so this view can be created only from code, not
     * inflated from XML.
     */
    public RootTouchViewGroup(Context context) {
        super(context);
    }
}
