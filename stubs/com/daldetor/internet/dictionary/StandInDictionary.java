/*
 * Stand-in for the online dictionary the search dialog asks (no such service is reachable here): a small local
 * HTTP service (the JDK's com.sun.net.httpserver) on this machine. GET <address>?lang=<code>&word=<word> answers
 * the word's definition from the data file data/<code>/defs.properties ("word=definition", UTF-8, read from the
 * class path, i.e. assets/), and for a word it does not hold the sentence such a service answers:
 * "Your search didn't return any results". The desktop launcher starts it and puts its address in the setting
 * the game reads.
 */
package com.daldetor.internet.dictionary;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class StandInDictionary {
    public static final String NOT_FOUND = "Your search didn't return any results";

    private StandInDictionary() {
    }

    /**
     * starts the service on a free port of this machine's loopback address and returns its address; its thread
     * (started from a daemon thread, whose kind it takes) does not keep the program running
     */
    public static String start() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/define", StandInDictionary::answer);
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/define";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Properties definitions = new Properties();
        String lang = query.getOrDefault("lang", "");
        try (InputStream in = StandInDictionary.class.getResourceAsStream("/data/" + lang + "/defs.properties")) {
            if (in != null) {
                definitions.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        }
        byte[] body = definitions.getProperty(query.getOrDefault("word", ""), NOT_FOUND).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
