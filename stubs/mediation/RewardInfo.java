package mediation;

import java.util.Map;

/**
 * Stand-in for the mediation SDK's reward verification.
 */
public interface RewardInfo {
    float getAmount();

    String getRewardName();

    boolean rewardVerify();

    Map<String, Object> getCustomData();
}
