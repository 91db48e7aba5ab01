/*
 * The host's part of the start and the tests (a radio station is not rebuilt here): a small HTTP
 * server on this machine's loopback that serves the files of a folder. A .mp3 file is served as a
 * live radio would: looped without end at about 16 KB/s (128 kbit/s) with type audio/mpeg.
 */
package com.designer1974.devoo_radio;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class RadioServer {
    private final HttpServer server;

    public RadioServer(int port, Path folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            try (OutputStream out = exchange.getResponseBody()) {
                if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] data = Files.readAllBytes(file);
                if (!file.toString().endsWith(".mp3")) {
                    exchange.getResponseHeaders().set("Content-Type", file.toString().endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream");
                    exchange.sendResponseHeaders(200, data.length);
                    out.write(data);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
                exchange.sendResponseHeaders(200, 0);
                for (int offset = 0; ; offset = (offset + 1600) % data.length) {
                    out.write(data, offset, Math.min(1600, data.length - offset));
                    out.flush();
                    Thread.sleep(100);
                }
            } catch (IOException | InterruptedException listenerGone) {
                // The recorder hung up.
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
