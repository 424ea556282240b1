/*
 * A message bundle whose table maps the key constants to exception message identifiers. Each key
 * comes from `MessageBundle.newKey()` when the class initializes, so the table and the constants
 * always hold the same values. `getContents` supplies this table to the bundle machinery.
 */
package unnamed;

public class ExceptionResources extends MessageBundle {

    //~ Static fields/initializers .............................................................................................................

    public static final String KEY_UNKNOWN = MessageBundle.newKey();
    /**
     * A new key needs both a constant here and a matching row in CONTENTS.
     */
    public static final String KEY_AUTH_FAILED = MessageBundle.newKey();
    public static final String KEY_OUT_OF_SEQ = MessageBundle.newKey();
    public static final String KEY_INVALID_OPTION = MessageBundle.newKey();
    public static final String KEY_INVALID_TRANSFER_MODE = MessageBundle.newKey();
    public static final String KEY_CORRUPTED_BLOCK = MessageBundle.newKey();
    public static final String KEY_UNKNOWN_BLOCK = MessageBundle.newKey();
    public static final String KEY_CANNOT_CONNECT = MessageBundle.newKey();

    /**
     * The contents that this resource bundle maintains
     */
    static final Object[][] CONTENTS = {
        {KEY_UNKNOWN, "UNKNOWN_EXPT"},
        {KEY_AUTH_FAILED, "EXPT_AUTH_FAILED"},
        {KEY_OUT_OF_SEQ, "OUT_OF_SEQ_EXPT"},
        {KEY_INVALID_OPTION, "INVALID_OPTION_EXPT"},
        {KEY_INVALID_TRANSFER_MODE, "INVALID_TRANSFER_MODE_EXPT"},
        {KEY_CORRUPTED_BLOCK, "EXPT_CORRUPTED_BLOCK"},
        {KEY_UNKNOWN_BLOCK, "EXPT_UNKNOWN_BLOCK"},
        {KEY_CANNOT_CONNECT, "EXPT_CANNOT_CONNECT"},
    };

    //~ Methods ................................................................................................................................

    /**
     * {@inheritDoc}
     */
    public final Object[][] getContents() {
        // Returns the static array itself, so the entries are shared by every caller.
        return CONTENTS;
    }
}
