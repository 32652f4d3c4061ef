package initializer;

import android.content.Context;

import java.util.Map;

import config.InitParams;
import mediation.HostCallbacks;

/**
 * Stand-in for the mediation SDK's base of a custom network initializer.
 */
public abstract class BaseInitializer extends HostCallbacks {
    private volatile boolean init;

    public abstract void initializeADN(Context context, InitParams initParams, Map<String, Object> extra);

    public abstract String getNetworkSdkVersion();

    public boolean isInit() {
        return init;
    }

    public void callInitSuccess() {
        init = true;
        report("callInitSuccess");
    }
}
