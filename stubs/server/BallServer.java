// Small working replacement of the app's backend server (the real one cannot be had), on the JDK's
// HTTP server, bound to 127.0.0.1 only. It reads each request's action from the form (url-encoded or
// multipart), the query, or a path ending in <Action>.action, and serves stored files by GET;
// BallStore holds the state, loaded from a seed file, and answers the actions.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BallServer {
    /**
     * The context path every request must start with; handle strips it off, and baseUrl appends it
     * after the bound port.
     */
    static final String ROOT = "/balltreasure";
    static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final ExecutorService workers;
    private final BallStore store;

    private BallServer(int port, String seedPath) throws IOException {
        // A null seedPath reads DEFAULT_SEED, which is relative to the working directory, so the
        // server must be started from the directory that holds stubs.
        String seed = new String(Files.readAllBytes(Paths.get(seedPath == null ? DEFAULT_SEED : seedPath)),
                StandardCharsets.UTF_8);
        // The server binds here, before the store is built, because baseUrl reads the bound port;
        // with port 0 the system picks a free one, for example 54321.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        try {
            store = new BallStore(new JSONObject(seed), baseUrl());
        } catch (JSONException | RuntimeException e) {
            http.stop(0);
            throw new IOException("bad seed " + seedPath + ": " + e, e);
        }
        // Workers are daemon threads, so they alone do not keep the JVM running.
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "BallServer");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext(ROOT, this::handle);
        http.start();
    }

    /** Starts on the port (0: a free one) with the seed file (null: stubs/server/seed.json). */
    public static BallServer start(int port, String seedPath) throws IOException {
        return new BallServer(port, seedPath);
    }

    /**
     * Gives the port actually bound, which differs from the requested one when 0 was asked for.
     */
    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + ROOT;
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        // The optional first argument is the port; the printed base URL is what a client puts in
        // front of each path.
        BallServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, null);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // For example "/balltreasure/League_findLeague.action" leaves
            // "/League_findLeague.action", and "/balltreasure" alone leaves "".
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            if (path.isEmpty() || path.equals("/") || path.endsWith(".action")) {
                BallStore.Req r = read(ex);
                if (path.endsWith(".action")) {
                    // The name between the last slash and ".action" becomes the action, so
                    // "/x/League_findLeague.action" gives "League_findLeague"; it is put after
                    // read, so it wins over any action field in the query or body.
                    r.p.put("action", path.substring(path.lastIndexOf('/') + 1, path.length() - ".action".length()));
                }
                // Every action request is answered with status 200; a refusal shows up only as
                // code 1101 inside the JSON body.
                reply(ex, 200, "application/json;charset=UTF-8",
                        store.dispatch(r).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                // Any other path is looked up among the stored files, for example
                // "/upload/120.jpg".
                byte[] file = store.file(path);
                if (file == null) {
                    reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, type(path), file);
                }
            }
        } finally {
            // Closing in finally releases the exchange even when reading or dispatching throws.
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static String type(String path) {
        // The content type follows only the path's extension; unknown extensions are served as
        // octet-stream.
        return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : path.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream";
    }

    /** The query's fields, then the body's: url-encoded, or multipart with the headPortraitFile part. */
    private static BallStore.Req read(HttpExchange ex) throws IOException {
        BallStore.Req r = new BallStore.Req();
        // The query is read first, so a field sent in both the query and the body keeps the body's
        // value.
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // Matches both boundary=abc and boundary="abc", leaving the quotes out of the captured
        // value.
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/form-data") && boundary.find()) {
            // Delimiter lines in the body are the boundary value preceded by two dashes.
            multipart(body, "--" + boundary.group(1), r);
        } else {
            // Any body that is not multipart is parsed as url-encoded; an empty body adds nothing.
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void form(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=' or with an empty name (eq == 0) is dropped; a repeated name keeps
            // its last value, and URLDecoder turns '+' into a space.
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Splits the body on the boundary; text parts become fields, the headPortraitFile part the file. */
    private static void multipart(byte[] body, String boundary, BallStore.Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1); // one char a byte, so offsets are byte offsets
        // The loop stops at the closing delimiter, which is the boundary followed by "--".
        for (int at = s.indexOf(boundary); at >= 0 && !s.startsWith("--", at + boundary.length());) {
            // head is where the part's headers end; next is the CRLF before the following
            // delimiter, so the part's value excludes that CRLF.
            int head = s.indexOf("\r\n\r\n", at), next = s.indexOf("\r\n" + boundary, head);
            // A part without a header end or without a following delimiter ends parsing; the
            // fields read so far are kept.
            if (head < 0 || next < 0) {
                break;
            }
            String headers = s.substring(at, head);
            byte[] value = s.substring(head + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
            // Parts without a filename are text fields decoded as UTF-8; a file part under any
            // name other than headPortraitFile is ignored.
            if (fileName == null && name != null) {
                r.p.put(name, new String(value, StandardCharsets.UTF_8));
            } else if ("headPortraitFile".equals(name)) {
                r.file = value;
                // The header was read one char per byte, so turning it back into bytes and
                // decoding them as UTF-8 restores a non-ASCII file name.
                r.fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            // Skips the CRLF so that at points at the next delimiter, which the loop condition
            // then checks for the closing "--".
            at = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        // The name must follow ';' or a space, so looking up "name" does not match inside
        // "filename=", where 'e' precedes it; only quoted values are found.
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
