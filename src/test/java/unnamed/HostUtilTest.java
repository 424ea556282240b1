package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * resolveHostAddress replaces the host name with its IP address and keeps the port; a host that
 * does not resolve comes back unchanged, null gives null and empty gives empty.
 */
public class HostUtilTest {

    @Test
    public void resolvesTheHostAndKeepsThePort() {
        assertEquals("127.0.0.1:8080", HostUtil.resolveHostAddress("localhost:8080"));
        assertEquals("no-such-host.invalid:80", HostUtil.resolveHostAddress("no-such-host.invalid:80"));
        assertNull(HostUtil.resolveHostAddress(null));
        assertEquals("", HostUtil.resolveHostAddress(""));
    }
}
