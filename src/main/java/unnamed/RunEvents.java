package unnamed;

/**
 * Tells the listeners of one backup run that it ended.
 */
public class RunEvents extends ListenerSupport {

    //~ Methods ................................................................................................................................

    public final void fireRunEnded(int exitCode) {
        // A copy, so listeners added or removed during delivery do not disturb this loop.
        Object[] listeners = getListeners().toArray();

        for (int i = 0; i < listeners.length; i++) {
            ((RunListener) listeners[i]).runEnded(exitCode);
        }
    }
}
