/*
 * Loads the user profile either from the server or from the local `config/Profile.sys` file under
 * the application home. Each successful load records the file's last-modified time. A stored time
 * of 0 means nothing has been loaded yet. `isStale` reports true once the file on disk is newer
 * than that recorded time. Both load paths check the session first, and the server path also
 * rejects users whose status shows they were removed.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LocalProfile {

    //~ Static fields/initializers .............................................................................................................

    private static final boolean isWindows = System.getProperty("os.name").startsWith("Windows");
    /**
     * Relative to the home directory, built with the platform separator.
     */
    static final String PROFILE_PATH = "config" + File.separator + "Profile.sys";

    //~ Instance fields ........................................................................................................................

    private Gate lock = new Gate();

    // last-modified time of the profile file when loaded, 0 if not loaded
    private long loadedTime = 0;

    // home folder
    private File homeDir;

    // local profile file
    private File profileFile;

    // application object
    private App app;

    // logger
    private AppLogger logger;

    //~ Constructors ...........................................................................................................................

    public LocalProfile(App app, AppLogger logger) {
        this.app = app;
        homeDir = app.getHomeDir();
        profileFile = new File(homeDir, PROFILE_PATH);
        this.logger = logger;
    }

    //~ Methods ................................................................................................................................

    public final boolean isLoaded() {
        return loadedTime != 0;
    }

    public final boolean isStale() {
        // check if profile is stale
        if (loadedTime != 0) {
            // `File.lastModified` returns 0 for a missing file, so deleting the file after a load
            // makes this report not stale.
            return getProfileFileTime() > getLoadedTime();
        } else {
            return false;
        }
    }

    public final long getLoadedTime() {
        return loadedTime;
    }

    public final long getProfileFileTime() {
        return profileFile.lastModified();
    }

    public final synchronized void loadFromServer() throws IOException, UserNotFoundException, ServerProtocolException, SessionException {
        // check session
        app.getSession().check();        
        // request server
        logger.debug("[LocalProfile.loadFromServer] Loading profile from server ...");        
        // The user status is checked only after the loader returns, so a removed user still goes
        // through the full load before the exception.
        new ProfileLoader(app).load();                
        // check if user still exists
        if (app.getProfile().getUserStatus().equals("USER-REMOVED")) {
            throw new UserNotFoundException("User does not exist!");
        }        
        // update loaded time
        loadedTime = profileFile.lastModified();
        logger.debug("[LocalProfile.loadFromServer] Loaded profile from server.");        	
    }

    public final void loadFromLocal() throws IOException, UserNotFoundException, ServerProtocolException, SessionException {        
        logger.debug("[LocalProfile.loadFromLocal] Loading profile from profile.sys ...");
        // The stream is opened before the session check, and the `finally` block closes it even
        // when that check or the load throws. `loadedTime` is updated only after both succeed.
        InputStream in = new ProfileInputStream(new FileInputStream(profileFile));
        try {
            app.getSession().check();
            app.getProfile().load(in);
        } finally {
            in.close();
        }
        loadedTime = profileFile.lastModified();
        logger.debug("[LocalProfile.loadFromLocal] Loaded profile from profile.sys.");
    }
}
