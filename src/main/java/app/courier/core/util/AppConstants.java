package app.courier.core.util;

/**
 * Keys of the outside services the app registers with.
 */
public class AppConstants {

    /** The crash-report service's app id. */
    public static final String BUGLY_APP_ID = "BUGLY_APP_ID";
}
