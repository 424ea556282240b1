package unnamed;

/**
 * The server does not know the user.
 */
public class UserNotFoundException extends Exception {

    //~ Constructors ...........................................................................................................................

    public UserNotFoundException(String message) {
        // Message only; loadFromServer throws it for a USER-REMOVED status.
        super(message);
    }
}
