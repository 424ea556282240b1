/*
 * Keeps the boolean given to its constructor in a private field, with no getter or setter.
 */
package unnamed;

/**
 * Holds a boolean flag.
 */
public class Flag {

    //~ Instance fields ........................................................................................................................

    private boolean flag;

    //~ Constructors ...........................................................................................................................

    public Flag(boolean flag) {
        this.flag = flag;
    }
}
