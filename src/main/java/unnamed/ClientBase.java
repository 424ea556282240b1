/*
 * Stores the ClientConfig passed to its constructor in a private field.
 */
package unnamed;

/**
 * A client over its configuration.
 */
public class ClientBase {

    //~ Instance fields ........................................................................................................................

    private ClientConfig config;

    //~ Constructors ...........................................................................................................................

    public ClientBase(ClientConfig config) {
        // Kept as given, with no check for null.
        this.config = config;
    }
}
