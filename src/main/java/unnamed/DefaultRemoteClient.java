/*
 * A remote client base using a transport built from a new default remote configuration.
 */
package unnamed;

public class DefaultRemoteClient extends RemoteClientBase {

    //~ Constructors ...........................................................................................................................

    public DefaultRemoteClient() {
        super(new RemoteTransport(new RemoteConfig()));
    }
}
