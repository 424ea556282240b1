package unnamed;

/**
 * The server answered other than the protocol allows.
 */
public class ServerProtocolException extends Exception {

    //~ Constructors ...........................................................................................................................

    public ServerProtocolException(String message) {
        // Carries only the message; no cause is chained.
        super(message);
    }
}
