/*
 * A client base built on a new default client configuration.
 */
package unnamed;

public class DefaultClient extends ClientBase {

    //~ Constructors ...........................................................................................................................

    public DefaultClient() {
        super(new ClientConfig());
    }
}
