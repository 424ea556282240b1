package unnamed;

import java.io.File;

/**
 * The file that marks a backup set's backup as running: running.lock in the set's folder.
 */
public class LockFile {

    //~ Instance fields ........................................................................................................................

    private BackupSet backupSet;

    //~ Constructors ...........................................................................................................................

    public LockFile(BackupSet backupSet) {
        this.backupSet = backupSet;
    }

    //~ Methods ................................................................................................................................

    public final File getFile() {
        // Built anew on each call from the set's folder; runner and scheduler both derive the lock
        // here, so they agree on its path.
        return (new File(backupSet.resolveBackupSetDir(), "running.lock"));
    }
}
