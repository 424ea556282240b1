package unnamed;

/**
 * A client's configuration.
 */
public class ClientConfig {
}
