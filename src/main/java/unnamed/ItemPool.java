/*
 * Wraps a private Vector, created with an initial capacity of 5, as the pool's item store.
 */
package unnamed;

import java.util.Vector;

public class ItemPool {

    //~ Instance fields ........................................................................................................................

    private Vector items = new Vector(5);

    //~ Constructors ...........................................................................................................................

    public ItemPool() {
    }
}
