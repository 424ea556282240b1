package unnamed;

import java.net.InetAddress;

/**
 * What the program knows of the platform it runs on.
 */
public class Platform {

    //~ Static fields/initializers .............................................................................................................

    public static final boolean isWindows = System.getProperty("os.name").startsWith("Windows");
    /**
     * Both are read once when the class loads; "Mac OS X" matches here.
     */
    public static final boolean isMac = System.getProperty("os.name").startsWith("Mac");
    public static final boolean isDevMode = Boolean.getBoolean("unnamed.devmode");
    /**
     * Boolean.getBoolean is true only when the system property is "true", in any case.
     */
    public static final boolean useLauncher = Boolean.getBoolean("unnamed.launcher");

    //~ Methods ................................................................................................................................

    /**
     * The local host name, or null when it cannot be had.
     */
    public static final String getComputerName() {
        try {
            return (InetAddress.getLocalHost().getHostName());
        } catch (Exception e) {
            // Any failure, such as an unresolvable host, yields null; callers must handle it.
            return (null);
        }
    }
}
