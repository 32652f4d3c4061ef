/*
 * Abstract AdNetworkInfo base that adds only a no-argument constructor.
 */
package ads;

import com.marker.meta.Marker;

@Marker(ids = {0, 61, 62, 63, 64, 682, 683})
public abstract class AdNetworkInfoBase implements AdNetworkInfo {
    
    public AdNetworkInfoBase() {
        super();
    }
}
