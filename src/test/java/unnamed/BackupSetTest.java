package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Checks how BackupSet reads its profile lines: include and exclude lists drop empty and null
 * entries, sets compare by key, frequency defaults to daily, the computer line decides whether the
 * set is local, its folder sits under home or the destination, and schedule windows turn into runs
 * only while they are open.
 */
public class BackupSetTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The first set of a profile with the given lines, as the program's Profile builds it. */
    private BackupSet set(String name, String lines) throws Exception {
        // Each call builds a fresh App rooted at the temporary folder with user "me" and no
        // server, so sets from different calls share no profile state.
        App app = new App(tmp.getRoot(), new Session("me", null));
        // The backupsets line names only this set, so index 0 is always the set being tested.
        app.getProfile().load(new ByteArrayInputStream(("backupsets=" + name + "\n" + lines).getBytes()));
        return ((BackupSet) app.getProfile().getBackupSets().get(0));
    }

    @Test
    public void includesAndExcludesDropEmptyAndNullEntries() throws Exception {
        // "a,,,b," splits into a, "", "", b, "" and ",c" into "", c; only the non-empty pieces are
        // expected to remain.
        BackupSet set = set("S", "S.includes=a,,,b,\nS.excludes=,c\n");
        // A null inserted through the returned list must not show up in it either.
        set.getIncludes().add(1, null);

        assertEquals(Arrays.asList("a", "b"), set.getIncludes());
        assertEquals(Arrays.asList("c"), set.getExcludes());
    }

    @Test
    public void equalsGoesByKeyAndFrequencyDefaultsToDaily() throws Exception {
        BackupSet set = set("S", "");

        // Sets with the same name compare equal even when their includes differ.
        assertEquals(set, set("S", "S.includes=x\n"));
        assertFalse(set.equals(set("T", "")));
        assertFalse(set.equals("S"));
        assertEquals("D", set.getFrequency());
    }

    @Test
    public void localComputerByNameOrLocalhost() throws Exception {
        // With no computer line the set counts as local; the machine's own name and "localhost" do
        // too, and any other host does not.
        assertTrue(set("S", "").isLocalComputer());
        assertTrue(set("S", "S.computer=" + Platform.getComputerName() + "\n").isLocalComputer());
        assertTrue(set("S", "S.computer=localhost\n").isLocalComputer());
        assertFalse(set("S", "S.computer=another-computer\n").isLocalComputer());
    }

    @Test
    public void backupSetDirUnderHomeOrDestination() throws Exception {
        File dest = tmp.newFolder("dest");

        // Without a destination the set folder is ipc/BackupSet/<name> under home; with one,
        // resolveBackupSetDir puts the same path under the destination.
        assertEquals(new File(tmp.getRoot(), "ipc/BackupSet/S"), set("S", "").getBackupSetDir());
        assertEquals(new File(dest, "ipc/BackupSet/S"), set("S", "S.destination=" + dest + "\n").resolveBackupSetDir());
    }

    @Test
    public void runsComeFromTheEntriesWhoseWindowIsOpen() throws Exception {
        // Two hours past the current hour, wrapping at 24 (at 23:xx it gives 1), so a 60-minute
        // window starting there is never open now.
        int closedHour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        // 00:00+1440 spans a full day, so this set always has exactly one open window, whatever
        // the time.
        BackupSet open = set("S", "S.schedules=" + closedHour + ":00+60,00:00+1440\n");
        BackupSet closed = set("S", "S.schedules=" + closedHour + ":00+60\n");

        // Builds next midnight, where the all-day window ends.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DAY_OF_MONTH, 1);

        assertEquals(1, open.getAllRuns().size());
        assertEquals(midnight.getTimeInMillis(), open.findWakeRun().endTime);
        // findNextRun gives null even though the all-day window is open.
        assertNull(open.findNextRun());
        assertTrue(closed.getAllRuns().isEmpty());
        assertNull(closed.findWakeRun());
    }
}
