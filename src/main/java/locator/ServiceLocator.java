package locator;

import android.app.Application;

/**
 * Holds the application for the services that look it up; set once at start.
 */
public class ServiceLocator {

    public static final Companion Companion = new Companion();

    private static final ServiceLocator instance = new ServiceLocator();

    private Application application;

    public void init(Application application) {
        this.application = application;
    }

    public static final class Companion {
        public ServiceLocator getInstance() {
            return instance;
        }
    }
}
