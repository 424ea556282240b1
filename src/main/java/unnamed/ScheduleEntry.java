package unnamed;

import java.util.Calendar;

/**
 * A daily start at hour:minute with a window of the given minutes (0: none, the run goes on to its
 * end).
 */
public class ScheduleEntry {

    //~ Instance fields ........................................................................................................................

    private int hour;
    private int minute;
    private int minutes;
    private boolean hibernate;

    // time of the previous getNextRun() call, at first the creation time
    private long lastCheckTime = System.currentTimeMillis();

    //~ Constructors ...........................................................................................................................

    public ScheduleEntry(int hour, int minute, int minutes, boolean hibernate) {
        this.hour = hour;
        this.minute = minute;
        this.minutes = minutes;
        this.hibernate = hibernate;
    }

    //~ Methods ................................................................................................................................

    /**
     * The run whose start came since the previous call, else null.
     */
    public final synchronized BackupRun getNextRun() {
        long now = System.currentTimeMillis();
        long start = getLastStart(now);
        // Each start is reported once: with checks at 07:29:40 and 07:30:40, a 07:30 start is due
        // at the second only. A start before creation is never due here.
        boolean due = start > lastCheckTime;

        lastCheckTime = now;
        return (due ? newRun(start) : null);
    }

    /**
     * The run whose window holds now, else null.
     */
    public final BackupRun getCurrentRun() {
        long now = System.currentTimeMillis();
        long start = getLastStart(now);

        // No window means no current run; for 07:30+90 at 08:00 the run ends at 09:00. The 60000L
        // keeps the product in long.
        if ((minutes > 0) && (now < start + (minutes * 60000L))) {
            return (newRun(start));
        }
        return (null);
    }

    /**
     * The open window, which a scheduler that has just started or woken runs at once.
     */
    public final BackupRun getWakeRun() {
        return (getCurrentRun());
    }

    /**
     * The latest daily start at or before the given time.
     */
    private final long getLastStart(long time) {
        // Default time zone and calendar rules apply.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // When today's time is still ahead, yesterday's counts: at 06:00 a 07:30 entry gives 07:30
        // of the previous day.
        if (cal.getTimeInMillis() > time) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        return (cal.getTimeInMillis());
    }

    private final BackupRun newRun(long start) {
        return (new BackupRun((minutes > 0) ? (start + (minutes * 60000L)) : 0L, hibernate));
    }
}
