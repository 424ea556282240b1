package unnamed;

import java.io.File;

/**
 * Starts a backup set in a separate JVM process when its schedule comes due.
 */
public class ScheduledBackupJob extends BaseJob {

    //~ Static fields/initializers .............................................................................................................

    private static final String runnerClass = "runBackupSet".replace('r', 'R');

    //~ Instance fields ........................................................................................................................

    private Scheduler scheduler = App.getScheduler();

    protected boolean firstRun = true;

    /**
     * running indicator
     */
    private boolean running = false;

    /**
     * Hold the actual "wait" logic
     */
    protected Gate waitQueue = new Gate();

    /**
     * Prevent multiple execution
     */
    protected Gate runQueue = new Gate();

    /**
     * Internal cache
     */
    protected LocalProfile profile;

    //~ Constructors ...........................................................................................................................

    public ScheduledBackupJob(App app, BackupSet backupSet, JobContext ctx, LocalProfile profile) {
        super(app, backupSet, ctx);
        this.profile = profile;
    }

    //~ Methods ................................................................................................................................

    public final void runPending() {
        // Only the first call looks at the wake run; later calls go straight to the next scheduled
        // run.
        if (firstRun) {
            firstRun = false;

            final BackupRun run = backupSet.findWakeRun();

            if (run != null) {
                runScheduledBackup(run);
                return;
            }
        }

        BackupRun next = backupSet.findNextRun();

        if (next != null) {
            runScheduledBackup(next);
            return;
        }
    }

    /*
     * Helper method to resume the job after the refresh request
     */
    public final void resume() {
        restart();
    }

    public final void cancel() {
        running = true;
        waitQueue.release();
    }

