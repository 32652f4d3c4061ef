package mediation;

import java.util.List;

/**
 * Stand-in for the mediation SDK's manager of a loaded ad: the shown ad's eCPM, each network's
 * load result, readiness and teardown.
 */
public interface AdLoadResult {
    AdInfo getShowEcpm();

    List<AdnLoadInfo> getAdLoadInfo();

    boolean isReady();

    void destroy();
}
