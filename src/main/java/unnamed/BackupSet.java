/*
 * Holds one backup set's configuration, taken whole from the constructor, alongside runtime
 * bookkeeping (state, start, poll, check and fail times, retry count) that callers update through
 * setters. The constructor also decides whether the set belongs to this machine by matching the
 * stored computer host against the platform's computer name. Schedule queries walk the `sources`
 * list, treating each element as a ScheduleEntry and asking it for its current, next or wake run.
 * Directory helpers build `<home>/ipc/BackupSet/<name>` and prefer the same layout under the
 * destination directory when that path's root can be reached. Identity, hashing and the string
 * form all rest on `key` alone.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class BackupSet  {

    //~ Instance fields ........................................................................................................................

    // general information
    private App app;
    /**
     * Used as the last path element of the backup set directory, so it must be a valid file name.
     */
    private String name;
    /**
     * Sole basis of equals, hashCode and toString, so two sets with the same key count as the same
     * set.
     */
    private String key;
    private long createdTime;

    /**
     * Every initializer on a field that the constructor also assigns is replaced there, so these
     * defaults only show the expected kind of value.
     */
    private String mode = "Y";

    private ArrayList includes;
    private ArrayList excludes;
    /**
     * Each element is cast to ScheduleEntry by the run-finding methods, so adding any other type
     * leads to a ClassCastException there.
     */
    private ArrayList sources;

    private PathCache pathCache = null;

    private ArrayList schedules;
    private Destination destination;
    private Retention retention;
    private ArrayList filters;
    private ArrayList preHooks;
    private ArrayList postHooks;
    private Notification notification;

    private Encryption encryption;
    private ArrayList extraPaths;

    private ExtraLocalBackup localBackup;

    // other
    private String label = "";
    private String description = "";
    private String owner = "";
    private String host = "";
    private String destinationDir = "";
    private String tempDir = "";
    private String logDir = "";
    private String logPrefix = "";
    private int intervalSeconds = 60;
    private String scheduleType = "";
    private boolean enabled = false;
    private String scheduleComputer = "";
    private String currentComputer = "";
    private String scheduleDays = "";

    // general options
    private boolean compress = true;
    private boolean verify = true;
    /**
     * 26214400 equals 25 × 1024 × 1024.
     */
    private long blockSize = 26214400L;
    private int maxFiles = -1;
    private int maxRetries = 100;
    private int keepDays = 7;
    private int threads = 50;
    private boolean deleteOld = false;
    private int successCount = 0;
    private int failureCount = 0;
    private long lastBackupTime;

    private boolean useExternalJvm = false;

    private long lastRunTime;
    private boolean active = true;
    private RunStatus runStatus;
    private ScheduleInfo scheduleInfo;
    private String frequency;

    // Internal
    private int state = 0;
    private long startTime = 0;
    private long lastPollTime = 0;
    private int retryCount = 0;
    private long lastCheckTime = 0;
    private long lastFailTime = 0;
    private String computerHost = "";
    /**
     * Stays true unless the constructor can compare both names, so a null host or an unknown
     * computer name counts as local.
     */
    boolean localComputer = true;
    private boolean visible = true;

    //~ Constructors ...........................................................................................................................

    public BackupSet(
        App app,
        String name,
        String key,
        long createdTime,
        String mode,
        ArrayList includes,
        ArrayList excludes,
        ArrayList sources,
        ArrayList schedules,
        Destination destination,
        Retention retention,
        ArrayList filters,
        ArrayList preHooks,
        ArrayList postHooks,
        Notification notification,
        Encryption encryption,
        ArrayList extraPaths,
        String label,
        String owner,
        String host,
        String destinationDir,
        String tempDir,
        String logDir,
        String logPrefix,
        int intervalSeconds,
        ExtraLocalBackup localBackup,
        String scheduleType,
        boolean enabled,
        String scheduleComputer,
        String currentComputer,
        String scheduleDays,
        boolean compress,
        long blockSize,
        int maxFiles,
        int maxRetries,
        int threads,
        boolean verify,
        boolean deleteOld,
        boolean useExternalJvm,
        int successCount,
        int failureCount,
        long lastBackupTime,
        long lastRunTime,
        String description,
        int keepDays,
        boolean active,
        ScheduleInfo scheduleInfo,
        RunStatus runStatus,
        String frequency,
        String computerHost,
        boolean visible
    ) {
        // The lists are stored by reference, not copied, so the getters hand back the caller's own
        // lists.
        this.app = app;
        this.name = name;
        this.key = key;
        this.createdTime = createdTime;
        this.mode = mode;
        this.includes = includes;
        this.excludes = excludes;
        this.sources = sources;
        this.schedules = schedules;
        this.destination = destination;
        this.retention = retention;
        this.filters = filters;
        this.preHooks = preHooks;
        this.postHooks = postHooks;
        this.notification = notification;
        this.encryption = encryption;
        this.extraPaths = extraPaths;
        this.label = label;
        this.owner = owner;
        this.host = host;
        this.destinationDir = destinationDir;
        this.tempDir = tempDir;
        this.logDir = logDir;
        this.logPrefix = logPrefix;
        this.intervalSeconds = intervalSeconds;
        this.localBackup = localBackup;
        this.scheduleType = scheduleType;
        this.enabled = enabled;
        this.scheduleComputer = scheduleComputer;
        this.currentComputer = currentComputer;
        this.scheduleDays = scheduleDays;

        this.compress = compress;
        this.blockSize = blockSize;
        this.maxFiles = maxFiles;
        this.maxRetries = maxRetries;
        this.threads = threads;
        this.verify = verify;
        this.useExternalJvm = useExternalJvm;
        this.deleteOld = deleteOld;

        this.successCount = successCount;
        this.failureCount = failureCount;
        this.lastBackupTime = lastBackupTime;
        this.lastRunTime = lastRunTime;
        this.description = description;
        this.keepDays = keepDays;
        this.active = active;
        this.scheduleInfo = scheduleInfo;
        this.runStatus = runStatus;

        this.frequency = frequency;

        this.computerHost = computerHost;

        // On Windows the host match ignores case. Elsewhere it must match exactly, though
        // "localhost" and "localhost.localdomain" also count as this machine.
        if ((computerHost != null) && (Platform.getComputerName() != null)) {
            if (Platform.isWindows) {
                localComputer = Platform.getComputerName().equalsIgnoreCase(computerHost);
            } else {
                localComputer = (Platform.getComputerName().equals(computerHost))
                                || ("localhost".equals(computerHost)
                                    || "localhost.localdomain".equals(computerHost));
            }
        }

        this.visible = visible;
    }

    //~ Methods ................................................................................................................................

    /*
     * PROPERTIES
     */
    public final String getName() {
        return (name);
    }

    public final String getKey() {
        return (key);
    }

    public final long getCreatedTime() {
        return (createdTime);
    }

    public final String getMode() {
        return mode;
    }

    public final ArrayList getIncludes() {
        // Removes null and empty entries from the stored list in place. After each removal `i`
        // steps back so the element that shifted into slot `i` is checked too. For example, ["a",
        // "", "b"] removes "" at i=1, retries i=1, finds "b" and ends as ["a", "b"].
        for (int i = 0; i < includes.size(); i++) {
            String path = (String) includes.get(i);
            if ("".equals(path) || (path == null)) {
                includes.remove(i);
                i--;
            }
        }

        return includes;
    }

    public final ArrayList getExcludes() {
        // Prunes null and empty entries in place, in the same way as getIncludes.
        for (int i = 0; i < excludes.size(); i++) {
            String path = (String) excludes.get(i);

            if ("".equals(path) || (path == null)) {
                excludes.remove(i);
                i--;
            }
        }

        return excludes;
    }

    public final ArrayList getSchedules() {
        return schedules;
    }

    public final Destination getDestination() {
        return destination;
    }

    public final Retention getRetention() {
        return retention;
    }

    public final ArrayList getFilters() {
        return filters;
    }

    public final Notification getNotification() {
        return notification;
    }

    public final ArrayList getSources() {
        return sources;
    }

    public final ArrayList getExtraPaths() {
        return extraPaths;
    }

    public final ExtraLocalBackup getLocalBackup() {
        return localBackup;
    }

    public final Encryption getEncryption() {
        return encryption;
    }

    public final String getScheduleComputer() {
        return scheduleComputer;
    }

    public final String getCurrentComputer() {
        return currentComputer;
    }

    public final String getScheduleDays() {
        return scheduleDays;
    }

    public final String getLabel() {
        return label;
    }

    public final String getDescription() {
        return description;
    }

    public final String getOwner() {
        return owner;
    }

    public final String getHost() {
        return host;
    }

    public final String getDestinationDir() {
        // An empty value is filled lazily, and cached, with the parent of the backup set
        // directory. With home `/h` and name `s`, that parent is `/h/ipc/BackupSet`.
        if ("".equals(destinationDir))
            destinationDir = getBackupSetDir().getParent();
        return destinationDir;
    }

    public final String getTempDir() {
        return tempDir;
    }

    public final String getLogDir() {
        return logDir;
    }

    public final String getLogPrefix() {
        return logPrefix;
    }

    public final int getIntervalSeconds() {
        return intervalSeconds;
    }

    public final String getScheduleType() {
        return scheduleType;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final long getBlockSize() {
        return blockSize;
    }

    public final boolean isCompress() {
        return compress;
    }

    public final int getMaxFiles() {
        return maxFiles;
    }

    public final int getMaxRetries() {
        return maxRetries;
    }

    public final int getThreads() {
        return threads;
    }

    public final boolean isVerify() {
        return verify;
    }

    public final int getKeepDays() {
        return keepDays;
    }

    public final boolean isDeleteOld() {
        return deleteOld;
    }

    public final boolean isUseExternalJvm() {
        return useExternalJvm;
    }

    public final int getSuccessCount() {
        return successCount;
    }

    public final int getFailureCount() {
        return failureCount;
    }

    public final long getLastBackupTime() {
        return lastBackupTime;
    }

    public final long getLastRunTime() {
        return lastRunTime;
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * Compares only keys, so `key` must be non-null for both equals and hashCode.
     */
    public final boolean equals(Object o) {
        if (!(o instanceof BackupSet))
            return (false);

        BackupSet other = (BackupSet) o;
        return (key.equals(other.getKey()));
    }

    public final int hashCode() {
        return (key.hashCode());
    }

    /*
     * LOGIC
     */
    public final ArrayList getPreHooks() {
        return preHooks;
    }

    public final ArrayList getPostHooks() {
        return postHooks;
    }

    public final Collection getAllRuns() {
        return (collectRuns(sources));
    }

    /**
     * A null list yields an empty result. Entries whose current run is null are skipped, so the
     * result size ranges from zero to the number of entries.
     */
    public final Collection collectRuns(ArrayList entries) {
        ArrayList runs = new ArrayList(5);

        for (int i = 0; (entries != null) && (i < entries.size()); i++) {
            ScheduleEntry entry = (ScheduleEntry) entries.get(i);

            BackupRun run = entry.getCurrentRun();

            if (run != null) {
                runs.add(run);
            }
        }

        return (runs);
    }

    public final BackupRun findNextRun() {
        return (findNextRunIn(sources));
    }

    /**
     * Returns the next run of the first entry, in list order, that has one; it does not compare
     * times across entries. Returns null for a null list or when no entry has a next run.
     */
    private final BackupRun findNextRunIn(ArrayList entries) {
        for (int i = 0; (entries != null) && (i < entries.size()); i++) {
            ScheduleEntry entry = (ScheduleEntry) entries.get(i);

            BackupRun next = entry.getNextRun();

            if (next != null) {
                return (next);
            }
        }
        return (null);
    }

    public final BackupRun findWakeRun() {
        return (findWakeRunIn(sources));
    }

    /**
     * Returns the first non-null wake run in list order, or null.
     */
    private final BackupRun findWakeRunIn(ArrayList entries) {
        for (int i = 0; (entries != null) && (i < entries.size()); i++) {
            ScheduleEntry entry = (ScheduleEntry) entries.get(i);

            BackupRun wake = entry.getWakeRun();

            if (wake != null) {
                return (wake);
            }
        }
        return (null);
    }

    /**
     * Always rooted in the application home directory, whatever the destination setting is.
     */
    public final File getBackupSetDir() {
        File homeDir = app.getHomeDir();
        File ipcDir = new File(homeDir, "ipc");
        File setDir = new File(ipcDir, "BackupSet");

        return new File(setDir, name);
    }

    public final String toString() {
        return (key);
    }

    public final RunStatus getRunStatus() {
        return runStatus;
    }

    public final ScheduleInfo getScheduleInfo() {
        return scheduleInfo;
    }

    public final String getFrequency() {
        // A null or empty frequency is reported as "D".
        if ((frequency == null) || "".equals(frequency))
            return "D";
        return (frequency);
    }

    public final int getState() {
        return (state);
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final long getStartTime() {
        return (startTime);
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getLastPollTime() {
        return (lastPollTime);
    }

    public final void setLastPollTime(long lastPollTime) {
        this.lastPollTime = lastPollTime;
    }

    public final long getLastCheckTime() {
        return (lastCheckTime);
    }

    public final void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public final int getRetryCount() {
        return (retryCount);
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final long getLastFailTime() {
        return (lastFailTime);
    }

    public final void setLastFailTime(long lastFailTime) {
        this.lastFailTime = lastFailTime;
    }

    public final boolean isLocalComputer() { // return true if it could be executed on this machine
        return (localComputer);
    }

    public final String getComputerHost() {
        return (computerHost);
    }

    /**
     * Uses `<destination>/ipc/BackupSet/<name>` when the destination's root is reachable, and
     * otherwise falls back to the home-based directory.
     */
    public final File resolveBackupSetDir() {
        File destinationDirectory = new File(getDestinationDir());
        if (isPathAccessible(destinationDirectory.getAbsolutePath())) {
            File ipcDir = new File(destinationDirectory, "ipc");
            File setDir = new File(ipcDir, "BackupSet");

            return new File(setDir, name);
        } else {
            return (getBackupSetDir());
        }
    }

    /**
     * Checks only the root of the path, not the full path.
     */
    public final boolean isPathAccessible(String path) {
        if (!path.startsWith("/")) {
            String[] names = StringUtil.split(path, File.separator);
            // For a UNC path the split tokens at index 2 and 3 are joined into a server-and-share
            // root, and that root's existence decides the result.
            if (path.startsWith("\\\\")) {  // UNC path
                String test = "\\\\" + names[2] + File.separator + names[3];
                return (new File(test).exists());
            } else {
                // For a path such as `C:\backup` the first token, `C:`, is the root that is
                // tested.
                return (new File(names[0]).exists());
            }
        } else {
            // Paths starting with "/" are reported as accessible without any file system check.
            return true;
        }
    }

    public final boolean isVisible() { // true if backup set is visible
        return (visible);
    }
}
