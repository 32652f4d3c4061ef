package com.torrotra.sdk.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The view an ad and its logo are shown in. */
public class HXContainer extends FrameLayout {
    /**
     * Only the code-only constructor exists, so this view cannot be inflated from an XML layout.
     */
    public HXContainer(Context context) {
        super(context);
    }
}
