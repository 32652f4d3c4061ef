package a1;

import java.util.List;

import mediation.CustomLoader;

/**
 * Stand-in for the mediation SDK's base of a custom native loader: its success hands over the ads.
 */
public abstract class c_2 extends CustomLoader {
    public void callLoadSuccess(List<?> ads) {
        report("callLoadSuccess", ads);
    }
}
