package datatransport.backend;

/**
 * One logged event; a request carries a list of them.
 */
public abstract class LogEvent {
}
