package unnamed;

/**
 * One due run of a backup set: when its window closes (0: no end) and whether to hibernate after.
 */
public class BackupRun {

    //~ Instance fields ........................................................................................................................

    public long endTime;
    public boolean hibernate;

    //~ Constructors ...........................................................................................................................

    public BackupRun(long endTime, boolean hibernate) {
        // endTime is epoch milliseconds: a 07:30 start with a 90-minute window gives 09:00 that
        // day.
        this.endTime = endTime;
        this.hibernate = hibernate;
    }
}
