package mediation;

/**
 * Stand-in for the mediation SDK's information on a shown ad.
 */
public class AdInfo {
    private final String ecpm;
    private final String slotId;
    private final String sdkName;

    public AdInfo(String ecpm, String slotId, String sdkName) {
        this.ecpm = ecpm;
        this.slotId = slotId;
        this.sdkName = sdkName;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * In this stub, getChannel, getSubChannel, getScenarioId, getErrorMsg, getCustomData and
     * getRequestId always give null, whatever ad was shown; the mediation SDK's own ad info fills
     * these from the load and the show.
     */
    public String getChannel() {
        return null;
    }

    public String getSubChannel() {
        return null;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getScenarioId() {
        return null;
    }

    public String getErrorMsg() {
        return null;
    }

    public String getCustomData() {
        return null;
    }

    public String getRequestId() {
        return null;
    }
}
