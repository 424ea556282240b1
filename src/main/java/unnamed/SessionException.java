package unnamed;

/**
 * The user's session is not valid.
 */
public class SessionException extends Exception {

    //~ Constructors ...........................................................................................................................

    public SessionException(String message) {
        // Carries only the message; no cause is chained.
        super(message);
    }
}
