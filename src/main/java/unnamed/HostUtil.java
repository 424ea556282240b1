package unnamed;

import java.net.InetAddress;

public class HostUtil {

    //~ Methods ................................................................................................................................

    public static final String resolveHostAddress(String host) {
        if ((host != null) && !"".equals(host)) {
            // separate the host and port substring, then append it back after resolution
            String actualHost = host;
            String port = "";
            int index = actualHost.lastIndexOf(":");

            if (index != -1) {
                port = actualHost.substring(index);
                actualHost = actualHost.substring(0, index);
            }

            try {
                InetAddress addr = InetAddress.getByName(actualHost);

                host = addr.getHostAddress() + port;
            } catch (Exception e) {
                // keep the original host if it cannot be resolved
            }
        }

        return (host);
    }
}
