package mediation;

/**
 * Stand-in for the mediation SDK's load request: the network's slot id and the ext JSON.
 */
public class AdRequest {
    private final String slotId;
    private final String extJson;

    public AdRequest(String slotId, String extJson) {
        this.slotId = slotId;
        this.extJson = extJson;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getExtJson() {
        return extJson;
    }
}
