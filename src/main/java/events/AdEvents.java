package events;

/**
 * Holds only the nested callback type.
 */
public final class AdEvents {
    /** Base of the ad event listeners. */
    public interface Callback {
    }
}
