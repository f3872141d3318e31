// Stand-in for the app's server (the three POST endpoints and promo images); see the class comment.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 whose answers come from JSON files
 * in a data directory (default {@code stubs/server/data} under the working directory, which is the
 * project root when Maven runs tests). In every answer the token {@code {base}} is replaced by this
 * server's base URL ({@code http://127.0.0.1:PORT/}).
 *
 * <p>Requests (POST, form-encoded as Volley's StringRequest sends {@code getParams()}; repeated
 * slashes in a path count as one):
 * <ul>
 * <li>{@code six_video_player/service_video/get_image_list2}, param {@code uid}: file
 *     {@code image_list.json} - {"status":"1","message":..,"IMAGE_URL":"{base}images/",
 *     "data":[{"id","name","desc","photo"},..]} (MyApplication.fetchImageList; photo is appended
 *     to IMAGE_URL).</li>
 * <li>{@code static_store/service/more_app_by_id}, param {@code app_id}: file
 *     {@code more_apps_<app_id>.json} - {"status":"1","message":..,"APP_IMAGE":"{base}images/",
 *     "data":[{"icon","application_name","application_link"},..]} (MoreAppDialog; icon is appended
 *     to APP_IMAGE).</li>
 * <li>{@code six_video_player/service_video/get_ad_config}, param {@code package_name}: file
 *     {@code ad_config.json} - {"status":"1","message":..,"data":{"app_id","banner","interstitial",
 *     "native","fb_banner","fb_interstitial","gnative","more_app_id","firebase_key","app_open",
 *     "ads_status" (int),"primary_url","secondary_url"}} (Splash).</li>
 * <li>GET {@code images/<name>}: the file {@code images/<name>} of the data directory if there is
 *     one, else a generated 96x96 PNG of one colour picked from the name.</li>
 * </ul>
 * For each POST the file {@code <name>_<param>.json} is used when it exists, else {@code <name>.json};
 * when neither exists the answer is {"status":"0","message":"No data found","data":[]}, the "nothing
 * here" answer every caller handles. The default data has no {@code more_apps.json}, so an unknown
 * app_id gets that answer. {@link #requests()} lists the requests received ("POST /path {k=v}").
 */
public class StubServer {

    private static final String NO_DATA = "{\"status\":\"0\",\"message\":\"No data found\",\"data\":[]}";

    private final File dataDir;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String baseUrl;

    public StubServer() {
        this(new File(System.getProperty("user.dir"), "stubs/server/data"));
    }

    public StubServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts a server on the default data and points the app at it (system property server.url). */
    public static StubServer startDefault() throws IOException {
        StubServer stubServer = new StubServer();
        System.setProperty("server.url", stubServer.start());
        return stubServer;
    }

    /** Starts on a free port; returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> form = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            requests.add(exchange.getRequestMethod() + " " + path + " " + form);
            switch (path) {
                case "/six_video_player/service_video/get_image_list2":
                    sendJson(exchange, "image_list", form.get("uid"));
                    break;
                case "/static_store/service/more_app_by_id":
                    sendJson(exchange, "more_apps", form.get("app_id"));
                    break;
                case "/six_video_player/service_video/get_ad_config":
                    sendJson(exchange, "ad_config", form.get("package_name"));
                    break;
                default:
                    if (path.startsWith("/images/") && path.length() > "/images/".length()) {
                        send(exchange, 200, "image/png", image(path.substring("/images/".length())));
                    } else {
                        send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                    }
            }
        } finally {
            exchange.close();
        }
    }

    private void sendJson(HttpExchange exchange, String name, String key) throws IOException {
        File file = null;
        if (key != null && key.matches("[A-Za-z0-9._-]+")) {
            file = new File(dataDir, name + "_" + key + ".json");
        }
        if (file == null || !file.isFile()) {
            file = new File(dataDir, name + ".json");
        }
        String json = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : NO_DATA;
        send(exchange, 200, "application/json; charset=utf-8",
                json.replace("{base}", baseUrl).getBytes(StandardCharsets.UTF_8));
    }

    private byte[] image(String name) throws IOException {
        File file = new File(new File(dataDir, "images"), new File(name).getName());
        if (file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
