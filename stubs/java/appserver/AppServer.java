/*
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers the app's splash and
 * exit lists, serves their icons and records token posts. Its base address goes into the system
 * property "app.server.url", which the native-lib stand-in turns into the app's addresses.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers GET splash/ID with dataDir/splash/ID.json and GET exit/ID with dataDir/exit/ID.json (every
 * "{base}" in them replaced by the server's base address), GET icons/NAME with dataDir/icons/NAME,
 * and a form POST to token with non-empty app_id and device_token with "status", recording its
 * fields (anything else on token is answered 400 and not recorded); a missing file is answered 404.
 */
public class AppServer {
    private final HttpServer server;
    private final File dataDir;
    private final List<Map<String, String>> tokenPosts = new ArrayList<>();

    private AppServer(HttpServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    /** Starts a server on 127.0.0.1 at port (0: a free port) that serves the files of dataDir. */
    public static AppServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AppServer app = new AppServer(http, dataDir);
        http.createContext("/splash/", exchange -> app.sendList(exchange, "splash"));
        http.createContext("/exit/", exchange -> app.sendList(exchange, "exit"));
        http.createContext("/icons/", app::sendIcon);
        http.createContext("/token", app::recordToken);
        http.start();
        return app;
    }

    /** The base address, "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stops the server at once. */
    public void stop() {
        server.stop(0);
    }

    /** The form fields of every token post so far, oldest first. */
    public synchronized List<Map<String, String>> tokenPosts() {
        return new ArrayList<>(tokenPosts);
    }

    /**
     * Answers dataDir/dir/ID.json for the ID that ends the path, "{base}" replaced by the base
     * address, or 404 without it.
     */
    private void sendList(HttpExchange exchange, String dir) throws IOException {
        File file = requestedFile(exchange, dir, ".json");
        if (file == null) {
            return;
        }
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        send(exchange, 200, "application/json; charset=utf-8", json.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers the file of dataDir/icons named by the path's last part, typed by its name, or 404. */
    private void sendIcon(HttpExchange exchange) throws IOException {
        File file = requestedFile(exchange, "icons", "");
        if (file == null) {
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    /** The file of dataDir/dir named by the path's last part and ending; null, answered 404, when there is none. */
    private File requestedFile(HttpExchange exchange, String dir, String ending) throws IOException {
        File file = new File(new File(dataDir, dir), new File(exchange.getRequestURI().getPath()).getName() + ending);
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return null;
        }
        return file;
    }

    /**
     * Records the fields of a url-encoded form POST (UTF-8, as Volley sends it) that has a non-empty
     * app_id and device_token, and answers "status"; anything else is answered 400.
     */
    private void recordToken(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (!"POST".equals(exchange.getRequestMethod()) || fields.getOrDefault("app_id", "").isEmpty()
                || fields.getOrDefault("device_token", "").isEmpty()) {
            send(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        synchronized (this) {
            tokenPosts.add(fields);
        }
        send(exchange, 200, "text/plain; charset=utf-8", "status".getBytes(StandardCharsets.UTF_8));
    }

    /** Sends code with a body of type (none when body is empty) and ends the exchange. */
    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
