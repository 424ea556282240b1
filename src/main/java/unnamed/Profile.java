/*
 * load parses a properties stream into new BackupSet objects and swaps them in only after all of
 * them are built, so a parse error leaves the previous sets and status in place. Each set's values
 * come from keys prefixed with its name. Its schedule strings become ScheduleEntry objects that
 * all share the set's hibernate flag. getBackupSet searches the current list by name.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

/**
 * The user's profile: the user's status and the backup sets with their daily schedules, read from
 * the properties of config/Profile.sys.
 */
public class Profile {

    //~ Instance fields ........................................................................................................................

    private App app;
    private String userStatus = "";
    /**
     * load replaces this list as a whole and never changes it in place, while getBackupSets hands
     * out the list itself.
     */
    private ArrayList backupSets = new ArrayList();

    //~ Constructors ...........................................................................................................................

    public Profile(App app) {
        this.app = app;
    }

    //~ Methods ................................................................................................................................

    public final String getUserStatus() {
        return (userStatus);
    }

    public final ArrayList getBackupSets() {
        return (backupSets);
    }

    /**
     * Linear search that returns the first set with that name, or null when none matches.
     */
    public final BackupSet getBackupSet(String name) {
        for (int i = 0; i < backupSets.size(); i++) {
            BackupSet set = (BackupSet) backupSets.get(i);

            if (set.getName().equals(name)) {
                return (set);
            }
        }
        return (null);
    }

    /**
     * Replaces the status and the backup sets with those read from the stream.
     */
    public final void load(InputStream in) throws IOException {
        Properties props = new Properties();
        props.load(in);

        ArrayList sets = new ArrayList();
        String[] names = StringUtil.split(props.getProperty("backupsets", ""), ",");

        for (int i = 0; i < names.length; i++) {
            // Names are trimmed and blank ones are skipped, so ' home ' gives a set named home.
            String name = names[i].trim();

            if (!"".equals(name)) {
                sets.add(newBackupSet(props, name));
            }
        }

        userStatus = props.getProperty("user.status", "");
        backupSets = sets;
    }

    /**
     * What the file does not give keeps BackupSet's field defaults.
     */
    private final BackupSet newBackupSet(Properties props, String name) {
        // Only a value equal to true, ignoring case, turns this on; a missing key gives false.
        boolean hibernate = Boolean.valueOf(props.getProperty(name + ".hibernate")).booleanValue();
        ArrayList entries = new ArrayList();
        String[] schedules = StringUtil.split(props.getProperty(name + ".schedules", ""), ",");

        for (int i = 0; i < schedules.length; i++) {
            String schedule = schedules[i].trim();

            if (!"".equals(schedule)) {
                // HH:mm, then "+minutes" for the window
                String[] parts = StringUtil.split(schedule, "+");
                String[] time = StringUtil.split(parts[0], ":");
                // '02:30+90' gives hour 2, minute 30 and a 90-minute window, while '23:00' has no
                // '+' part and gets 0. A malformed number throws NumberFormatException out of
                // load.
                int minutes = (parts.length > 1) ? Integer.parseInt(parts[1]) : 0;

                entries.add(new ScheduleEntry(Integer.parseInt(time[0]), Integer.parseInt(time[1]), minutes, hibernate));
            }
        }

        // For a set named home this reads home.includes, home.excludes, home.destination and
        // home.computer; every other argument is a fixed value.
        return (new BackupSet(
                    app, name, name, 0L, "Y",
                    list(props, name + ".includes"), list(props, name + ".excludes"), entries, entries,
                    null, null, new ArrayList(), new ArrayList(), new ArrayList(), null, null, new ArrayList(),
                    "", "", "", props.getProperty(name + ".destination", ""), "", "", "[" + name + "] ", 60,
                    new ExtraLocalBackup(), "", false, "", "", "",
                    true, 26214400L, -1, 100, 50, true, false, false, 0, 0, 0L, 0L, "", 7, true,
                    null, null, null, props.getProperty(name + ".computer"), true
                ));
    }

    private static final ArrayList list(Properties props, String key) {
        // Entries are split on commas but, unlike set names, are not trimmed.
        return (new ArrayList(Arrays.asList(StringUtil.split(props.getProperty(key, ""), ","))));
    }
}
