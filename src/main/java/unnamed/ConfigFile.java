/*
 * Keeps application settings as string key/value pairs, seeded with defaults for the UI JVM's
 * initial and maximum heap sizes and for the hour-in-day date/time format flag. `load` reads
 * `key=value` lines from `file` and overwrites the matching defaults. The Xms/Xmx and hour-in-day
 * accessors are thin wrappers over the shared map.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ConfigFile {

    //~ Instance fields ........................................................................................................................

    public File file;

    private HashMap settings;

    //~ Constructors ...........................................................................................................................

    public ConfigFile() {
        this(null);
    }

    /**
     * `file` may be null here, but it must be set before `load` is called.
     */
    public ConfigFile(File file) {
        this.file = file;

        settings = new HashMap();
        settings.put("app.system.ui.vm.opt.xms", "32");
        settings.put("app.system.ui.vm.opt.xmx", "384");
        settings.put("app.system.common.format.datetime.hourinday", "true");
    }

    //~ Methods ................................................................................................................................

    public final void putSetting(String key, String value) {
        // A null value removes the key instead of storing null.
        if (value == null) {
            removeSetting(key);
        } else {
            settings.put(key, value);
        }
    }

    public final String getSetting(String key) {
        return ((String) settings.get(key));
    }

    public final Object removeSetting(String key) {
        return (settings.remove(key));
    }

    /**
     *  Loads the settings from the file.
     */
    public final void load() throws IOException {
        readFile();
    }

    private final void readFile() throws IOException {
        if (!file.exists()) {
            throw new IOException("File \"" + file.getName() + "\" does not exist.");
        }

        FileInputStream in = new FileInputStream(file);
        BufferedReader r = new BufferedReader(new InputStreamReader(in));

        String line;

        try {
            // Each line is split at its first '=', so a value may itself contain '='. A line
            // without '=' throws and stops reading, but settings already stored from earlier lines
            // are kept.
            while ((line = r.readLine()) != null) {
                int n = line.indexOf("=");

                if (n == -1) {
                    throw new IOException("[ConfigFile.readAttrib] Character '=' not found ");
                }

                String attrib = line.substring(0, n);
                String value = line.substring(n + 1);

                // Every value except the hour-in-day flag must parse as an int. Values that fail
                // to parse are dropped silently and the default or earlier value remains; for
                // example `app.system.ui.vm.opt.xmx=abc` leaves "384".
                try {
                    if (!"app.system.common.format.datetime.hourinday".equals(attrib)) {
                        Integer.parseInt(value);
                    }
                    storeAttribute(attrib, value);
                } catch (Exception e) {
                }
            }
        } finally {
            // Closing the underlying stream in `finally` releases the file even when a malformed
            // line throws.
            in.close();
        }
    }

    private final void storeAttribute(String attrib, String value) throws IOException {
        if (attrib == null) {
            throw new IOException("[ConfigFile.readAttrib] Attribute is null.");
        }

        settings.put(attrib, value);
    }

    public final String getXms() {
        return (getSetting("app.system.ui.vm.opt.xms"));
    }

    public final String getXmx() {
        return (getSetting("app.system.ui.vm.opt.xmx"));
    }

    public final void setXms(String xms) {
        putSetting("app.system.ui.vm.opt.xms", xms);
    }

    public final void setXmx(String xmx) {
        putSetting("app.system.ui.vm.opt.xmx", xmx);
    }

    public final boolean isHourInDay() {
        // The comparison ignores case, so "TRUE" and "True" also count as true.
        return ("true".equals(getSetting("app.system.common.format.datetime.hourinday").toLowerCase()));
    }
}
