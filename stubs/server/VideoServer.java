/* Stand-in for the app's server, run on this machine (not part of the app):
 *   java stubs/server/VideoServer.java <port> <videos folder>
 * POST /God/allvideo_status.php with the form field "category" and a "key" header replies
 * {"data":[{"video_name": ..., "video_url": ...}, ...]}, one entry per file in <videos folder>/<category>/,
 * in name order; a category with no folder gets a 404. Each video_url is a GET on this server that
 * returns the file's bytes. Port 0 takes a free port; the port in use is printed once listening. */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class VideoServer {
    public static void main(String[] args) throws IOException {
        final File root = new File(args[1]).getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/God/allvideo_status.php", exchange -> {
            String category = null;
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals("category")) {
                    category = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
            File folder = category == null ? null : inside(root, category);
            if (!exchange.getRequestMethod().equals("POST") || exchange.getRequestHeaders().getFirst("key") == null) {
                send(exchange, 400, "{}".getBytes(StandardCharsets.UTF_8));
            } else if (folder == null || !folder.isDirectory()) {
                send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
            } else {
                String[] names = folder.list();
                Arrays.sort(names);
                StringBuilder json = new StringBuilder("{\"data\":[");
                for (int i = 0; i < names.length; i++) {
                    String url = "http://" + exchange.getRequestHeaders().getFirst("Host")
                            + "/videos/" + encode(category) + "/" + encode(names[i]);
                    json.append(i == 0 ? "" : ",").append("{\"video_name\":").append(quote(names[i]))
                            .append(",\"video_url\":").append(quote(url)).append("}");
                }
                send(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/videos/", exchange -> {
            File file = inside(root, exchange.getRequestURI().getPath().substring("/videos/".length()));
            if (file == null || !file.isFile()) {
                send(exchange, 404, new byte[0]);
            } else {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            }
        });
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    /** The file at path under root, or null when the path would leave root. */
    static File inside(File root, String path) throws IOException {
        File file = new File(root, path).getCanonicalFile();
        return file.toPath().startsWith(root.toPath()) ? file : null;
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
