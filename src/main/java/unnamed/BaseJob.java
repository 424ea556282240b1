package unnamed;

import java.io.File;

/**
 * What a job on a backup set holds: the set, the logger, and what it needs to start the set's
 * backup in another JVM.
 */
public abstract class BaseJob {

    //~ Instance fields ........................................................................................................................

    protected App app;
    protected BackupSet backupSet;
    protected AppLogger logger;
    protected String logPrefix;
    /**
     * Null when the host name cannot be resolved.
     */
    protected String currentComputer = Platform.getComputerName();
    protected long lastStartTime = 0;
    protected String pendingMessage = null;
    protected LockFile lockFile;

    // application folder, the runner's working folder
    protected File appDir;

    // profile file the runner reads the backup set from
    protected File backupFile;

    protected String classPath = System.getProperty("java.class.path");
    protected String jvmFlags = "-Djava.awt.headless=true";

    // names under appDir, used on Windows, macOS or with the launcher only
    protected String launcherName = "launcher";
    protected String mainJar = "main.jar";
    protected String libJar = "lib.jar";
    protected String resJar = "res.jar";

    /**
     * True below 512 MiB (536870912 bytes) of maximum heap.
     */
    protected boolean lowMemory = Runtime.getRuntime().maxMemory() < 536870912L;

    // null: the process inherits this one's environment
    protected String[] environment = null;

    protected ProcessExecutor executor = new ProcessExecutor();

    //~ Constructors ...........................................................................................................................

    public BaseJob(App app, BackupSet backupSet, JobContext ctx) {
        this.app = app;
        this.backupSet = backupSet;
        this.logger = ctx.getLogger();
        this.logPrefix = backupSet.getLogPrefix();
        this.lockFile = new LockFile(backupSet);
        this.appDir = ctx.getAppDir();
        // The same file the scheduler loads, so the runner sees the same backup sets.
        this.backupFile = new File(app.getHomeDir(), LocalProfile.PROFILE_PATH);
    }

    //~ Methods ................................................................................................................................

    public final boolean isScheduledHere(String name, AppLogger logger) {
        // Decided by the backup set alone; the arguments do not enter into it.
        return (backupSet.isLocalComputer());
    }

    public final boolean isRunning() {
        // True from the runner's createNewFile until its delete; a runner killed in between leaves
        // the set looking busy.
        return (lockFile.getFile().exists());
    }

    public final void updateState() {
        backupSet.setLastCheckTime(System.currentTimeMillis());
    }

    /**
     * Lets the next trigger through the five-minute guard.
     */
    public final void restart() {
        lastStartTime = 0;
        // Kept for the job to log at its next pass.
        pendingMessage = logPrefix + "Schedule resumed.";
    }
}
