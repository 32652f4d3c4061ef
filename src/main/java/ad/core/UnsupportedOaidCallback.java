/*
 * An OAID provider that always reports support as false and answers each request with an
 * "Unsupported" error.
 */
package ad.core;

import com.baihemob.ad.cn_oaid.OAIDException;

public class UnsupportedOaidCallback implements OaidProvider {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void getOaid(OaidCallback returnOaidCallback) {
        // A null callback is ignored, because there is nowhere to send the error.
        if(returnOaidCallback == null){
            return;
        }

        returnOaidCallback.onError(new OAIDException("Unsupported"));
    }
}
