package com.talnobex.common.nativepot;

/**
 * Stand-in for the WM SDK's native video options.
 */
public class WMVideoOption {
    public boolean autoPlay;
    public boolean silence;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }
}
