/*
 * Settings for an extra local backup copy: whether it is enabled, whether it starts automatically,
 * and its target path. Instances compare equal when all three settings match.
 */
package unnamed;

public class ExtraLocalBackup {

    //~ Static fields/initializers .............................................................................................................

    public static final String DEFAULT_PATH = Platform.isWindows ? "C:\\LocalBackup" : "/LocalBackup";

    //~ Instance fields ........................................................................................................................

    private boolean enabled;
    private boolean autoStart;
    private String path;

    //~ Constructors ...........................................................................................................................

    public ExtraLocalBackup() {
        // Defaults to disabled, auto-start on, and the platform's default path (`C:\LocalBackup`
        // on Windows, `/LocalBackup` elsewhere).
        this(false, true, DEFAULT_PATH);
    }

    public ExtraLocalBackup(boolean enabled, boolean autoStart, String path) {
        this.enabled = enabled;
        this.autoStart = autoStart;
        this.path = path;
    }

    //~ Methods ................................................................................................................................

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return (enabled);
    }

    public final void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public final boolean isAutoStart() {
        return (autoStart);
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return (path);
    }

    public final boolean equals(Object o) {

        if (!(o instanceof ExtraLocalBackup)) {
            return false;
        }

        ExtraLocalBackup other = (ExtraLocalBackup)o;

        // Compares paths with `getPath().equals`, so the path of this instance must be non-null.
        return ((enabled == other.enabled) && (autoStart == other.autoStart) && (getPath().equals(other.getPath())));

    }

    public final String toString() {
        // Returns the same fixed label whatever the settings are.
        return ("Extra Local Backup");
    }
}
