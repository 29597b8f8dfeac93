// Stand-in for the music server: the day's song list that home fetches
// (EditorHelper.SONG_LIST_URL, "http://music.example/songs.json") and the song files that the music
// screen downloads ("http://assets.example/" or "http://music.example/" and a song's path). A small
// local HTTP server that the JVM's proxy settings (http.proxyHost, http.proxyPort) point the app
// at: it answers the list's path with the list file and any other path with that file under the
// songs folder, and 404 for what it does not have.
package music;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class MusicServer {
    public static final String LIST_PATH = "/songs.json";

    private final HttpServer server;

    private MusicServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on localhost (port 0 picks a free one). */
    public static MusicServer start(int port, File listFile, File songsDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = LIST_PATH.equals(path) ? listFile : new File(songsDir, path);
            if (!"GET".equals(exchange.getRequestMethod()) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type",
                        file == listFile ? "application/json; charset=utf-8" : "audio/mpeg");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        http.start();
        return new MusicServer(http);
    }

    /** Starts the server and points this JVM's plain HTTP at it as its proxy. */
    public static MusicServer startAndPoint(int port, File listFile, File songsDir) throws IOException {
        MusicServer music = start(port, listFile, songsDir);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(music.port()));
        return music;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops the server and clears the proxy settings that startAndPoint set. */
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    /** java stubs/music/MusicServer.java PORT SONGS.json SONGS_FOLDER : runs until killed. */
    public static void main(String[] args) throws IOException {
        MusicServer music = start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
        System.out.println("http.proxyHost=localhost http.proxyPort=" + music.port());
    }
}
