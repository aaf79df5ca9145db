package app.courier.core.util;

import android.app.Application;

import com.brirafen.courier.manager.DaoSessionProvider;

/**
 * Sets up the app's components at its start: the local database's session.
 */
public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        DaoSessionProvider.getInstance().init(application);
    }
}
