/*
 * A daemon thread that sleeps for the job's time limit in milliseconds, then stops the job's
 * process if its executor still reports it alive; an interrupt during the sleep ends the thread
 * without stopping anything.
 */
package unnamed;

/**
 * Stops a job's backup process that still runs when its time limit has passed.
 */
public class TimeoutWatcher extends Thread {

    //~ Instance fields ........................................................................................................................

    private BaseJob job;
    private long timeLimit;

    //~ Constructors ...........................................................................................................................

    public TimeoutWatcher(BaseJob job, long timeLimit) {
        this.job = job;
        this.timeLimit = timeLimit;
        // Being a daemon, a watcher that is still sleeping does not keep the JVM from exiting.
        setDaemon(true);
    }

    //~ Methods ................................................................................................................................

    public final void run() {
        try {
            Thread.sleep(timeLimit);
        } catch (InterruptedException e) {
            return;
        }

        // The executor is checked only when the limit passes, so whatever process it holds at that
        // moment is the one destroyed.
        if (job.executor.isAlive()) {
            job.logger.info(job.logPrefix + "Backup still runs after its time limit. It is stopped.");
            job.executor.destroy();
        }
    }
}
