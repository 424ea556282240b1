package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes one line a message on standard output, with date, time and level; the time is 24-hour
 * or 12-hour as the config file says.
 */
public class AppLogger {

    //~ Methods ................................................................................................................................

    public final void debug(String msg) {
        log("DEBUG", msg);
    }

    public final void info(String msg) {
        log("INFO", msg);
    }

    public final void error(String msg) {
        log("ERROR", msg);
    }

    private final void log(String level, String msg) {
        // Read at every line, so a config loaded later changes the format from the next line on.
        String pattern = AppContext.getConfigFile().isHourInDay() ? "yyyy/MM/dd HH:mm:ss" : "yyyy/MM/dd hh:mm:ss a";
        // A new formatter each call, as SimpleDateFormat is not thread-safe; English keeps AM/PM
        // fixed.
        String time = new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());

        System.out.println(time + " [" + level + "] " + msg);
    }
}
