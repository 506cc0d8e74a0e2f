/*
 * StandInBackend: a stand-in for the app's backend server, used by the tests and the README's
 * start. It is not the real server. It is a small HTTP server on 127.0.0.1 that answers the app's
 * requests from the data files in stubs/backend/data (states, subjects, batches, videos, and one
 * plain thumbnail image served for every listed menu video) and from what the app sends. Contact messages and registrations are kept in memory only.
 *
 * ensureRunning() starts it once per JVM and routes https://<host>.example/<file> to
 * http://127.0.0.1:<port>/<host><file>. Every other https host fails with "no network here".
 * System properties: "belberex.backend.data" (data folder, default stubs/backend/data relative to
 * the working directory), "belberex.backend.port" (set here once the server runs) and
 * "belberex.backend.unavailable" (hosts that answer 503, as a server that is down would; see
 * setUnavailable). Registrations for a batch whose status is not "Open" are refused.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInBackend {
    private static final String PORT_PROPERTY = "belberex.backend.port";
    private static final String DATA_PROPERTY = "belberex.backend.data";
    private static final String UNAVAILABLE_PROPERTY = "belberex.backend.unavailable";

    private static List<Map<String, String>> states, subjects, batches, videos;
    private static byte[] thumbnail;
    // What the app has sent, kept for as long as the JVM runs.
    private static final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
    private static final List<JSONObject> registrations = new CopyOnWriteArrayList<>();

    /** Starts the server and routes the app's https://...example requests to it, once per JVM. */
    public static void ensureRunning() {
        // Robolectric can load this class in more than one class loader, so both the guard (a
        // System property) and the lock (System.class) are ones the whole JVM shares.
        synchronized (System.class) {
            if (System.getProperty(PORT_PROPERTY) != null) {
                return;
            }
            try {
                Path dir = Path.of(System.getProperty(DATA_PROPERTY, "stubs/backend/data"));
                states = readTsv(dir.resolve("states.tsv"));
                subjects = readTsv(dir.resolve("subjects.tsv"));
                batches = readTsv(dir.resolve("batches.tsv"));
                videos = readTsv(dir.resolve("videos.tsv"));
                thumbnail = Files.readAllBytes(dir.resolve("thumbnail.png"));
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", StandInBackend::handle);
                // Only "https" is taken over; null keeps the JDK's own handler for every other protocol.
                URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new ExampleHostsHandler() : null);
                // Started from a daemon thread, whose daemon status the server's dispatcher thread
                // inherits, so the server never keeps a finished JVM alive.
                Thread starter = new Thread(server::start, "stand-in-backend-start");
                starter.setDaemon(true);
                starter.start();
                starter.join();
                System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("the stand-in backend did not start", e);
            }
        }
    }

    /** From now on the given hosts (none: every host works again) answer every request with 503. */
    public static void setUnavailable(String... hosts) {
        System.setProperty(UNAVAILABLE_PROPERTY, String.join(",", hosts));
    }

    /** Opens https://<host>.example/<file> as http://127.0.0.1:<port>/<host><file>. */
    private static final class ExampleHostsHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            String host = u.getHost().toLowerCase(Locale.ROOT);
            String port = System.getProperty(PORT_PROPERTY);
            if (!host.endsWith(".example") || port == null) {
                throw new IOException("no network here");
            }
            return new URL("http", "127.0.0.1", Integer.parseInt(port), "/" + host + u.getFile()).openConnection();
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy p) throws IOException {
            return openConnection(u);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = uri.getRawPath().split("/")[1];
            if (List.of(System.getProperty(UNAVAILABLE_PROPERTY, "").split(",")).contains(host)) {
                reply(exchange, 503, host + " is unavailable (set by StandInBackend.setUnavailable)\n");
                return;
            }
            if (isMenuThumbnail(exchange.getRequestMethod(), uri.getRawPath())) {
                reply(exchange, 200, "image/png", thumbnail);
                return;
            }
            JSONObject answer = answer(exchange.getRequestMethod(), uri.getRawPath(), parseQuery(uri.getRawQuery()), body);
            if (answer == null) {
                reply(exchange, 404, "The stand-in backend has no answer for " + exchange.getRequestMethod() + " " + uri + "\n");
            } else {
                reply(exchange, 200, answer.toString());
            }
        } catch (Exception e) {
            reply(exchange, 500, "The stand-in backend failed: " + e + "\n");
        }
    }

    /** The answer to one request, or null when there is none (404). Query values are decoded. */
    private static JSONObject answer(String method, String path, Map<String, String> q, String body) throws JSONException {
        if (method.equals("POST")) {
            return path.equals("/wcf.training-portal.example/Digitalaya.svc/Registration_insert") ? register(body) : null;
        }
        if (!method.equals("GET")) {
            return null;
        }
        return switch (path) {
            case "/api.foundation.example/digitalya/ma_newmlmtalk2.aspx" -> q.getOrDefault("type", "").equals("videoreq")
                    ? videoLinks() : table("VIDEODATA", rowsWhere(videos, "section", q.getOrDefault("type", "")), "videoid", "title");
            case "/api.portal.example/digitalya/ma_digitalyaBatchSearch.aspx" -> switch (q.getOrDefault("reqfrm", "")) {
                case "getliststate" -> stateList(true);
                case "getlist" -> batchList(q.getOrDefault("reqstate", ""));
                default -> null;
            };
            case "/api.sample.example/digitalya/ma_frm_contactus.aspx" -> switch (q.getOrDefault("req", "")) {
                case "state" -> stateList(false);
                case "save" -> saveMessage(q);
                default -> null;
            };
            case "/api.sample.example/digitalya/ma_gf_contactus_subject.aspx" -> table("SUBJECT", subjects, "sub");
            case "/api.training-portal.example/digitalya/ma_digitalyaRegistration.aspx" -> switch (q.getOrDefault("req", "")) {
                case "state" -> stateList(false);
                case "mbl" -> mobileCheck(q.getOrDefault("trainingid", "").trim(), q.getOrDefault("mblino", "").trim());
                default -> null;
            };
            default -> null;
        };
    }

    /** The first 12 "menu" videos as videolink1..12 and their thumbnails as img1..12. */
    private static JSONObject videoLinks() throws JSONException {
        JSONObject links = new JSONObject();
        List<Map<String, String>> menu = rowsWhere(videos, "section", "menu");
        for (int i = 0; i < Math.min(12, menu.size()); i++) {
            String id = menu.get(i).get("videoid");
            links.put("videolink" + (i + 1), id);
            links.put("img" + (i + 1), "https://img.foundation.example/vi/" + id + ".jpg");
        }
        return new JSONObject().put("LINKS", new JSONArray().put(links));
    }

    /** GET /img.foundation.example/vi/<id>.jpg for the id of a listed menu video. */
    private static boolean isMenuThumbnail(String method, String path) {
        String prefix = "/img.foundation.example/vi/";
        if (!method.equals("GET") || !path.startsWith(prefix) || !path.endsWith(".jpg")) {
            return false;
        }
        String id = path.substring(prefix.length(), path.length() - ".jpg".length());
        return rowsWhere(videos, "section", "menu").stream().anyMatch(row -> row.get("videoid").equals(id));
    }

    /** The batch search's list starts with "All India"; the forms' lists start with "---Select---". */
    private static JSONObject stateList(boolean withAllIndia) throws JSONException {
        List<Map<String, String>> rows = new ArrayList<>(states);
        rows.add(0, Map.of("state", withAllIndia ? "All India" : "---Select---"));
        return table("STATEDATA", rows, "state");
    }

    /** The batches of one state, or of every state for "All India" (sent as ALL@@@INDIA), any case. */
    private static JSONObject batchList(String state) throws JSONException {
        List<Map<String, String>> rows = state.equalsIgnoreCase("All India") ? batches : rowsWhere(batches, "state", state);
        return table("BATCHDATA", rows, "batch", "venue", "startdate", "enddate", "seatsavailable", "batch_id",
                "batchstatus", "Trainerdetails", "trainertypeid");
    }

    private static JSONObject saveMessage(Map<String, String> q) throws JSONException {
        String name = q.getOrDefault("reqname", "").trim();
        String mobile = q.getOrDefault("reqmbl", "").trim();
        if (name.isEmpty() || mobile.isEmpty()) {
            String missing = name.isEmpty() ? (mobile.isEmpty() ? "Name and mobile number are" : "Name is") : "Mobile number is";
            return record("0", missing + " required; the message was not saved.");
        }
        messages.add(q);
        return record("1", "Thank you " + name + ", we have received your message about " + q.getOrDefault("reqsbj", "") + ".");
    }

    private static JSONObject mobileCheck(String trainingId, String mobile) throws JSONException {
        boolean taken = registrations.stream().anyMatch(
                r -> r.optString("trainingid").trim().equals(trainingId) && r.optString("Mobile").trim().equals(mobile));
        return taken ? record("1", "Mobile number " + mobile + " is already registered for this training.") : record("0", null);
    }

    private static JSONObject register(String body) throws JSONException {
        JSONObject registration;
        try {
            registration = new JSONObject(body);
        } catch (JSONException e) {
            return status("400", "The request body is not a JSON object.");
        }
        for (String key : List.of("trainingid", "Mobile", "Name")) {
            if (registration.optString(key).trim().isEmpty()) {
                return status("400", "The registration has no " + key + ".");
            }
        }
        String batchId = registration.optString("batchid").trim();
        if (batches.stream().anyMatch(b -> b.get("batch_id").equals(batchId) && !b.get("batchstatus").equalsIgnoreCase("Open"))) {
            return status("409", "Batch " + batchId + " is closed for registration.");
        }
        registrations.add(registration);
        return status("200", "Registration successful. " + registration.optString("Name").trim()
                + " is registered for batch " + registration.optString("batchid") + ".");
    }

    private static JSONObject record(String status, String msg) throws JSONException {
        JSONObject r = new JSONObject().put("status", status);
        if (msg != null) {
            r.put("msg", msg);
        }
        return new JSONObject().put("RECORDDATA", new JSONArray().put(r));
    }

    private static JSONObject status(String code, String msg) throws JSONException {
        return new JSONObject().put("StatusCode", code).put("Values", new JSONArray().put(new JSONObject().put("Msg", msg)));
    }

    private static List<Map<String, String>> rowsWhere(List<Map<String, String>> rows, String column, String value) {
        return rows.stream().filter(row -> row.get(column).equalsIgnoreCase(value)).toList();
    }

    /** {name: [one object per row, holding the given columns]}. */
    private static JSONObject table(String name, List<Map<String, String>> rows, String... columns) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map<String, String> row : rows) {
            JSONObject item = new JSONObject();
            for (String column : columns) {
                item.put(column, row.get(column));
            }
            list.put(item);
        }
        return new JSONObject().put(name, list);
    }

    /** Query values are URL-decoded (UTF-8), then the app's "@@@" becomes a space again. */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8).replace("@@@", " ");
        } catch (IllegalArgumentException e) { // a stray "%": keep the value as sent
            return s.replace("@@@", " ");
        }
    }

    /** Rows of a tab-separated file whose first line names the columns. */
    private static List<Map<String, String>> readTsv(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        String[] header = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isBlank()) {
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) {
                    row.put(header[i].trim(), i < cells.length ? cells[i].trim() : "");
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** JSON for 200, plain text for the 404 and 500 explanations. */
    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        reply(exchange, code, (code == 200 ? "application/json" : "text/plain") + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
