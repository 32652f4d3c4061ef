package adapter;

/**
 * Base of the adapters that the mediation SDK loads through its bridge.
 */
public abstract class BaseAdapter {
}
