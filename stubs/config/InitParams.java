package config;

/**
 * Stand-in for the mediation SDK's init parameters of a custom network.
 */
public class InitParams {
    private final String appId;
    private final String appKey;

    public InitParams(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
