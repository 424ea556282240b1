package unnamed;

import java.util.ListResourceBundle;

/**
 * A resource bundle whose keys are handed out by newKey().
 */
public abstract class MessageBundle extends ListResourceBundle {

    //~ Static fields/initializers .............................................................................................................

    private static int lastKey = 0;

    //~ Methods ................................................................................................................................

    /**
     * A new key, different from every key handed out before.
     */
    public static final synchronized String newKey() {
        // Under the lock no two callers share a number: KEY_1, KEY_2 and so on, counted afresh in
        // each JVM.
        lastKey++;
        return ("KEY_" + lastKey);
    }
}
