/*
 * A stand-in for the app-catalog server, for runs and tests. The app's code never calls the
 * example host named in Utils.strURL; runs and tests start this server on 127.0.0.1 and point
 * Utils.strURL at the base URL start() returns. It answers
 *   GET <base>/app_link/studio_splash/<appId>  {"privacy_link", "ac_link", "data": [...]}
 *   GET <base>/app_link/studio_exit/<appId>    {"data": [...]}
 *   GET <base>/icons/<name>.png                a small solid-colour PNG
 * from a JSON data file keyed by app id (see catalog.json beside this file). The file is read
 * on each request, so a test can write its own; "{base}" in it is replaced by the base URL.
 * An unknown app id or any other path gets 404 with a small JSON error.
 */
package appcatalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class CatalogServer {
    private static final String CONTEXT = "/service";
    private static final String SPLASH = CONTEXT + "/app_link/studio_splash/";
    private static final String EXIT = CONTEXT + "/app_link/studio_exit/";
    private static final String ICONS = CONTEXT + "/icons/";

    private final File dataFile;
    private HttpServer server;
    private String baseUrl;

    public CatalogServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /** Starts the server on a free port of 127.0.0.1 and returns the base URL for Utils.strURL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    send(exchange, 500, "application/json; charset=utf-8", error(e.toString()));
                }
            }
        });
        server.start();
        return baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void answer(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "application/json; charset=utf-8", error("not found"));
        } else if (path.startsWith(ICONS) && path.endsWith(".png")) {
            send(exchange, 200, "image/png", icon(path.substring(ICONS.length())));
        } else if (path.startsWith(SPLASH) || path.startsWith(EXIT)) {
            boolean splash = path.startsWith(SPLASH);
            String appId = path.substring(splash ? SPLASH.length() : EXIT.length());
            String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            JSONObject catalog = new JSONObject(text.replace("{base}", baseUrl));
            JSONObject app = appId.isEmpty() || appId.contains("/") ? null : catalog.optJSONObject(appId);
            JSONObject entry = app == null ? null : app.optJSONObject(splash ? "splash" : "exit");
            if (entry == null) {
                send(exchange, 404, "application/json; charset=utf-8", error("unknown app id: " + appId));
            } else {
                send(exchange, 200, "application/json; charset=utf-8",
                        entry.toString().getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(exchange, 404, "application/json; charset=utf-8", error("not found"));
        }
    }

    /** A 48x48 square of one colour taken from the name's hash. */
    private static byte[] icon(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] error(String message) {
        return ("{\"error\":" + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Serves stubs/appcatalog/catalog.json (or args[0]) until killed and prints the base URL. */
    public static void main(String[] args) throws IOException {
        File file = new File(args.length > 0 ? args[0] : "stubs/appcatalog/catalog.json");
        CatalogServer catalogServer = new CatalogServer(file);
        System.out.println(catalogServer.start());
    }
}
