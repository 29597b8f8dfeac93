// Stand-in for the app-info API server ("https://api.example/CommonAPI/api/appData/") that
// SplashActivityNew posts its getAppInfo request to. A small local HTTP server that answers every
// POST to /CommonAPI/api/appData/ with the JSON data file it is given. Started by the start runner
// and tests, never by the app: point the splash at it with the "appinfo.url" system property.
package appinfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class AppInfoServer {
    public static final String PATH = "/CommonAPI/api/appData/";

    private final HttpServer server;
    // The last request body received, for callers that check what the app sent.
    public volatile String lastRequest;

    private AppInfoServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on localhost (port 0 picks a free one) answering with dataFile. */
    public static AppInfoServer start(int port, File dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        AppInfoServer appInfo = new AppInfoServer(http);
        http.createContext(PATH, exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                appInfo.lastRequest = new String(in.readAllBytes(), "UTF-8");
            }
            byte[] body = Files.readAllBytes(dataFile.toPath());
            int code = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, code == 200 ? body.length : -1);
            if (code == 200) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        http.start();
        return appInfo;
    }

    /** The address to put in the "appinfo.url" system property. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + PATH;
    }

    /** Starts the server and points this JVM's splash at it. */
    public static AppInfoServer startAndPoint(int port, File dataFile) throws IOException {
        AppInfoServer appInfo = start(port, dataFile);
        System.setProperty("appinfo.url", appInfo.url());
        return appInfo;
    }

    public void stop() {
        server.stop(0);
    }

    /** java appinfo.AppInfoServer PORT DATA.json : runs until killed, printing its address. */
    public static void main(String[] args) throws IOException {
        AppInfoServer appInfo = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println(appInfo.url());
    }
}
