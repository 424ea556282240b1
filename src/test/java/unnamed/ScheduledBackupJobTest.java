package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives ScheduledBackupJob through its runs. A due run launches the runner, which copies the set
 * into the destination and logs its progress. A second trigger is dropped until resume(), and a
 * failed launch is logged without blocking a later run. A set for another computer or one still
 * holding its lock file is skipped, and TimeoutWatcher stops an overlong process. The test waits
 * for a run to end by taking a permit from the job's runQueue semaphore, and returns the permit
 * when it needs another run.
 */
public class ScheduledBackupJobTest {

    /**
     * A window starting at 00:00 and lasting 1440 minutes covers the whole day, so a run is due at
     * any time.
     */
    static final String OPEN_ALL_DAY = "S.schedules=00:00+1440\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by each job() call and read by the copy assertions.
     */
    private File dest;

    /**
     * A job on set S of a profile saved in a new home and loaded as the program does. The
     * application folder is the temporary folder; S backs up its data, less data/docs/tmp, into dest.
     */
    private ScheduledBackupJob job(String lines) throws Exception {
        // Each job gets its own home, so two jobs in one test load separate profiles but share the
        // data tree and the destination under the temporary root.
        File home = tmp.newFolder();
        dest = new File(tmp.getRoot(), "dest");
        // data/docs/tmp/b.txt falls under the exclude, so only a.txt and notes.txt should be
        // copied.
        LocalProfileTest.write(new File(tmp.getRoot(), "data/docs/a.txt"), "a");
        LocalProfileTest.write(new File(tmp.getRoot(), "data/docs/tmp/b.txt"), "b");
        LocalProfileTest.write(new File(tmp.getRoot(), "data/notes.txt"), "notes");
        LocalProfileTest.write(new File(home, "config/Profile.sys"), "user.status=ENABLE\nbackupsets=S\n"
            + "S.includes=data/docs,data/notes.txt\nS.excludes=data/docs/tmp\nS.destination=" + dest + "\n" + lines);

        App app = new App(home, new Session("me", null));
        AppLogger logger = new AppLogger();
        LocalProfile profile = new LocalProfile(app, logger);
        profile.loadFromLocal();
        // The temporary root is passed as the application folder, which is where the relative
        // includes are resolved.
        return (new ScheduledBackupJob(app, app.getProfile().getBackupSet("S"), new JobContext(logger, tmp.getRoot()), profile));
    }

    @Test(timeout = 60000)
    public void dueRunLaunchesTheRunnerWhichCopiesTheSet() throws Exception {
        ScheduledBackupJob job = job(OPEN_ALL_DAY);
        CapturedOutput out = new CapturedOutput();
        String log;
        try {
            job.runPending();
            job.runQueue.acquire(); // the RunListener releases it when the runner has ended
        } finally {
            log = out.close();
        }

        assertTrue(log, log.contains("[S] Wake Up ..."));
        assertTrue(log, log.contains("[S] This backup job will be interrupted if it still runs after"));
        assertTrue(log, log.contains("[S] Start running backup"));
        assertTrue(log, log.contains("[S] Backup ended with exit code 0."));
        // Each include is copied under its own name: data/docs becomes dest/docs and
        // data/notes.txt becomes dest/notes.txt.
        assertEquals("a", new String(Files.readAllBytes(new File(dest, "docs/a.txt").toPath())));
        assertEquals("notes", new String(Files.readAllBytes(new File(dest, "notes.txt").toPath())));
        assertFalse(new File(dest, "docs/tmp").exists());
        // The set folder is created under the destination, as resolveBackupSetDir gives it in
        // BackupSetTest.
        assertTrue(new File(dest, "ipc/BackupSet/S").isDirectory());
        assertFalse(job.isRunning());
    }

    @Test(timeout = 60000)
    public void secondTriggerWithinFiveMinutesIsDroppedUntilResumed() throws Exception {
        ScheduledBackupJob job = job("");
        // An end time of 0 sets no time limit, which the log reports as running to completion.
        BackupRun run = new BackupRun(0, false);
        CapturedOutput out = new CapturedOutput();
        String log;
        try {
            job.runScheduledBackup(run);
            job.runQueue.acquire(); // the run has ended
            // The permit is given back so the next acquire waits for the third trigger's run, not
            // this one.
            job.runQueue.release();
            // Coming right after the first run, this trigger is dropped; resume() then lets the
            // third one start, so two starts are expected.
            job.runScheduledBackup(run);
            job.resume();
            job.runScheduledBackup(run);
            job.runQueue.acquire();
        } finally {
            log = out.close();
        }

        assertEquals(log, 2, log.split("Start running backup").length - 1);
        assertTrue(log, log.contains("[S] Schedule resumed."));
        assertTrue(log, log.contains("[S] This backup job will run to its completion."));
    }

