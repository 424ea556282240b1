/*
 * main loads the profile file, looks up the named set, creates the set's lock file, then passes
 * each include to the recursive copy. The copy drops any path whose absolute form is on the
 * exclude list. The lock is removed in a finally block, so it exists only while copying runs, and
 * any exception is printed and ends the process with exit code 1.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import unnamed.App;
import unnamed.BackupSet;
import unnamed.LockFile;
import unnamed.ProfileInputStream;
import unnamed.Session;

/**
 * Runs the backup of one set in its own JVM: copies every included file or folder, less the
 * excluded paths, into the set's destination while the set's lock file exists. Exits 0, or 1 on
 * failure.
 */
public class RunBackupSet {

    //~ Methods ................................................................................................................................

    /**
     * Arguments: application folder, backup set name, "FILE", profile file.
     */
    public static void main(String[] args) {
        try {
            File profileFile = new File(args[3]).getAbsoluteFile();
            // The home folder is the profile file's grandparent, so a profile at
            // HOME/config/Profile.sys gives HOME.
            App app = new App(profileFile.getParentFile().getParentFile(), new Session(null, null));

            InputStream in = new ProfileInputStream(new FileInputStream(profileFile));
            try {
                app.getProfile().load(in);
            } finally {
                in.close();
            }

            BackupSet backupSet = app.getProfile().getBackupSet(args[1]);
            // The lock lives in the set's own folder, and parent folders are made first so
            // createNewFile does not fail on a missing folder.
            File lock = new LockFile(backupSet).getFile();
            lock.getParentFile().mkdirs();
            lock.createNewFile();

            try {
                ArrayList excludes = new ArrayList();
                for (int i = 0; i < backupSet.getExcludes().size(); i++) {
                    excludes.add(new File((String) backupSet.getExcludes().get(i)).getAbsolutePath());
                }

                ArrayList includes = backupSet.getIncludes();
                for (int i = 0; i < includes.size(); i++) {
                    File from = new File((String) includes.get(i)).getAbsoluteFile();
                    // Each include goes under the destination by its last name, so an include of
                    // /home/u/docs is copied to DEST/docs.
                    copy(from, new File(backupSet.getDestinationDir(), from.getName()), excludes);
                }
            } finally {
                // Deleted even when a copy throws, so a failed run does not leave the set looking
                // as if it were running.
                lock.delete();
            }
        } catch (Exception e) {
            System.out.println("[RunBackupSet] Backup failed. Reason = '" + e + "'.");
            System.exit(1);
        }
        System.exit(0);
    }

    private static final void copy(File from, File to, ArrayList excludes) throws IOException {
        // Matching is exact, so excluding /data/tmp skips that folder and everything below it, but
        // /data/tmp2 is still copied.
        if (excludes.contains(from.getAbsolutePath())) {
            return;
        }

        if (from.isDirectory()) {
            to.mkdirs();
            String[] names = from.list();
            for (int i = 0; i < names.length; i++) {
                copy(new File(from, names[i]), new File(to, names[i]), excludes);
            }
        } else {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
    }
}
