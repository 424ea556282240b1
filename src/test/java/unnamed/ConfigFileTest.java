package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Checks ConfigFile: values read from the file replace only their own defaults, a memory value
 * that is not an integer is dropped and its default kept, and a line without '=' or a missing file
 * makes load throw IOException.
 */
public class ConfigFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the text to a new temporary file and loads it, so each test reads only its own lines.
     */
    private ConfigFile load(String text) throws IOException {
        File file = tmp.newFile();
        Files.write(file.toPath(), text.getBytes());
        ConfigFile config = new ConfigFile(file);
        config.load();
        return (config);
    }

    @Test
    public void loadedValuesOverrideTheirDefaultsOnlyAndNonIntegersAreDropped() throws IOException {
        ConfigFile config = load("app.system.ui.vm.opt.xmx=512\napp.system.ui.vm.opt.xms=abc\n");

        assertEquals("512", config.getXmx());
        // "abc" is not an integer, so xms keeps its default of 32, while xmx 512 replaces its
        // default of 384 (asserted below).
        assertEquals("32", config.getXms());
        // The hour-in-day setting is true when the file does not mention it; a value of FALSE
        // turns it off.
        assertTrue(config.isHourInDay());
        assertFalse(load("app.system.common.format.datetime.hourinday=FALSE\n").isHourInDay());
        assertEquals("384", new ConfigFile().getXmx());
    }

    @Test
    public void lineWithoutEqualsOrMissingFileThrows() throws IOException {
        try {
            // The valid first line does not help: the second line has no '=', so the whole load
            // fails.
            load("app.system.ui.vm.opt.xmx=512\nno equals here\n");
            fail();
        } catch (IOException e) {
        }
        try {
            // A missing file is an error rather than leaving the defaults in place.
            new ConfigFile(new File(tmp.getRoot(), "missing.ini")).load();
            fail();
        } catch (IOException e) {
        }
    }
}
