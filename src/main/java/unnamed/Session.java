/*
 * Holds the user name and backup server address the program works for, and check() refuses a
 * session without a user before any profile work starts; the server is never checked and may be
 * null, as the tests build sessions for local-only profiles that way.
 */
package unnamed;

/**
 * The user that the program runs for, and the backup server it talks to.
 */
public class Session {

    //~ Instance fields ........................................................................................................................

    private String user;
    private String server;

    //~ Constructors ...........................................................................................................................

    public Session(String user, String server) {
        this.user = user;
        this.server = server;
    }

    //~ Methods ................................................................................................................................

    public final String getUser() {
        return (user);
    }

    public final String getServer() {
        return (server);
    }

    public final void check() throws SessionException {
        // A null and an empty user name are refused alike.
        if ((user == null) || "".equals(user)) {
            throw new SessionException("No user is given.");
        }
    }
}
