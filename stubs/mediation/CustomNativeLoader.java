package mediation;

import java.util.List;

/**
 * Stand-in for the mediation SDK's base of a custom native loader: its success hands over the ads.
 */
public abstract class CustomNativeLoader extends CustomLoader {
    public void callLoadSuccess(List<?> ads) {
        report("callLoadSuccess", ads);
    }
}
