/*
 * Adapts a UBiX NativeAd to the SDK's unified native ad data type. The getters read the wrapped
 * ad's fields and convert its image list into HXImage objects; they answer null, 0 or false when
 * no ad is held. registerViewForInteraction attaches the caller's views to the ad. It forwards
 * clicks, exposures and exposure failures first to the owning BaseAdapter and then to the caller's
 * listener. destroy releases the ad and drops the context and adapter references, after which the
 * callbacks skip the adapter.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrotra.sdk.ad.unified.HXImage;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedBaseNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.nativee.NativeAd;
import com.ubix.ssp.open.nativee.UBiXImage;
import com.ubix.ssp.open.nativee.UBiXNativeInteractionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ============================================================
 * 文件说明：UBiX 原生广告数据封装。
 * ============================================================
 */
public class UbixNativeAdData extends HXUnifiedBaseNativeAdData {

    /**
     * Set by the constructor. destroy calls the ad's own destroy but leaves this reference in
     * place.
     */
    public NativeAd nativeAd;
    public Context context;
    public BaseAdapter adapter;

    public UbixNativeAdData(Context pContext, BaseAdapter pAdapter, NativeAd pAd) {
        this.context = pContext;
        this.nativeAd = pAd;
        this.adapter = pAdapter;
    }

    @Override
    public String getTitle() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getDesc();
    }

    @Override
    public String getImageUrl() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getImageUrl();
    }

    @Override
    public List<HXImage> getImageList() {
        if (nativeAd == null) {
            return null;
        }
        // A missing or empty list gives null rather than an empty list. Otherwise each UBiXImage
        // becomes a new HXImage with its url, width and height copied.
        List<UBiXImage> list = nativeAd.getImageList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<HXImage> images = new ArrayList<>();
        for (UBiXImage image : list) {
            HXImage img = new HXImage();
            img.setUrl(image.getUrl());
            img.setWidth(image.getWidth());
            img.setHeight(image.getHeight());
            images.add(img);
        }
        return images;
    }

    @Override
    public int getMaterialType() {
        if (nativeAd == null) {
            return 0;
        }
        return nativeAd.getCreativeType();
    }

    @Override
    public String getAppName() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppName();
    }

    @Override
    public String getAppPackageName() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppPackageName();
    }

    @Override
    public String getAppVersion() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppVersion();
    }

    @Override
    public String getAppPublisher() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppPublisher();
    }

    @Override
    public String getAppPrivacyUrl() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppPrivacyLink();
    }

    @Override
    public String getAppPermissionUrl() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppPermissionLink();
    }

    @Override
    public String getAppIntroduceUrl() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppIntroduceLink();
    }

    @Override
    public View getAdLogo() {
        // A new ImageView is built on every call from the ICON_NATIVE_LOGO drawable. It does not
        // depend on the wrapped ad. When ResourceUtils finds no such drawable the id is 0 and the
        // view stays empty.
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        int resId = ResourceUtils.getDrawableId(context, SdkConstants.ICON_NATIVE_LOGO);
        if (resId != 0) {
            view.setImageResource(resId);
        }
        return view;
    }

    @Override
    public String getAppIcon() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getAppIcon();
    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isValid();
    }

    @Override
    public View getMediaView() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getMediaView();
    }

    @Override
    public String getActionButtonText() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getActionButtonText();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Clearing these makes any later callback from the ad skip the adapter's notify methods.
        context = null;
        adapter = null;
    }

    @Override
    public void registerViewForInteraction(final ViewGroup container,
                                           List<View> clickViews,
                                           List<View> creativeViews,
                                           final HXUnifiedNativeAdInteractionListener interactionListener) {
        // Does nothing when no ad is held. Video mute is switched off before the views are
        // registered, and clickViews become the ad's clickable views. In each callback below, the
        // adapter is told first and then interactionListener, each only when not null.
        if (nativeAd == null) {
            return;
        }
        nativeAd.setVideoMute(false);
        nativeAd.registerViews(container, clickViews, null, new UBiXNativeInteractionListener() {
            @Override
            public void onAdClicked(View view) {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " onAdClicked");
                if (adapter != null) {
                    adapter.notifyClick();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onAdExposed() {
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " onAdExposed");
                if (adapter != null) {
                    adapter.notifyShow();
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                // Without an AdError the code stays -1 and the message null, so the HXErrorInfo
                // carries the code as the string -1.
                int code = -1;
                String msg = null;
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMessage();
                }
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " onAdExposeFailed code:" + code + ";msg:" + msg);
                HXErrorInfo error = new HXErrorInfo(String.valueOf(code), msg);
                if (adapter != null) {
                    adapter.onShowError(error);
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposedFailed();
                }
            }

            @Override
            public void onAdClosed() {
                // A close is only logged; neither the adapter nor the listener hears of it.
                AdLog.log(SdkConstants.LOG_TAG, SdkConstants.LOG_PREFIX_UBIX + " onAdClosed");
            }
        });
    }
}
