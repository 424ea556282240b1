package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * ExtraLocalBackup instances are equal only when both flags and the path match; the path
 * comparison is case-sensitive, and null or other types are never equal.
 */
public class ExtraLocalBackupTest {

    @Test
    public void equalOnlyWhenAllThreeFieldsAre() {
        ExtraLocalBackup backup = new ExtraLocalBackup(true, false, "/copy");

        assertEquals(backup, new ExtraLocalBackup(true, false, "/copy"));
        assertFalse(backup.equals(new ExtraLocalBackup(false, false, "/copy")));
        assertFalse(backup.equals(new ExtraLocalBackup(true, true, "/copy")));
        assertFalse(backup.equals(new ExtraLocalBackup(true, false, "/Copy")));
        assertFalse(backup.equals(null));
        assertFalse(backup.equals("/copy"));
    }
}