    @Test(timeout = 20000)
    public void failedLaunchIsLoggedAndLetsALaterRunStart() throws Exception {
        ScheduledBackupJob job = job("");
        // The application folder is made to point at a missing folder, so the launch fails.
        job.appDir = new File(tmp.getRoot(), "missing");
        CapturedOutput out = new CapturedOutput();
        String log;
        try {
            // The first run ends 300 ms from now, so it carries a short time limit; the second
            // carries none.
            job.runScheduledBackup(new BackupRun(System.currentTimeMillis() + 300, false));
            job.resume();
            job.runScheduledBackup(new BackupRun(0, false));
        } finally {
            log = out.close();
        }

        assertEquals(log, 2, log.split("\\[S\\] Error running backup set").length - 1);
        // the failed launch's watcher must not stop the job's next process when its limit passes
        job.executor.execute(new String[] {"sleep", "60"}, null, tmp.getRoot(), new RunEvents(), false);
        // 600 ms outlasts the 300 ms limit of the failed run, so a watcher from that launch would
        // already have fired.
        Thread.sleep(600);
        assertTrue(job.executor.isAlive());
        job.executor.destroy();
    }

    @Test
    public void setForAnotherComputerOrStillRunningIsSkipped() throws Exception {
        ScheduledBackupJob elsewhere = job("S.computer=another-computer\n");
        ScheduledBackupJob running = job("");
        // An existing lock file makes the job treat the set as still running.
        LocalProfileTest.write(running.lockFile.getFile(), "");
        CapturedOutput out = new CapturedOutput();
        String log;
        try {
            elsewhere.runScheduledBackup(new BackupRun(0, false));
            running.runScheduledBackup(new BackupRun(0, false));
        } finally {
            log = out.close();
        }

        assertTrue(log, log.contains("[S] Skipping scheduled backup on this computer. Schedule should run on another-computer"));
        assertTrue(log, log.contains("[S] Backup is still running. Scheduled backup skipped."));
        // Neither job reached a launch.
        assertFalse(log, log.contains("Start running backup"));
    }

    @Test(timeout = 20000)
    public void timeoutWatcherStopsABackupThatOutlivesItsLimit() throws Exception {
        ScheduledBackupJob job = job(OPEN_ALL_DAY);
        // A 60-second sleep would outlast the 200 ms limit; the loop polls every 50 ms until the
        // watcher destroys it, and the test timeout fails it otherwise.
        job.executor.execute(new String[] {"sleep", "60"}, null, tmp.getRoot(), new RunEvents(), false);

        new TimeoutWatcher(job, 200).start();
        while (job.executor.isAlive()) {
            Thread.sleep(50);
        }
    }

    /**
     * Waits for the minute to turn: a start at the next minute is due once, and a job takes it.
     */
    @Test(timeout = 120000)
    public void nextRunComesOnceAfterItsStartAndRunPendingTakesIt() throws Exception {
        // The start of the next whole minute, e.g. 10:41:00.000 when called at 10:40:37.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        next.add(Calendar.MINUTE, 1);
        int hour = next.get(Calendar.HOUR_OF_DAY);
        int minute = next.get(Calendar.MINUTE);
        // A standalone entry with the same start and no duration, used to watch getNextRun without
        // touching the job.
        ScheduleEntry entry = new ScheduleEntry(hour, minute, 0, false);
        // The hour and minute are written without zero padding, e.g. 9:5 for 09:05.
        ScheduledBackupJob job = job("S.schedules=" + hour + ":" + minute + "\n");
        CapturedOutput out = new CapturedOutput();
        String log;
        try {
            job.runPending();
            // Before the start there is no next run, and runPending launches and prints nothing.
            assertNull(entry.getNextRun());
            assertEquals("", out.toString());

            // Sleeps until 100 ms past the start.
            Thread.sleep(next.getTimeInMillis() - System.currentTimeMillis() + 100);

            // The first call after the start yields the run with end time 0, and the next call
            // yields nothing, so each start is handed out once.
            assertEquals(0, entry.getNextRun().endTime);
            assertNull(entry.getNextRun());
            // The job's own entry has not handed out this start yet, so runPending launches it.
            job.runPending();
            job.runQueue.acquire();
        } finally {
            log = out.close();
        }
        assertTrue(log, log.contains("[S] Start running backup"));
    }
}
