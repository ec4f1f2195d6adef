// Stand-in for the dealer's server, which can't be had: a small HTTP server on 127.0.0.1, ports 80 and 443
// (https with the self-signed certificate that the build makes for every host name in stubs/hosts). It has no
// answers and no business logic of its own: it records each request (method, host, path, form fields), prints
// one line for it, and answers with the JSON that the run registered for that path (compared without case), else 404.
// Its state lives in the JVM's system properties, so that every class loader (Robolectric's too) shares one server.
package com.car.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    private static final String ANSWERS = "standin.answers", REQUESTS = "standin.requests";

    /** Starts the server once per JVM. */
    @SuppressWarnings("unchecked")
    public static synchronized void start() throws Exception {
        if (System.getProperties().containsKey(ANSWERS)) {
            return;
        }
        final Map<String, String> answers = new ConcurrentHashMap<String, String>();
        final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    Map<String, String> request = new LinkedHashMap<String, String>();
                    request.put(":method", exchange.getRequestMethod());
                    request.put(":host", String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", ""));
                    request.put(":path", exchange.getRequestURI().getPath());
                    request.put(":scheme", exchange instanceof HttpsExchange ? "https" : "http");
                    String query = exchange.getRequestURI().getRawQuery();
                    decode(query, request);
                    decode(readAll(exchange.getRequestBody()), request);
                    requests.add(request);
                    System.out.println("stand-in server: " + request);
                    String answer = answers.get(request.get(":path").toLowerCase(Locale.ROOT));
                    byte[] body = (answer == null ? "not found" : answer).getBytes("UTF-8");
                    exchange.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    exchange.close();
                }
            }
        };
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", handler);
        http.start();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] password = "changeit".toCharArray();
        keyStore.load(new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12")), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.start();
        System.getProperties().put(REQUESTS, requests);
        System.getProperties().put(ANSWERS, answers);
    }

    /** Registers the JSON that the server answers for a path (any host, either scheme). */
    @SuppressWarnings("unchecked")
    public static void answer(String path, String json) {
        ((Map<String, String>) System.getProperties().get(ANSWERS)).put(path.toLowerCase(Locale.ROOT), json);
    }

    /** The requests so far, oldest first: ":method", ":host", ":path", ":scheme" and each form field. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> requests() {
        List<Map<String, String>> requests = (List<Map<String, String>>) System.getProperties().get(REQUESTS);
        synchronized (requests) {
            return new ArrayList<Map<String, String>>(requests);
        }
    }

    /** Forgets the registered answers and the recorded requests. */
    @SuppressWarnings("unchecked")
    public static void reset() {
        ((Map<String, String>) System.getProperties().get(ANSWERS)).clear();
        ((List<Map<String, String>>) System.getProperties().get(REQUESTS)).clear();
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    private static void decode(String form, Map<String, String> into) throws Exception {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
