package unnamed;

/**
 * Part of a backup set's configuration that the scheduler does not read.
 */
public class Retention {
}
