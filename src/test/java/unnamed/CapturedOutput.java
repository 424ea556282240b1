package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Takes what is printed on standard output, from its creation until close().
 */
class CapturedOutput {

    /**
     * Taken at construction, so close() restores whatever was current then.
     */
    private final PrintStream saved = System.out;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    CapturedOutput() {
        // Autoflush puts each println into the buffer at once.
        System.setOut(new PrintStream(buffer, true));
    }

    public String toString() {
        return (buffer.toString());
    }

    String close() {
        System.setOut(saved);
        return (toString());
    }
}
