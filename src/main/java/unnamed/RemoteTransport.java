/*
 * Stores the RemoteConfig passed to its constructor in a private field.
 */
package unnamed;

/**
 * A transport over its remote configuration.
 */
public class RemoteTransport {

    //~ Instance fields ........................................................................................................................

    private RemoteConfig config;

    //~ Constructors ...........................................................................................................................

    public RemoteTransport(RemoteConfig config) {
        // Kept as given, with no check for null.
        this.config = config;
    }
}
