/*
 * load fetches the profile over HTTP from the session's server, saves the body at the home
 * folder's profile path, and then loads the profile from that saved file. Any status other than
 * 200 throws ServerProtocolException before the file is touched, so an earlier copy stays. The
 * connection is disconnected whatever happens.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads the user's profile from the backup server into <home>/config/Profile.sys and loads it.
 */
public class ProfileLoader implements HttpDebug {

    //~ Instance fields ........................................................................................................................

    private App app;

    //~ Constructors ...........................................................................................................................

    public ProfileLoader(App app) {
        this.app = app;
    }

    //~ Methods ................................................................................................................................

    public final void load() throws IOException, ServerProtocolException {
        Session session = app.getSession();
        // The URL is the server value, a slash, the user name, then /Profile.sys.
        URL url = new URL(session.getServer() + "/" + session.getUser() + "/Profile.sys");

        // debugEnabled comes from the HttpDebug interface.
        if (debugEnabled) {
            System.out.println("[ProfileLoader.load] GET " + url);
        }

        File file = new File(app.getHomeDir(), LocalProfile.PROFILE_PATH);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        try {
            int status = conn.getResponseCode();

            if (status != 200) {
                throw new ServerProtocolException("Server answered " + status + " for " + url);
            }

            // Parent folders are made so the first download into a new home folder can be written.
            file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            try {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }

        // The profile is read back from the saved file rather than from the response, so the
        // loaded profile matches what is on disk.
        InputStream in = new ProfileInputStream(new FileInputStream(file));
        try {
            app.getProfile().load(in);
        } finally {
            in.close();
        }
    }
}
