/*
 * Initialises the ad SDK for one adapter. init first checks that a token and key are given. Then,
 * under the class lock, it stores them in the shared WMGMAdapterConstant statics, copies optional
 * settings from the caller's map through applyConfig, builds the SDK from those statics and starts
 * its init. The SDK callback forwards the result to the caller's callback, sets the static
 * initialized flag on success and releases a latch that init waits on for up to 3.5 seconds. A
 * privacy controller given to the SDK answers each query by reading the same statics at the time
 * it is asked. Every log text, error text and map key comes from StringDecryptor.decode at run
 * time.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.WMCustomPrivateController;
import com.talnobex.common.bean.WMLocation;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public  class GmAdapterSdk {
    /**
     * Log tag used by every AdapterLogUtils call in this class; getTag returns it unchanged.
     */
    public static final String TAG = "gmwb";
    public static String getTag() {
        return TAG;
    }

    public static volatile GmAdapterSdk instance = null;
    /**
     * Lazily created singleton. The first null check skips locking once the instance exists. The
     * second check inside the class lock stops two racing threads from each creating one. Because
     * the field is volatile, the finished object is visible to the unlocked first read.
     */
    public static GmAdapterSdk getInstance(){
        if (instance == null) {
            synchronized (GmAdapterSdk.class) {
                if (instance == null) {
                    instance = new GmAdapterSdk();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the static flag that only a successful SDK callback sets. No code in this class sets
     * it back to false, so it stays true even if a later init fails.
     */
    public static boolean isInitialized(){
        return initialized;
    }

    /**
     * A new latch for each init call, counted down by either init callback, so every call waits
     * for its own result.
     */
    public CountDownLatch initLatch = new CountDownLatch(1);

    /**
     * Static, so every instance and isInitialized share it; it starts false.
     */
    public static boolean initialized;

    /**
     * Returns after the SDK callback fires or after 3500 ms, whichever comes first, so a caller on
     * the main thread can block that long. initCallback may be null. A failure can reach onFail
     * from the validation below, from the SDK callback or from the outer catch.
     */
    public void init(String sdkName, Context context , String appToken , String appKey , Map<String,Object> gdtLocalExtraParams,
                      WMAdSdk.IInitCallback initCallback){
        try {
            // TextUtils.isEmpty is true for both null and "", so either value rejects the call
            // before any shared static or the latch is touched.
            if (TextUtils.isEmpty(appToken )) {
                AdapterLogUtils.e(TAG, StringDecryptor.decode("\\") + sdkName + StringDecryptor.decode("^!xn!beo!joju!gbjm-uplfo!jt!ovmm"));
                if (initCallback != null) {
                    initCallback.onFail(StringDecryptor.decode("\\") + sdkName + StringDecryptor.decode("^!xn!beo!joju!gbjm-uplfo!jt!ovmm"));
                }
                return;
            }
            // Checked only after the token passes, so a call missing both the token and the key
            // reports only the token error.
            if (TextUtils.isEmpty(appKey)) {
                AdapterLogUtils.e(TAG, StringDecryptor.decode("\\") + sdkName + StringDecryptor.decode("^!xn!beo!joju!gbjm-lfz!jt!ovmm"));
                if (initCallback != null) {
                    initCallback.onFail(StringDecryptor.decode("\\") + sdkName + StringDecryptor.decode("^!xn!beo!joju!gbjm-lfz!jt!ovmm"));
                }
                return;
            }
            //初始化 对接平台sdk
            AdapterLogUtils.release_d(TAG, StringDecryptor.decode("\\") + sdkName + StringDecryptor.decode("^!joju"));

            // Holding the class lock serialises concurrent init calls, including the latch wait,
            // so two inits never interleave their writes to the shared statics.
            synchronized (GmAdapterSdk.class) {
                // Logged only after the lock is acquired, so the gap from the previous log shows
                // how long this call waited behind another init.
                AdapterLogUtils.release_d(TAG, StringDecryptor.decode("\\") + sdkName + StringDecryptor.decode("^!ep!joju///"));
                // Replaced before the SDK init starts so the callbacks count down a latch still at
                // 1. A latch left at 0 by an earlier call would make await return at once.
                initLatch = new CountDownLatch(1);
                // Stored before applyConfig runs, so the debug dump in applyConfig prints this
                // call's key and token.
                WMGMAdapterConstant.appToken =appToken ;
                WMGMAdapterConstant.appKey =appKey;

                // Must run before the builder reads the statics below. A null map leaves every
                // optional setting at its earlier value.
                applyConfig(gdtLocalExtraParams);

                WMAdSdk.Builder builder = new WMAdSdk.Builder()
                        .setToken(WMGMAdapterConstant.appToken)
                        .setkey(WMGMAdapterConstant.appKey);
                // The WX app id is passed only when this call or an earlier applyConfig has set
                // one.
                if (!TextUtils.isEmpty(WMGMAdapterConstant.wxAppId)){
                   builder.setWXAppId(WMGMAdapterConstant.wxAppId);
                }

                // These flags are read from the statics, so they hold the last values any
                // applyConfig stored, not necessarily values from this call's map.
                builder.debug(WMGMAdapterConstant.debug);
                // Sensor and crash handling are turned on unconditionally; no map key controls
                // them.
                builder.enableSensor(true);
                builder.enableCrashHandle(true);
                builder.enableHiddenApiExemptions(WMGMAdapterConstant.enableHiddenApiExemptions) ;

                builder.enablePersonalized(WMGMAdapterConstant.enablePersonalized);

                // Each method returns the static's current value at the moment the SDK asks, not a
                // copy taken here. Consent changes made by a later applyConfig therefore reach
                // this controller without a rebuild.
                builder.setPrivateController(new WMCustomPrivateController() {

                    @Override
                    public boolean isCanUseLocation() {
                        return WMGMAdapterConstant.isCanUseLocation;
                    }

                    @Override
                    public WMLocation getLocation() {
                        return WMGMAdapterConstant.wmLocation ;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return WMGMAdapterConstant.isCanUsePhoneState;
                    }

                    @Override
                    public String getDevImei() {
                        return WMGMAdapterConstant.devImei;
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return WMGMAdapterConstant.isCanUseOaid;
                    }

                    @Override
                    public String getDevOaid() {
                        return WMGMAdapterConstant.devOaid;
                    }

                    @Override
                    public boolean isCanUseBootId(){
                        return WMGMAdapterConstant.isCanUseBootId;
                    }
                    @Override
                    public boolean isCanUseInstallPackages(){
                        return WMGMAdapterConstant.isCanUseInstallPackages;
                    }
                    @Override
                    public boolean isCanUseWifiState(){
                        return  WMGMAdapterConstant.isCanUseWifiState ;
                    }
                    @Override
                    public boolean isCanUseNetworkState(){
                        return WMGMAdapterConstant.isCanUseNetworkState  ;
                    }
                    @Override
                    public boolean isCanUseWriteExternal(){
                        return WMGMAdapterConstant.isCanUseWriteExternal ;
                    }
                    @Override
                    public boolean isCanUseAppList() {
                        return WMGMAdapterConstant.isCanUseAppList ;
                    }
                    /***
                     * 是否允许使用麦克风
                     */
                    @Override
                    public boolean isCanUsePermissionRecordAudio(){
                        return WMGMAdapterConstant.isCanUsePermissionRecordAudio ;
                    }

                    @Override
                    public String getDevMacAddress() {
                        return WMGMAdapterConstant.devMacAddress;
                    }
                });
                // build(context) creates the SDK and init starts it. The result arrives only
                // through the callback below, and init waits for it on initLatch.
                builder.build(context).init(new WMAdSdk.IInitCallback() {
                    @Override
                    public void onFail(String error) {
                        // The caller gets the same prefixed text that is logged, with the SDK's
                        // error text appended.
                        AdapterLogUtils.e(TAG, StringDecryptor.decode("xn!beo!joju!poGbjm-") + error);
                        if (initCallback != null) {
                            initCallback.onFail(StringDecryptor.decode("xn!beo!joju!poGbjm-")  + error);
                        }
                        AdapterLogUtils.release_d(TAG, StringDecryptor.decode("\\") + sdkName + StringDecryptor.decode("^!joju!poGbjm"));
                        // Counted down after the caller's onFail has run. When the callback
                        // arrives within the wait, init therefore returns only after the failure
                        // has been delivered.
                        initLatch.countDown();
                    }

                    @Override
                    public void onSuccess() {
                        AdapterLogUtils.release_d(TAG, StringDecryptor.decode("xn!beo!joju!tvddftt\""));
                        // Set before the caller's onSuccess, so isInitialized already returns true
                        // inside that callback.
                        initialized = true ;
                        if (initCallback != null) {
                            initCallback.onSuccess();
                        }
                        AdapterLogUtils.release_d(TAG, StringDecryptor.decode("\\") + sdkName + StringDecryptor.decode("^!joju!poTvddftt"));
                        initLatch.countDown();
                    }
                });
                // The boolean from await is ignored; after 3500 ms init simply returns, and a
                // callback can still arrive later, outside the lock.
                try {
                    //最多等待初始化回调3.5秒
                    initLatch.await(3500, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                   // Reached only when the waiting thread is interrupted. A plain timeout makes
                   // await return false without throwing, so it is not logged.
                   AdapterLogUtils.release_d(TAG, StringDecryptor.decode("\\") + sdkName + StringDecryptor.decode("^!joju!ujnf!pvu"));
                }
            }
        }catch (Throwable e){
            // Catches anything thrown while validating, building or starting the SDK and reports
            // it to the caller as a failure, with the exception's text appended.
            AdapterLogUtils.e(TAG, StringDecryptor.decode("xn!beo!joju!gbjm-")+e);
            if (initCallback != null) {
                initCallback.onFail(StringDecryptor.decode("xn!beo!joju!gbjm-")+ e);
            }
        }
    }


    /**
     * Copies each recognised map entry into its matching WMGMAdapterConstant static. An entry is
     * applied only when its key is present and its value is non-null, so absent keys keep their
     * earlier values across init calls. For example, a map holding only the key read into debug
     * changes debug and leaves every consent flag as it was.
     */
    public final void applyConfig(Map<String, Object> localExtraData){
        if (localExtraData != null) {
            try {
                //动态配置
                if (localExtraData.containsKey(StringDecryptor.decode("xy`bqq`je")) && localExtraData.get(StringDecryptor.decode("xy`bqq`je")) != null ){
                    WMGMAdapterConstant.wxAppId = (String) localExtraData.get(StringDecryptor.decode("xy`bqq`je"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("efcvh")) && localExtraData.get(StringDecryptor.decode("efcvh")) != null ){
                    // The (boolean) cast unboxes a Boolean. The non-null check above keeps this
                    // unboxing from throwing NullPointerException.
                    WMGMAdapterConstant.debug = (boolean) localExtraData.get(StringDecryptor.decode("efcvh"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("fobcmf`ijeefoBqjFyfnqujpot")) && localExtraData.get(StringDecryptor.decode("fobcmf`ijeefoBqjFyfnqujpot")) != null ){
                    WMGMAdapterConstant.enableHiddenApiExemptions = (boolean) localExtraData.get(StringDecryptor.decode("fobcmf`ijeefoBqjFyfnqujpot"));
                }

                if (localExtraData.containsKey(StringDecryptor.decode("fobcmf`qfstpobmj{fe")) && localExtraData.get(StringDecryptor.decode("fobcmf`qfstpobmj{fe")) != null ){
                    WMGMAdapterConstant.enablePersonalized = (boolean) localExtraData.get(StringDecryptor.decode("fobcmf`qfstpobmj{fe"));
                }

                if (localExtraData.containsKey(StringDecryptor.decode("jtDboVtfMpdbujpo")) && localExtraData.get(StringDecryptor.decode("jtDboVtfMpdbujpo")) != null ){
                    WMGMAdapterConstant.isCanUseLocation = (boolean) localExtraData.get(StringDecryptor.decode("jtDboVtfMpdbujpo"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("jtDboVtfQipofTubuf")) && localExtraData.get(StringDecryptor.decode("jtDboVtfQipofTubuf")) != null ){
                    WMGMAdapterConstant.isCanUsePhoneState = (boolean) localExtraData.get(StringDecryptor.decode("jtDboVtfQipofTubuf"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("jtDboVtfPbje")) && localExtraData.get(StringDecryptor.decode("jtDboVtfPbje")) != null ){
                    WMGMAdapterConstant.isCanUseOaid = (boolean) localExtraData.get(StringDecryptor.decode("jtDboVtfPbje"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("jtDboVtfCppuJe")) && localExtraData.get(StringDecryptor.decode("jtDboVtfCppuJe")) != null ){
                    WMGMAdapterConstant.isCanUseBootId = (boolean) localExtraData.get(StringDecryptor.decode("jtDboVtfCppuJe"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("jtDboVtfJotubmmQbdlbhft")) && localExtraData.get(StringDecryptor.decode("jtDboVtfJotubmmQbdlbhft")) != null ){
                    WMGMAdapterConstant.isCanUseInstallPackages = (boolean) localExtraData.get(StringDecryptor.decode("jtDboVtfJotubmmQbdlbhft"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("jtDboVtfXjgjTubuf")) && localExtraData.get(StringDecryptor.decode("jtDboVtfXjgjTubuf")) != null ){
                    WMGMAdapterConstant.isCanUseWifiState = (boolean) localExtraData.get(StringDecryptor.decode("jtDboVtfXjgjTubuf"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("jtDboVtfOfuxpslTubuf")) && localExtraData.get(StringDecryptor.decode("jtDboVtfOfuxpslTubuf")) != null ){
                    WMGMAdapterConstant.isCanUseNetworkState = (boolean) localExtraData.get(StringDecryptor.decode("jtDboVtfOfuxpslTubuf"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("jtDboVtfXsjufFyufsobm")) && localExtraData.get(StringDecryptor.decode("jtDboVtfXsjufFyufsobm")) != null ){
                    WMGMAdapterConstant.isCanUseWriteExternal = (boolean) localExtraData.get(StringDecryptor.decode("jtDboVtfXsjufFyufsobm"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("jtDboVtfBqqMjtu")) && localExtraData.get(StringDecryptor.decode("jtDboVtfBqqMjtu")) != null ){
                    WMGMAdapterConstant.isCanUseAppList = (boolean) localExtraData.get(StringDecryptor.decode("jtDboVtfBqqMjtu"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("jtDboVtfQfsnjttjpoSfdpseBvejp")) && localExtraData.get(StringDecryptor.decode("jtDboVtfQfsnjttjpoSfdpseBvejp")) != null ){
                    WMGMAdapterConstant.isCanUsePermissionRecordAudio = (boolean) localExtraData.get(StringDecryptor.decode("jtDboVtfQfsnjttjpoSfdpseBvejp"));
                }

                // Device identifier strings; the privacy controller's getters return exactly what
                // is stored here.
                if (localExtraData.containsKey(StringDecryptor.decode("efw`jnfj")) && localExtraData.get(StringDecryptor.decode("efw`jnfj")) != null ){
                    WMGMAdapterConstant.devImei =(String) localExtraData.get(StringDecryptor.decode("efw`jnfj"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("efw`pbje")) && localExtraData.get(StringDecryptor.decode("efw`pbje")) != null ){
                    WMGMAdapterConstant.devOaid =(String) localExtraData.get(StringDecryptor.decode("efw`pbje"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("efw`nbd`beesftt")) && localExtraData.get(StringDecryptor.decode("efw`nbd`beesftt")) != null ){
                    WMGMAdapterConstant.devMacAddress =(String) localExtraData.get(StringDecryptor.decode("efw`nbd`beesftt"));
                }
                if (localExtraData.containsKey(StringDecryptor.decode("efw`mpdbujpo")) && localExtraData.get(StringDecryptor.decode("efw`mpdbujpo")) != null ){
                    // Must be a WMLocation instance; getLocation passes this same object to the
                    // SDK.
                    WMGMAdapterConstant.wmLocation = (WMLocation) localExtraData.get(StringDecryptor.decode("efw`mpdbujpo"));
                }

                // Logged at release level every time. The full settings dump below appears only
                // when debug is on or AdapterLogUtils.showLog is set.
                AdapterLogUtils.release_d(TAG, StringDecryptor.decode("efcvh!")+WMGMAdapterConstant.debug);
                // The dump prints the key, the token and the device identifiers. It runs only if
                // every entry above was applied without an exception.
                if (WMGMAdapterConstant.debug || AdapterLogUtils.showLog) {
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("bqqLfz>") + WMGMAdapterConstant.appKey);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("bqqUplfo>") + WMGMAdapterConstant.appToken);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("xyBqqJe>") + WMGMAdapterConstant.wxAppId);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("fobcmfIjeefoBqjFyfnqujpot>") + WMGMAdapterConstant.enableHiddenApiExemptions);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("fobcmfQfstpobmj{fe>") + WMGMAdapterConstant.enablePersonalized);

                    AdapterLogUtils.i(TAG, StringDecryptor.decode("jtDboVtfMpdbujpo>") + WMGMAdapterConstant.isCanUseLocation);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("jtDboVtfQipofTubuf>") + WMGMAdapterConstant.isCanUsePhoneState);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("jtDboVtfPbje>") + WMGMAdapterConstant.isCanUseOaid);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("jtDboVtfCppuJe>") + WMGMAdapterConstant.isCanUseBootId);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("jtDboVtfJotubmmQbdlbhft>") + WMGMAdapterConstant.isCanUseInstallPackages);

                    AdapterLogUtils.i(TAG, StringDecryptor.decode("jtDboVtfXjgjTubuf>") + WMGMAdapterConstant.isCanUseWifiState);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("jtDboVtfOfuxpslTubuf>") + WMGMAdapterConstant.isCanUseNetworkState);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("jtDboVtfXsjufFyufsobm>") + WMGMAdapterConstant.isCanUseWriteExternal);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("jtDboVtfBqqMjtu>") + WMGMAdapterConstant.isCanUseAppList);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("jtDboVtfQfsnjttjpoSfdpseBvejp>") + WMGMAdapterConstant.isCanUsePermissionRecordAudio);

                    AdapterLogUtils.i(TAG, StringDecryptor.decode("efwJnfj>") + WMGMAdapterConstant.devImei);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("efwPbje>") + WMGMAdapterConstant.devOaid);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("efwNbdBeesftt>") + WMGMAdapterConstant.devMacAddress);
                    AdapterLogUtils.i(TAG, StringDecryptor.decode("xnMpdbujpo>") + WMGMAdapterConstant.wmLocation);
                }
            }catch (Throwable e){
                // Swallows the error so init continues with whatever configuration was applied so
                // far.
                AdapterLogUtils.e(TAG, StringDecryptor.decode("TEL\u625e\u6a0c\u6357\u6403\u75b1\u9a24\u77d1\u6972\u9d66-")+e);
            }
        }
    }

}
