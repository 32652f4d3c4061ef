/*
 * Starts the Mob third-party SDK with a key and secret delivered inside the remote FunctionConfig
 * expand value. That value is Base64-decoded, URL-decoded as UTF-8 and parsed as JSON. The "mob"
 * object's key and secret go to MobThirdSdkInit.init only when both are non-empty. Every failure,
 * including a build without the Mob module, is swallowed silently.
 */
package ad.core;

import android.content.Context;
import android.text.TextUtils;

import com.baihemob.ad.AdSdk;
import com.baihemob.ad.api.FunctionConfig;
import com.baihemob.ad.custom_ad.http.AESUtil;
import com.baihemob.ad.mob.MobThirdSdkInit;
import com.baihemob.ad.util.ALog;

import java.net.URLDecoder;

import org.json.JSONObject;

public abstract class MobSdkInitializer {

    /**
     * 初始化Mob--需要app动态下发参数
     */
    public static void initMobSdk(){
        try {
            // The lookup throws when the Mob module is not in the build, which jumps straight to
            // the catch so nothing else runs.
            Class.forName("com.baihemob.ad.mob.MobThirdSdkInit");
            String expand = FunctionConfig.instance().getExpand();
            if (TextUtils.isEmpty(expand)){
                return;
            }
            String value = URLDecoder.decode(new String(AESUtil.base64Decode(expand)), "UTF-8");
            JSONObject valueObj = new JSONObject(value);
            // If "mob" is absent this returns null and the next line throws, which the catch also
            // absorbs.
            JSONObject valueObjObj = valueObj.optJSONObject("mob");
            String key  = valueObjObj.optString("key");
            String secret = valueObjObj.optString("secret");
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret)){
                Context context = AdSdk.getInstance().getContext();
                ALog.d("MobThirdSdkInit",key);
                MobThirdSdkInit.init(context,key,secret);
            }
        }catch (Throwable t){
            // 接入的SDK没有集成mob，忽略
        }
    }
}
