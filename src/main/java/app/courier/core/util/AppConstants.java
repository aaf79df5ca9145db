package app.courier.core.util;

/**
 * Keys of the outside services the app registers with.
 */
public class AppConstants {

    /** Placeholder, like the app's other SDK ids: the crash-report stand-in takes any id. */
    public static final String BUGLY_APP_ID = "BUGLY_APP_ID";
}
