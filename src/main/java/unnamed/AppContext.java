package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Settings shared by the whole program: the config file of the home folder.
 */
public class AppContext {

    //~ Static fields/initializers .............................................................................................................

    private static ConfigFile configFile = null;

    //~ Methods ................................................................................................................................

    /**
     * Reads <home>/config/config.ini when that file exists; its defaults otherwise.
     */
    public static final synchronized void load(File homeDir) throws IOException {
        // Replaces any earlier config; a missing file leaves the new object at its defaults.
        configFile = new ConfigFile(new File(homeDir, "config" + File.separator + "config.ini"));
        if (configFile.file.exists()) {
            configFile.load();
        }
    }

    /**
     * The defaults until load() is called.
     */
    public static final synchronized ConfigFile getConfigFile() {
        if (configFile == null) {
            // Resolved against the working folder and never read from disk here.
            configFile = new ConfigFile(new File("config", "config.ini"));
        }
        return (configFile);
    }
}
