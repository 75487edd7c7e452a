package stubs.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the platform's server, a game's server that can't be had here. It answers each
 * "?ct=X&amp;ac=Y" request with the file of the action's name (Y, Y.json or Y.png) from a folder,
 * 404 when there is none, and prints each request's action and parameters.
 * <p>
 * By hand: java stubs/java/stubs/platform/PlatformServer.java PORT FOLDER
 */
public class PlatformServer {

    /** One request as the server received it. */
    public static class Received {
        public final String action;
        public final Map<String, String> params;
        public final String body;

        Received(String action, Map<String, String> params, String body) {
            this.action = action;
            this.params = params;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final File folder;
    public final List<Received> received = new CopyOnWriteArrayList<>();

    public PlatformServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public static void main(String[] args) throws IOException {
        PlatformServer server = new PlatformServer(Integer.parseInt(args[0]), new File(args[1]));
        server.start();
        System.out.println("platform stand-in at " + server.getBaseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the module's SW_BaseUrl setting takes. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/?";
    }

    /** Takes the oldest request of this action not yet taken; null when none has come. */
    public Received take(String action) {
        for (Received request : received) {
            if (request.action.equals(action) && received.remove(request)) {
                return request;
            }
        }
        return null;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String action = query.get("ac");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? parseForm(body) : new LinkedHashMap<String, String>();
        System.out.println("[platform] ct=" + query.get("ct") + " ac=" + action + " " + (params.isEmpty() ? body : params));
        received.add(new Received(action, params, body));

        File reply = null;
        for (String name : new String[]{action, action + ".json", action + ".png"}) {
            if (action != null && new File(folder, name).isFile()) {
                reply = new File(folder, name);
                break;
            }
        }
        byte[] bytes = reply == null ? "no such action".getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(reply.toPath());
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
