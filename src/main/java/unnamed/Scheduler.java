package unnamed;

import java.util.ArrayList;

/**
 * Runs a job for each backup set of the profile: each looks for a due run at once and then every
 * minute; the jobs are made anew when the profile file changes.
 */
public class Scheduler {

    //~ Methods ................................................................................................................................

    public final void run(App app, LocalProfile profile, JobContext ctx) throws InterruptedException {
        ArrayList jobs = null;

        while (true) {
            if ((jobs == null) || profile.isStale()) {
                try {
                    // The first pass uses the profile loaded at start; later passes reload only
                    // when the file changed.
                    if (jobs != null) {
                        profile.loadFromLocal();
                    }

                    jobs = new ArrayList();
                    ArrayList sets = app.getProfile().getBackupSets();
                    for (int i = 0; i < sets.size(); i++) {
                        jobs.add(new ScheduledBackupJob(app, (BackupSet) sets.get(i), ctx, profile));
                    }
                } catch (Exception e) {
                    // the jobs of the last good profile go on
                    ctx.getLogger().error("[Scheduler.run] Cannot reload profile. Reason = '" + e.getMessage() + "'.");
                }
            }

            for (int i = 0; i < jobs.size(); i++) {
                ((ScheduledBackupJob) jobs.get(i)).runPending();
            }

            // Measured from the end of each pass, so passes drift later by their own length; an
            // interrupt ends the loop.
            Thread.sleep(60000L);
        }
    }
}