    /**
     * Synchronized so overlapping triggers on this job pass through the checks one at a time.
     */
    public final synchronized void runScheduledBackup(BackupRun run) {
        // synchronize to prevent triggering from multiple run
        long now = System.currentTimeMillis();

        // 300000 ms is five minutes; a second trigger inside that window is dropped.
        if (now - lastStartTime < 300000L) { // previous run started less than 5 minutes ago
            return;
        }

        // need to make sure this schedule should be run on this computer
        if (!isScheduledHere(backupSet.getName(), logger)) {
            String msg = logPrefix + "Skipping scheduled backup on this computer. Schedule should run on "
                         + backupSet.getComputerHost() + ", current computer name:" + currentComputer;

            // report the message
            logger.info(msg);
            return;
        }

        // A running job blocks this start only while its lock file was touched within the last
        // five minutes; an older lock does not block.
        if (isRunning() && (lockFile.getFile().lastModified() > (System.currentTimeMillis() - 300000L))) {
            String msg = logPrefix + "Backup is still running. Scheduled backup skipped.";
            logger.info(msg);
            return;
        }


        // update pending message before each scheduled backup
        if (pendingMessage != null) {
            logger.info(pendingMessage);
            pendingMessage = null; // clear up message to prevent message being double logged
        }

        updateState();

        if (pendingMessage == null) { // log wake up message only if there are no scheduling changes
            if ((backupSet.findNextRun() != null) || (backupSet.findWakeRun() != null)) {
                String msg = logPrefix + "Wake Up ...";
                logger.info(msg);
            }
        }

        // Obtain the application runtime memory setting from profile
        ConfigFile config = AppContext.getConfigFile();
        // With the default settings these become "-Xms32m" and "-Xmx384m".
        String xms = "-Xms" + config.getXms() + "m";
        String xmx = "-Xmx" + config.getXmx() + "m";

        // Time left until the run's end; zero or negative means no watcher is started.
        long timeLimit = (run.endTime - now);
        RunEvents events = new RunEvents();

        runQueue.acquire(); // prevent concurrency

        // by default the job will be interrupted if it still runs when next due is due

        TimeoutWatcher watcher = new TimeoutWatcher(this, timeLimit);

        if (timeLimit > 0) {
            // Example: a limit of 5025000 ms prints "1 hr 23 min 45 sec".
            String msg =
                logPrefix + "This backup job will be interrupted if it still runs after "
                + Long.toString(timeLimit / 1000 / 60 / 60) + " hr "
                + Long.toString((timeLimit / 1000 / 60) % 60) + " min "
                + Long.toString((timeLimit / 1000) % 60) + " sec"
            ;
            logger.info(msg);
            watcher.start();
        } else {
            String msg = logPrefix + "This backup job will run to its completion.";
            logger.info(msg);
        }

        events.addListener(new RunListener(this));

        // Set just before launch, so the five-minute guard counts from here even if the launch
        // then fails.
        lastStartTime = now;
        logger.info(logPrefix + "Start running backup");

        try {
            File appDirFile = appDir.getAbsoluteFile();

            // Windows and macOS start through the launcher in the application folder; other
            // platforms call "java" directly.
            if (Platform.isWindows || Platform.isMac) {
                // run job using the jvm launcher
                String jvm = appDirFile.getAbsolutePath() + File.separator + launcherName;

                executor.execute(new String[] {
                                     jvm,
                                     xms, xmx, "-Xrs", jvmFlags, "-Dcom.ahsay.acbcs.sch.scheduler=true", "-cp", classPath,
                                     runnerClass, appDirFile.getAbsolutePath(), backupSet.getName(), "FILE", backupFile.getAbsolutePath()
                                 }, null, appDirFile, events, false);
            } else {
                // This branch ignores the configured Xms/Xmx and uses fixed heap sizes chosen by
                // lowMemory.
                if (Platform.useLauncher) { // run job with java and the jar class path
                    String jvm = "java";
                    String path = appDirFile.getAbsolutePath();

                    String cp =
                        path + File.separator + mainJar
                        + File.pathSeparator + path + File.separator + libJar
                        + File.pathSeparator + path + File.separator + resJar
                        ;

                    if (lowMemory) {
                        executor.execute(new String[] {
                                             jvm, "-mx384m", jvmFlags, "-Dcom.ahsay.acbcs.sch.scheduler=true", "-cp", cp, runnerClass,
                                             appDirFile.getAbsolutePath(), backupSet.getName(), "FILE", backupFile.getAbsolutePath()
                                         }, environment, appDirFile, events, false);
                    } else {
                        // "-XX:MaxDirectMemorySize=" + Long.toString(268435456L) caps direct memory at 256 MiB.
                        executor.execute(new String[] {
                                             jvm, "-mx512m",
                                             "-XX:MaxDirectMemorySize=" + Long.toString(268435456L), jvmFlags, "-Dcom.ahsay.acbcs.sch.scheduler=true", "-cp", cp, runnerClass,
                                             appDirFile.getAbsolutePath(), backupSet.getName(), "FILE", backupFile.getAbsolutePath()
                                         }, environment, appDirFile, events, false);
                    }
                } else {
                    executor.execute(new String[] {
                                         "java",
                                         xms, xmx, "-Xrs", jvmFlags, "-Dcom.ahsay.acbcs.sch.scheduler=true", "-cp", classPath,
                                         runnerClass, appDirFile.getAbsolutePath(), backupSet.getName(), "FILE", backupFile.getAbsolutePath()
                                     }, environment, appDirFile, events, false);
                }
            }
        } catch (Exception e) {
            // Launch errors are logged, stop the watcher and free the run queue, as no run will end
            // to free it; the hibernate step below still runs.
            String msg = logPrefix + "Error running backup set " + "Reason = '" + e.getMessage() +"'.";
            logger.error(msg);
            watcher.interrupt();
            runQueue.release();
        }

        // Stops the tray program and blocks until it exits; any failure there is ignored.
        if (run.hibernate) { // wait for the hibernate
            // force exit the tray icon as well
            try {
                File bin = new File(appDir.getAbsoluteFile(), "bin" + File.separator + "btray.exe");
                String[] cmd = new String[] {
                    bin.getAbsolutePath(), "-shutdown"
                };
                Runtime.getRuntime().exec(cmd).waitFor();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
