package unnamed;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Checks LocalProfile: it reads config/Profile.sys under the app home into the App's profile,
 * notices a later change to that file, refuses a session with no user before reading anything, and
 * downloads the file from the server, saving it before loading it. A removed user and a failed
 * download raise different exceptions. The last test shows that the logger's time format follows
 * the hour setting AppContext loads from config.ini.
 */
public class LocalProfileTest {

    /**
     * Documents has two includes, one exclude, a relative destination, two schedules and no
     * computer line, so it is local; Photos has one include, an absolute destination and another
     * host as its computer.
     */
    static final String TWO_SETS = "user.status=ENABLE\nbackupsets=Documents,Photos\n"
        + "Documents.includes=data/docs,data/notes.txt\nDocuments.excludes=data/docs/tmp\n"
        + "Documents.destination=backup\nDocuments.schedules=09:00+120,21:30\nDocuments.hibernate=false\n"
        + "Photos.includes=pics\nPhotos.destination=/media/photos\nPhotos.schedules=03:15\nPhotos.computer=another-computer\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final AppLogger logger = new AppLogger();

    /**
     * Parent folders are created first so nested paths can be written into fresh folders; the file
     * is returned so a caller can chain setLastModified.
     */
    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return (file);
    }

    @Test
    public void loadFromLocalReadsTheSetsAndTellsWhenTheFileChanges() throws Exception {
        write(new File(tmp.getRoot(), "config/Profile.sys"), TWO_SETS);
        App app = new App(tmp.getRoot(), new Session("me", null));
        LocalProfile profile = new LocalProfile(app, logger);

        profile.loadFromLocal();

        assertTrue(profile.isLoaded());
        assertFalse(profile.isStale());
        assertEquals(2, app.getProfile().getBackupSets().size());
        BackupSet docs = app.getProfile().getBackupSet("Documents");
        assertEquals(Arrays.asList("data/docs", "data/notes.txt"), docs.getIncludes());
        assertEquals(Arrays.asList("data/docs/tmp"), docs.getExcludes());
        assertEquals("backup", docs.getDestinationDir());
        assertEquals(2, docs.getSchedules().size());
        assertTrue(docs.isLocalComputer());
        BackupSet photos = app.getProfile().getBackupSet("Photos");
        assertEquals(1, photos.getSources().size());
        assertEquals("another-computer", photos.getComputerHost());

        // The rewritten file's time is set two seconds past getLoadedTime, so it counts as changed
        // since the load.
        write(new File(tmp.getRoot(), "config/Profile.sys"), TWO_SETS).setLastModified(profile.getLoadedTime() + 2000);
        assertTrue(profile.isStale());
    }

    @Test
    public void emptyUserIsRefusedBeforeTheProfileIsRead() throws Exception {
        write(new File(tmp.getRoot(), "config/Profile.sys"), TWO_SETS);
        // An empty user fails the session check, so the profile stays empty and is not marked
        // loaded.
        App app = new App(tmp.getRoot(), new Session("", null));
        LocalProfile profile = new LocalProfile(app, logger);

        try {
            profile.loadFromLocal();
            fail();
        } catch (SessionException e) {
        }
        assertTrue(app.getProfile().getBackupSets().isEmpty());
        assertFalse(profile.isLoaded());
    }

    /**
     * The content length is the string length, which matches the byte count only for ASCII bodies
     * like these profiles.
     */
    private static void reply(HttpExchange exchange, String body) throws IOException {
        exchange.sendResponseHeaders(200, body.length());
        exchange.getResponseBody().write(body.getBytes());
        exchange.close();
    }

    @Test
    public void loadFromServerSavesAndLoadsTheProfileOrRefuses() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/me/Profile.sys", exchange -> reply(exchange, TWO_SETS));
        // "gone" gets a profile whose status marks the user as removed; "nobody" matches no
        // context, so the server answers 404.
        server.createContext("/gone/Profile.sys", exchange -> reply(exchange, "user.status=USER-REMOVED\n"));
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();

        try {
            App app = new App(tmp.getRoot(), new Session("me", url));
            LocalProfile profile = new LocalProfile(app, logger);
            profile.loadFromServer();

            // The downloaded text is saved byte for byte as config/Profile.sys before the sets are
            // loaded.
            assertEquals(TWO_SETS, new String(Files.readAllBytes(new File(tmp.getRoot(), "config/Profile.sys").toPath())));
            assertEquals(2, app.getProfile().getBackupSets().size());
            assertTrue(profile.isLoaded());

            try {
                // Each refusal uses a new home, so the profile saved by the first download does
                // not interfere.
                new LocalProfile(new App(tmp.newFolder(), new Session("gone", url)), logger).loadFromServer();
                fail();
            } catch (UserNotFoundException e) {
            }
            try {
                new LocalProfile(new App(tmp.newFolder(), new Session("nobody", url)), logger).loadFromServer();
                fail();
            } catch (ServerProtocolException e) {
            }
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void loggerTimeFollowsTheConfiguredHourFormat() throws Exception {
        CapturedOutput out = new CapturedOutput();
        String[] lines;
        try {
            // With no config.ini the logger prints 24-hour time; after writing hourinday=false and
            // loading again it adds AM or PM.
            AppContext.load(tmp.getRoot());
            logger.info("default");
            write(new File(tmp.getRoot(), "config/config.ini"), "app.system.common.format.datetime.hourinday=false\n");
            AppContext.load(tmp.getRoot());
            logger.info("12-hour");
        } finally {
            lines = out.close().split("\n");
            // Loading from an empty folder puts the shared AppContext settings back to their
            // defaults, so the 12-hour format does not carry into other tests.
            AppContext.load(tmp.newFolder());
        }
        // The expected line is yyyy/MM/dd HH:mm:ss, then [INFO] and the message.
        assertTrue(lines[0], lines[0].matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d \\[INFO\\] default"));
        assertTrue(lines[1], lines[1].matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d [AP]M \\[INFO\\] 12-hour"));
    }
}
