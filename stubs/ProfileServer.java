/*
 * Stand-in for the backup server's profile download, not the real server: serves
 * FOLDER/<user>/Profile.sys at /<user>/Profile.sys over HTTP on 127.0.0.1, 404 when that user has none.
 * Run as: java stubs/ProfileServer.java PORT FOLDER
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ProfileServer {

    public static void main(String[] args) throws Exception {
        final File folder = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);

        server.createContext("/", exchange -> {
            // "/<user>/Profile.sys" splits into "", user, "Profile.sys"
            String[] parts = exchange.getRequestURI().getPath().split("/");
            File file = null;
            if ((parts.length == 3) && "Profile.sys".equals(parts[2]) && !parts[1].startsWith(".")) {
                file = new File(new File(folder, parts[1]), "Profile.sys");
            }

            if ((file == null) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.out.println("Profile server stand-in on http://127.0.0.1:" + args[0] + "/, serving " + folder.getAbsolutePath());
    }
}
