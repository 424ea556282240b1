package unnamed;

import java.io.File;

/**
 * The program: its home folder, the user's session and profile. main() starts the scheduler.
 */
public class App {

    //~ Static fields/initializers .............................................................................................................

    private static final Scheduler scheduler = new Scheduler();

    //~ Instance fields ........................................................................................................................

    private File homeDir;
    private Session session;
    private Profile profile;

    //~ Constructors ...........................................................................................................................

    public App(File homeDir, Session session) {
        this.homeDir = homeDir;
        this.session = session;
        this.profile = new Profile(this);
    }

    //~ Methods ................................................................................................................................

    public final File getHomeDir() {
        return (homeDir);
    }

    public final Session getSession() {
        return (session);
    }

    public final Profile getProfile() {
        return (profile);
    }

    /**
     * One scheduler for the whole JVM, shared by every App.
     */
    public static final Scheduler getScheduler() {
        return (scheduler);
    }

    /**
     * HOME USER [SERVER_URL]: loads the profile from the server when a URL is given, else from
     * HOME/config/Profile.sys, and runs the scheduler with the current folder as application folder.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("Usage: java unnamed.App HOME USER [SERVER_URL]");
            // Exit code 2 marks wrong arguments, apart from a failed backup's 1.
            System.exit(2);
        }

        // With two arguments the session has no server and the profile comes from the local file.
        App app = new App(new File(args[0]), new Session(args[1], (args.length > 2) ? args[2] : null));
        // Loaded before the logger writes anything, so log times use the configured clock.
        AppContext.load(app.getHomeDir());

        AppLogger logger = new AppLogger();
        LocalProfile profile = new LocalProfile(app, logger);

        if (args.length > 2) {
            profile.loadFromServer();
        } else {
            profile.loadFromLocal();
        }

        // The working folder becomes the application folder that backup runners start in.
        getScheduler().run(app, profile, new JobContext(logger, new File(System.getProperty("user.dir"))));
    }
}
