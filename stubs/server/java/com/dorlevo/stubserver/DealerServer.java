/*
 * A stand-in for the dealer app's own server (which cannot be reached), for the tests and the
 * start command. It is a program of its own, not part of the app: a small HTTP server on
 * 127.0.0.1 that answers the app's POST <prefix>api/gcloud/v1/getup calls by their "method" field
 * (see Methods; a POST to <prefix>webapis/gcloud/ is the warranty dashboard's, with no method),
 * the Facebook Graph stand-in's <prefix>graph/<path> requests, and GETs of the photos and PDFs it
 * keeps. Its data comes from a seed file (seed.json next to this tree), is kept in memory and
 * changed for real by the calls; reset() reloads the seed.
 *
 *   java -cp gson.jar:<classes> com.dorlevo.stubserver.DealerServer <port, 0 = any free> <seed.json>
 *
 * then set the app's REST_HOST preference to http://127.0.0.1:<port>/ .
 */
package com.dorlevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DealerServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String API = "api/gcloud/v1/getup";
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    /** One decoded request: its string fields, its file parts, and the address it was sent to. */
    static final class Req {
        final Map<String, String> f = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        /** "http://127.0.0.1:port/<prefix>", the base the app used, for addresses we hand out. */
        String base = "";

        String get(String key) {
            String v = f.get(key);
            return v == null ? "" : v;
        }

        boolean has(String key) {
            return !get(key).isEmpty();
        }

        int num(String key, int fallback) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private final Store store;
    private final Methods methods;
    private final Graph graph;
    private final int requestedPort;
    private HttpServer server;
    private int lastPort;

    public DealerServer(int port, Path seed) throws IOException {
        this.requestedPort = port;
        this.store = new Store(seed);
        this.methods = new Methods(store);
        this.graph = new Graph(store);
    }

    public DealerServer(int port, String seedPath) throws IOException {
        this(port, Paths.get(seedPath));
    }

    /** Starts the server; started again after stop(), it listens on the port it had before. */
    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), lastPort != 0 ? lastPort : requestedPort), 0);
        lastPort = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
            server = null;
        }
    }

    /** Puts the store back to the seed (for tests that each start from it). */
    public synchronized void reset() {
        synchronized (store) {
            try {
                store.load();
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
    }

    /** The OTP last sent to the mobile of the user with this e-mail (what the user would read in the SMS), or null. */
    public String sentOtp(String email) {
        return store.otps.get(email);
    }

    /** A copy of a buyer lead as the server keeps it (null if none), for tests to read. */
    public JsonObject lead(String leadId) {
        synchronized (store) {
            JsonObject lead = store.lead(leadId);
            return lead == null ? null : lead.deepCopy();
        }
    }

    /** A copy of the leads the server keeps, for tests to read. */
    public JsonArray leads() {
        synchronized (store) {
            return store.leads.deepCopy();
        }
    }

    /** A copy of the calls and events the app reported, for tests to read. */
    public JsonArray events() {
        synchronized (store) {
            return store.events.deepCopy();
        }
    }

    /** The reports of one kind the app has sent since the reset (for the tests), as JSON text. */
    public java.util.List<String> logged(String kind) {
        java.util.List<String> out = new java.util.ArrayList<>();
        synchronized (store) {
            synchronized (store.events) {
                for (JsonElement e : store.events) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("kind")
                            && kind.equals(e.getAsJsonObject().get("kind").getAsString())) {
                        out.add(e.toString());
                    }
                }
            }
        }
        return out;
    }

    /** The calls the server knows of (seed and reported), as JSON text, for the tests. */
    public java.util.List<String> callLog() {
        java.util.List<String> out = new java.util.ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.callLog) {
                out.add(e.toString());
            }
        }
        return out;
    }

    /** A field of a stock car as the server keeps it ("" when unset), for tests to read what the app sent. */
    public String stockField(String stockId, String key) {
        synchronized (store) {
            JsonObject car = store.stockCar(stockId);
            return car == null ? null : Store.s(car, key);
        }
    }

    /** The Facebook Graph stand-in's posts ("posts") or photos ("photos"), as JSON text. */
    public String facebook(String key) {
        synchronized (store) {
            return store.fb.get(key).toString();
        }
    }

    /** The number of stock cars the server keeps. */
    public int stockCount() {
        synchronized (store) {
            return store.stock.size();
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The REST_HOST value for the app: "http://127.0.0.1:<port>/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: DealerServer <port, 0 = any free> <seed.json>");
            System.exit(2);
        }
        DealerServer s = new DealerServer(Integer.parseInt(args[0]), args[1]);
        s.start();
        System.out.println("Dealer server stand-in on " + s.baseUrl());
    }

    /* ---------------------------------------------------------------- HTTP */

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req req = read(ex);
            int api = path.contains(API) ? path.indexOf(API) : path.indexOf("webapis/gcloud/");
            int graphAt = path.indexOf("graph/");
            int filesAt = path.indexOf("files/");
            JsonElement answer;
            if (api >= 0 && "POST".equals(ex.getRequestMethod())) {
                req.base = "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, api);
                synchronized (store) {
                    answer = methods.answer(req);
                }
            } else if (graphAt >= 0) {
                req.base = "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, graphAt);
                synchronized (store) {
                    answer = graph.answer(ex.getRequestMethod(), path.substring(graphAt + 6), req);
                }
            } else if (path.contains("lms/") && path.endsWith(".json")) {
                // The LMS task trees the lead-update sheets are drawn from (JsonDownloadService
                // fetches them; Android may send that GET as a POST).
                String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
                JsonElement tree;
                synchronized (store) {
                    tree = store.root.has("lms") ? store.root.getAsJsonObject("lms").get(name) : null;
                }
                if (tree == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(tree).getBytes(StandardCharsets.UTF_8));
                }
                return;
            } else if (filesAt >= 0 && "GET".equals(ex.getRequestMethod())) {
                byte[] bytes = store.images.get(path.substring(filesAt + 6));
                if (bytes == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".pdf") ? "application/pdf" : "image/jpeg", bytes);
                }
                return;
            } else {
                send(ex, 404, "application/json", GSON.toJson(Store.fail("No such address: " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            int code = answer.isJsonObject() && answer.getAsJsonObject().has("error") ? 400 : 200;
            send(ex, code, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", GSON.toJson(Store.fail("Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string fields, then the body's: url-encoded form or multipart/form-data. */
    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, req.f);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/form-data")) {
            Matcher m = BOUNDARY.matcher(type);
            if (m.find()) {
                parseMultipart(body, m.group(1), req);
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.f);
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so offsets match
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
                if (headers.contains("filename=")) {
                    req.files.put(name.group(1), content);
                } else {
                    req.f.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int r; (r = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, r);
        }
        return out.toByteArray();
    }

    /* ---------------------------------------------------------------- Facebook Graph */

    /**
     * The Graph stand-in: "me/accounts" lists the seed's Facebook pages; "<page>/photos" takes an
     * unpublished photo (file part "picture" or a "url"); "<page>/feed" posts a message with the
     * photos named by attached_media[i] = {"media_fbid": id}, and GET lists the page's posts.
     * Every call needs an access_token: a user token (the seed's, or one the login stand-in
     * granted) for "me/accounts", the page's own token (or the seed's user token) for page calls. Errors are Graph-shaped: {"error": {"message", "type", "code"}}.
     */
    static final class Graph {
        private final Store store;

        Graph(Store store) {
            this.store = store;
        }

        JsonElement answer(String httpMethod, String path, Req req) {
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            JsonObject fb = store.fb;
            String token = req.get("access_token");
            if (token.isEmpty()) {
                return error("An active access token must be used to query information about the current user.", 2500);
            }
            if (path.equals("me/accounts")) {
                // the app's LoginManager stand-in grants each sign-in a fresh user token, so any
                // token but a page's own stands for the signed-in user
                if (Store.find(fb.getAsJsonArray("pages"), "access_token", token) != null) {
                    return error("Invalid OAuth access token.", 190);
                }
                JsonObject out = new JsonObject();
                out.add("data", Store.pub(fb.getAsJsonArray("pages")));
                return out;
            }
            String[] parts = path.split("/");
            JsonObject page = parts.length == 2 ? Store.find(fb.getAsJsonArray("pages"), "id", parts[0]) : null;
            if (page == null) {
                return error("Unsupported request: " + httpMethod + " " + path, 100);
            }
            if (!token.equals(Store.s(page, "access_token")) && !token.equals(Store.s(fb, "userToken"))) {
                return error("Invalid OAuth access token.", 190);
            }
            JsonArray photos = fb.getAsJsonArray("photos");
            JsonArray posts = fb.getAsJsonArray("posts");
            if (parts[1].equals("photos") && "POST".equals(httpMethod)) {
                byte[] picture = req.files.get("picture");
                if (picture == null && !req.has("url")) {
                    return error("(#324) Requires upload file", 324);
                }
                String id = String.valueOf(100000 + photos.size() + 1);
                JsonObject photo = new JsonObject();
                photo.addProperty("id", id);
                photo.addProperty("_page", page.get("id").getAsString());
                photo.addProperty("_published", req.get("published").equals("true"));
                if (picture != null) {
                    store.images.put("fb/" + id + ".jpg", picture);
                    photo.addProperty("_source", req.base + "files/fb/" + id + ".jpg");
                } else {
                    photo.addProperty("_source", req.get("url"));
                }
                photos.add(photo);
                JsonObject out = new JsonObject();
                out.addProperty("id", id);
                return out;
            }
            if (parts[1].equals("feed") && "POST".equals(httpMethod)) {
                JsonObject post = new JsonObject();
                String id = page.get("id").getAsString() + "_" + (200000 + posts.size() + 1);
                post.addProperty("id", id);
                post.addProperty("message", req.get("message"));
                post.addProperty("created_time", Store.now());
                JsonArray media = new JsonArray();
                for (int i = 0; req.f.containsKey("attached_media[" + i + "]"); i++) {
                    String fbid = Store.s(JsonParser.parseString(req.get("attached_media[" + i + "]")).getAsJsonObject(), "media_fbid");
                    if (Store.find(photos, "id", fbid) == null) {
                        return error("(#100) media_fbid " + fbid + " is not a photo of this page", 100);
                    }
                    media.add(fbid);
                }
                if (req.get("message").isEmpty() && media.size() == 0) {
                    return error("(#100) Missing message or attachment", 100);
                }
                post.add("_media", media);
                post.addProperty("_page", page.get("id").getAsString());
                posts.add(post);
                JsonObject out = new JsonObject();
                out.addProperty("id", id);
                return out;
            }
            if (parts[1].equals("feed") && "GET".equals(httpMethod)) {
                JsonArray data = new JsonArray();
                for (JsonObject post : Store.list(posts, p -> Store.s(p, "_page").equals(Store.s(page, "id")))) {
                    data.add(Store.pub(post));
                }
                JsonObject out = new JsonObject();
                out.add("data", data);
                return out;
            }
            return error("Unsupported request: " + httpMethod + " " + path, 100);
        }

        private static JsonObject error(String message, int code) {
            JsonObject error = new JsonObject();
            error.addProperty("message", message);
            error.addProperty("type", code == 190 ? "OAuthException" : "GraphMethodException");
            error.addProperty("code", code);
            JsonObject out = new JsonObject();
            out.add("error", error);
            return out;
        }
    }
}
