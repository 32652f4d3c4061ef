package controller;

/**
 * The mediation SDK's view of a loaded ad.
 */
public interface AdController {
    /**
     * Whether the ad can be shown now.
     */
    boolean isReady();
}
