package unnamed;

import java.util.EventListener;

/**
 * Logs the end of a job's backup run and lets the job's next run start.
 */
public class RunListener implements EventListener {

    //~ Instance fields ........................................................................................................................

    private ScheduledBackupJob job;

    //~ Constructors ...........................................................................................................................

    public RunListener(ScheduledBackupJob job) {
        this.job = job;
    }

    //~ Methods ................................................................................................................................

    public final void runEnded(int exitCode) {
        // Runs on the executor's output thread, also for exit code -1.
        job.logger.info(job.logPrefix + "Backup ended with exit code " + exitCode + ".");
        // Frees the job's gate so its next run can start; this must happen once per run.
        job.runQueue.release();
    }
}
