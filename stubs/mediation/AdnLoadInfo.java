package mediation;

/**
 * Stand-in for one ad network's load result within a mediated load.
 */
public class AdnLoadInfo {
    private final String mediationRit;
    private final String adnName;
    private final int errCode;
    private final String errMsg;

    public AdnLoadInfo(String mediationRit, String adnName, int errCode, String errMsg) {
        this.mediationRit = mediationRit;
        this.adnName = adnName;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getMediationRit() {
        return mediationRit;
    }

    public String getAdnName() {
        return adnName;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
