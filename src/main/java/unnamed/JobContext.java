/*
 * Both values are set once by the constructor and are only read back through the getters.
 */
package unnamed;

import java.io.File;

/**
 * What every job shares: the logger and the application folder.
 */
public class JobContext {

    //~ Instance fields ........................................................................................................................

    private AppLogger logger;
    /**
     * App.main sets this to the current working folder of the scheduler process.
     */
    private File appDir;

    //~ Constructors ...........................................................................................................................

    public JobContext(AppLogger logger, File appDir) {
        this.logger = logger;
        this.appDir = appDir;
    }

    //~ Methods ................................................................................................................................

    public final AppLogger getLogger() {
        // Every job gets this same logger, so all jobs write through one AppLogger.
        return (logger);
    }

    public final File getAppDir() {
        return (appDir);
    }
}
