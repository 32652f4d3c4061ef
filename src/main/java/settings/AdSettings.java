package settings;

/**
 * One value for the whole process, not one per ad.
 */
public class AdSettings {
    /** Whether each network's load result is sent to Dart with the shown ad's eCPM. */
    public static boolean reportAdnLoadInfo;
}
