/*
 * Stores the RemoteTransport passed to its constructor in a private field.
 */
package unnamed;

/**
 * A client over a remote transport.
 */
public class RemoteClientBase {

    //~ Instance fields ........................................................................................................................

    private RemoteTransport transport;

    //~ Constructors ...........................................................................................................................

    public RemoteClientBase(RemoteTransport transport) {
        // Kept as given, with no check for null.
        this.transport = transport;
    }
}
