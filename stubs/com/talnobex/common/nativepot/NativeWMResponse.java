package com.talnobex.common.nativepot;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.Ilistener.IWMAppDownloadListener;
import com.talnobex.common.Ilistener.XAdNativePotListener;

import java.util.List;

/**
 * Stand-in for the WM SDK's self-render native response: its material, the container it binds
 * the app's views into, plain views for video and HTML, and the click and exposure reports.
 */
public class NativeWMResponse {
    private final AdBaseInfo baseInfo;
    private final XAdNativePotListener listener;
    public IWMAppDownloadListener downloadListener;
    public WMVideoListener videoListener;

    public NativeWMResponse(AdBaseInfo baseInfo, XAdNativePotListener listener) {
        this.baseInfo = baseInfo;
        this.listener = listener;
    }

    public AdBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setAppDownloadListener(IWMAppDownloadListener listener) {
        downloadListener = listener;
    }

    public ViewGroup buildContainer() {
        return new FrameLayout(WMAdSdk.appContext);
    }

    public void bindToAdContainer(ViewGroup parent, ViewGroup container) {
        parent.addView(container);
    }

    public WMVideoBean buildVideoView(WMVideoOption option, WMVideoListener listener) {
        videoListener = listener;
        View video = new View(WMAdSdk.appContext);
        video.setBackgroundColor(Color.rgb(255, 152, 0));
        return new WMVideoBean(video);
    }

    public WMVideoBean buildHtmlView() {
        return new WMVideoBean(new View(WMAdSdk.appContext));
    }

    public void registerClickableViews(List<View> views) {
        for (View view : views) {
            view.setOnClickListener(v -> listener.onClick());
        }
    }

    public void notifyAdViewShow() {
        listener.onExposure();
    }
}
