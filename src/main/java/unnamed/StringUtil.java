package unnamed;

import java.util.ArrayList;

/**
 * String helpers.
 */
public class StringUtil {

    //~ Methods ................................................................................................................................

    /**
     * Splits at each occurrence of the literal separator; empty pieces are kept.
     */
    public static final String[] split(String s, String separator) {
        ArrayList pieces = new ArrayList();
        int start = 0;
        int index;

        while ((index = s.indexOf(separator, start)) != -1) {
            pieces.add(s.substring(start, index));
            // The search resumes past the whole separator, so matches never overlap: "aaa" split
            // on "aa" gives "" and "a".
            start = index + separator.length();
        }
        // The tail is always added, so "a,,b," gives a, "", b, "" and an empty string gives one
        // empty piece.
        pieces.add(s.substring(start));

        return ((String[]) pieces.toArray(new String[pieces.size()]));
    }
}
