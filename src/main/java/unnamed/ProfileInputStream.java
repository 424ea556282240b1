/*
 * Wraps another stream and, since it overrides nothing, passes every read straight through to it.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Reads the profile file.
 */
public class ProfileInputStream extends FilterInputStream {

    //~ Constructors ...........................................................................................................................

    public ProfileInputStream(InputStream in) {
        super(in);
    }
}
