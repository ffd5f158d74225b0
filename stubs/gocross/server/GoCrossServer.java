// Stand-in for the cross-promotion server, which can't be had: it answers each GET with the JSON file found at the
// same path under data/ (GET /api/v2/public/modules -> data/api/v2/public/modules.json), in the shape GoCrossModel
// parses, and any other path with 404. It answers one request at a time, on 127.0.0.1.
// Alone: java stubs/gocross/server/GoCrossServer.java [port], from the project folder; port 8080 is the setting's default.
package gocross.server;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GoCrossServer {
    /** The paths answered so far, in order. */
    public final List<String> answered = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    /** Serves [data] on 127.0.0.1:[port] (0 takes a free port); each answer goes out [pauseMs] after its request. */
    public GoCrossServer(File data, int port, long pauseMs) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(data, path + ".json");
            boolean found = !path.contains("..") && file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            try {
                Thread.sleep(pauseMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            answered.add(path);
        });
        http.start();
    }

    /** The base to set as gocross_server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GoCrossServer server = new GoCrossServer(new File("stubs/gocross/server/data"), args.length > 0 ? Integer.parseInt(args[0]) : 8080, 0);
        System.out.println("Serving " + server.url());
    }
}
