package unnamed;

/**
 * A remote transport's configuration.
 */
public class RemoteConfig {
}
