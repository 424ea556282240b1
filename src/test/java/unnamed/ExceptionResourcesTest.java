package unnamed;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.ResourceBundle;

import org.junit.Test;

/**
 * Checks the ExceptionResources bundle: each key in CONTENTS resolves to its listed value, there
 * are eight distinct keys, and the authentication key resolves to its resource name.
 */
public class ExceptionResourcesTest {

    @Test
    public void bundleMapsEachDistinctKeyToItsResourceName() {
        ResourceBundle bundle = ResourceBundle.getBundle("unnamed.ExceptionResources");
        HashSet keys = new HashSet();

        for (int i = 0; i < ExceptionResources.CONTENTS.length; i++) {
            String key = (String) ExceptionResources.CONTENTS[i][0];
            assertEquals(ExceptionResources.CONTENTS[i][1], bundle.getString(key));
            keys.add(key);
        }
        // A key repeated in CONTENTS would leave fewer than eight entries in the set.
        assertEquals(8, keys.size());
        assertEquals("EXPT_AUTH_FAILED", bundle.getString(ExceptionResources.KEY_AUTH_FAILED));
    }
}
