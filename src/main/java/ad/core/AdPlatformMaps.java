/*
 * Static lookup tables from an ad platform's enum name to the fully qualified class name of its
 * SDK initializer and of its loader for each ad format. The values are plain strings, so this
 * class holds no compile-time reference to those classes. A missing key means no loader is
 * registered for that platform and format, and HashMap.get then returns null. Every map is filled
 * once in the static initializer; the references are final but the maps themselves stay mutable.
 */
package ad.core;

import com.baihemob.ad.ad.bean.AdPlatforms;

import java.util.HashMap;
import java.util.Map;

public abstract class AdPlatformMaps {

    /*三方sdk初始化类、广告加载类 与 广告平台一一对应*/
    public static final Map initClasses = new HashMap();
    /**
     * These finals have no initializer, so each must be assigned exactly once in the static block
     * below before use.
     */
    public static final Map bannerLoaders;

    public static final Map nativeLoaders;
    public static final Map interstitialLoaders;
    public static final Map unifiedLoaders;
    public static final Map splashLoaders;
    public static final Map rewardLoaders;


    static {
        /*添加广点通*/
        initClasses.put(AdPlatforms.gdt.name(), "com.baihemob.ad.gdt.GdtThirdSdkInit");
        initClasses.put(AdPlatforms.bwt.name(), "com.baihemob.ad.bwt.BwtThirdSdkInit");
        /*添加渠道*/
        initClasses.put(AdPlatforms.channel.name(), "com.baihemob.ad.channel.ChannelThirdSdkInit");
        initClasses.put(AdPlatforms.zhike.name(), "com.baihemob.ad.zhike.ZhiKeThirdSdkInit");
        /*穿山甲*/
        initClasses.put(AdPlatforms.csj.name(), "com.baihemob.ad.csj.CsjThirdSdkInit");
        /*Google*/
        initClasses.put(AdPlatforms.google.name(), "com.baihemob.ad.google.GoogleThirdSdkInit");
        // The lingu entries point into a different package root than the other platforms.
        initClasses.put(AdPlatforms.lingu.name(), "com.lingu.adapter.mht.ad.LinguSdkInit");
        /*Banner*/
        bannerLoaders = new HashMap();
        // Banner covers all seven platforms registered for initialization.
        bannerLoaders.put(AdPlatforms.gdt.name(), "com.baihemob.ad.gdt.GdtBannerAdLoader");
        bannerLoaders.put(AdPlatforms.bwt.name(), "com.baihemob.ad.bwt.BwtBannerAdLoader");
        bannerLoaders.put(AdPlatforms.channel.name(), "com.baihemob.ad.channel.ChannelBannerAdLoader");
        bannerLoaders.put(AdPlatforms.zhike.name(), "com.baihemob.ad.zhike.ZhiKeBannerAdLoader");
        /*添加穿山甲*/
        bannerLoaders.put(AdPlatforms.csj.name(), "com.baihemob.ad.csj.CsjBannerAdLoader");
        bannerLoaders.put(AdPlatforms.google.name(), "com.baihemob.ad.google.GoogleBannerAdLoader");

        bannerLoaders.put(AdPlatforms.lingu.name(), "com.lingu.adapter.mht.ad.LinguBannerAdLoader");

        /*Native*/
        nativeLoaders = new HashMap();
        // Native has no bwt entry, so a bwt lookup here yields null.
        nativeLoaders.put(AdPlatforms.gdt.name(), "com.baihemob.ad.gdt.GdtNativeAdLoader");
        nativeLoaders.put(AdPlatforms.channel.name(), "com.baihemob.ad.channel.ChannelNativeAdLoader");
        nativeLoaders.put(AdPlatforms.zhike.name(), "com.baihemob.ad.zhike.ZhiKeNativeAdLoader");
        /*添加穿山甲*/
        nativeLoaders.put(AdPlatforms.csj.name(), "com.baihemob.ad.csj.CsjNativeAdLoader");
        nativeLoaders.put(AdPlatforms.google.name(), "com.baihemob.ad.google.GoogleNativeAdLoader");
        nativeLoaders.put(AdPlatforms.lingu.name(), "com.lingu.adapter.mht.ad.LinguNativeAdLoader");
         /*Interstitial*/
        interstitialLoaders = new HashMap();
        // Interstitial lists the same six platforms as native, again without bwt.
        interstitialLoaders.put(AdPlatforms.gdt.name(), "com.baihemob.ad.gdt.GdtInterstitialAdLoader");
        interstitialLoaders.put(AdPlatforms.channel.name(), "com.baihemob.ad.channel.ChannelInterstitialAdLoader");
        interstitialLoaders.put(AdPlatforms.zhike.name(), "com.baihemob.ad.zhike.ZhiKeInterstitialAdLoader");
        /*添加穿山甲*/
        interstitialLoaders.put(AdPlatforms.csj.name(), "com.baihemob.ad.csj.CsjInterstitialAdLoader");
        /*Google*/
        interstitialLoaders.put(AdPlatforms.google.name(), "com.baihemob.ad.google.GoogleInterstitialAdLoader");
        interstitialLoaders.put(AdPlatforms.lingu.name(), "com.lingu.adapter.mht.ad.LinguInterstitialAdLoader");


        /*Unified*/
        unifiedLoaders = new HashMap();
        // Unified is registered only for gdt, channel and zhike.
        unifiedLoaders.put(AdPlatforms.gdt.name(), "com.baihemob.ad.gdt.GdtUnifiedAdLoader");
        unifiedLoaders.put(AdPlatforms.channel.name(), "com.baihemob.ad.channel.ChannelUnifiedAdLoader");
        unifiedLoaders.put(AdPlatforms.zhike.name(), "com.baihemob.ad.zhike.ZhiKeUnifiedAdLoader");
        
        /*Splash*/
        splashLoaders = new HashMap();
        // Splash has five platforms, lacking bwt and lingu.
        splashLoaders.put(AdPlatforms.zhike.name(), "com.baihemob.ad.zhike.ZhiKeSplashAdLoader");
        splashLoaders.put(AdPlatforms.channel.name(), "com.baihemob.ad.channel.ChannelSplashAdLoader");
        splashLoaders.put(AdPlatforms.gdt.name(), "com.baihemob.ad.gdt.GdtSplashAdLoader");
        /*添加穿山甲*/
        splashLoaders.put(AdPlatforms.csj.name(), "com.baihemob.ad.csj.CsjSplashAdLoader");
        splashLoaders.put(AdPlatforms.google.name(), "com.baihemob.ad.google.GoogleSplashAdLoader");


        /*Reward*/
        rewardLoaders = new HashMap();
        // Reward is registered only for zhike and channel; any other platform gets null.
        rewardLoaders.put(AdPlatforms.zhike.name(), "com.baihemob.ad.zhike.ZhiKeRewardAdLoader");
        rewardLoaders.put(AdPlatforms.channel.name(), "com.baihemob.ad.channel.ChannelRewardAdLoader");

    }
}
