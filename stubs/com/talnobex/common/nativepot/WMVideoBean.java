package com.talnobex.common.nativepot;

import android.view.View;

/**
 * Stand-in for the WM SDK's native video (or HTML) view holder.
 */
public class WMVideoBean {
    private final View view;

    public WMVideoBean(View view) {
        this.view = view;
    }

    public View getVideoView() {
        return view;
    }

    public View getView() {
        return view;
    }
}
