package ads;

/**
 * Where an ad view factory's view is to be shown.
 */
public interface ViewContext {
}
