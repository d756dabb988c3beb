package localserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the outside servers the app talks to: its own backend (the *.example hosts), the Quran
 * text and audio API and the prayer-time API, all on one port of 127.0.0.1. The app reaches it through
 * the API setting (system property streaming.api.url), which keeps each request's path and query. The
 * answers are computed from the request and the seed data below, made for this project; the files it
 * hands out (logos, walkthrough images, recitations) are served by the server itself under /files/.
 *
 * Start: {@code new LocalServer().start(port)} (0 picks a free port), {@code stop()}; or from the command line,
 * {@code java localserver.LocalServer [port]}.
 */
public class LocalServer {
    private static final Gson GSON = new Gson();

    private HttpServer server;

    /** The version the server announces; the app goes on only when it is the one it was built as. */
    public String androidCurrentVersion = "4.12";

    private final Map<Integer, Map<String, Object>> surahs = new LinkedHashMap<>();
    private final Map<String, String[]> prayerTimes = new LinkedHashMap<>();

    public LocalServer() {
        surah(1, "الفاتحة", "Al-Faatiha", "L'ouverture", "Meccan", 7);
        surah(112, "الإخلاص", "Al-Ikhlaas", "Le monothéisme pur", "Meccan", 4);
        prayerTimes.put("paris", new String[]{"Paris", "06:45", "12:50", "14:55", "17:00", "18:45"});
        prayerTimes.put("lyon", new String[]{"Lyon", "06:35", "12:40", "14:50", "16:55", "18:35"});
        prayerTimes.put("marseille", new String[]{"Marseille", "06:30", "12:35", "14:50", "17:00", "18:30"});
    }

    private void surah(int number, String name, String englishName, String translation, String revelationType, int ayahs) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("number", number);
        s.put("name", name);
        s.put("englishName", englishName);
        s.put("englishNameTranslation", translation);
        s.put("numberOfAyahs", ayahs);
        s.put("revelationType", revelationType);
        surahs.put(number, s);
    }

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return url();
    }

    /** The base URL to give the API setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/files/")) {
                file(exchange, path);
            } else if (path.equals("/api/login")) {
                json(exchange, 200, walkthrough());
            } else if (path.equals("/api/versionControl")) {
                json(exchange, 200, Map.of("status", "true", "androidCurrentVersion", androidCurrentVersion));
            } else if (path.matches("/v1/surah/?")) {
                json(exchange, 200, Map.of("code", 200, "status", "OK", "data", new ArrayList<>(surahs.values())));
            } else if (path.matches("/v1/surah/\\d+/[\\w.]+/?")) {
                String[] parts = path.split("/");
                surahDetail(exchange, Integer.parseInt(parts[3]), parts[4]);
            } else if (path.equals("/v2/times/today.json")) {
                prayers(exchange, query.get("city"));
            } else {
                json(exchange, 404, Map.of("status", "false", "message", "Not found: " + path));
            }
        } catch (RuntimeException e) {
            json(exchange, 500, Map.of("status", "false", "message", String.valueOf(e)));
        }
    }

    private Map<String, Object> walkthrough() {
        String files = url() + "/files/";
        return Map.of(
                "images", List.of(List.of(files + "walkthrough_1.png"), List.of(files + "walkthrough_2.png"), List.of(files + "walkthrough_3.png")),
                "logo", List.of(List.of(files + "logo_adult.png"), List.of(files + "logo_child.png")));
    }

    /** A surah in one edition: "fr.hamidullah" gives the French translation, any other edition the recitation. */
    private void surahDetail(HttpExchange exchange, int number, String edition) throws IOException {
        Map<String, Object> surah = surahs.get(number);
        if (surah == null) {
            json(exchange, 404, Map.of("code", 404, "status", "Surah not found"));
            return;
        }
        boolean translation = edition.equals("fr.hamidullah");
        List<Map<String, Object>> ayahs = new ArrayList<>();
        for (int i = 1; i <= (Integer) surah.get("numberOfAyahs"); i++) {
            Map<String, Object> ayah = new LinkedHashMap<>();
            ayah.put("number", i);
            ayah.put("text", translation ? "Sourate " + number + ", verset " + i : surah.get("name") + " " + i);
            if (!translation) ayah.put("audio", url() + "/files/" + edition + "/" + number + "_" + i + ".mp3");
            ayahs.add(ayah);
        }
        Map<String, Object> data = new LinkedHashMap<>(surah);
        data.put("ayahs", ayahs);
        data.put("edition", Map.of("identifier", edition, "language", translation ? "fr" : "ar"));
        json(exchange, 200, Map.of("code", 200, "status", "OK", "data", data));
    }

    private void prayers(HttpExchange exchange, String city) throws IOException {
        String[] times = city == null ? null : prayerTimes.get(city.trim().toLowerCase());
        if (times == null) {
            json(exchange, 404, Map.of("code", 404, "status", "City not found"));
            return;
        }
        Map<String, Object> day = Map.of(
                "times", Map.of("Fajr", times[1], "Dhuhr", times[2], "Asr", times[3], "Maghrib", times[4], "Isha", times[5]),
                "date", Map.of("gregorian", java.time.LocalDate.now().toString(), "hijri", "—"));
        Map<String, Object> settings = Map.of("timeformat", "HH:mm", "school", "Ithna Ashari", "juristic", "Shafii",
                "highlat", "None", "fajr_angle", 18.0, "isha_angle", 17);
        json(exchange, 200, Map.of("code", 200, "status", "OK",
                "results", Map.of("datetime", List.of(day), "location", Map.of("city", times[0]), "settings", settings)));
    }

    /** Plain generated files: a one-colour PNG for images, a short silent MP3 frame for audio. */
    private void file(HttpExchange exchange, String path) throws IOException {
        byte[] body;
        String type;
        if (path.endsWith(".png")) {
            body = Png.solid(32, 32, path.hashCode() | 0xFF000000);
            type = "image/png";
        } else if (path.endsWith(".mp3")) {
            body = new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64, 0, 0, 0, 0};
            type = "audio/mpeg";
        } else {
            json(exchange, 404, Map.of("status", "false"));
            return;
        }
        send(exchange, 200, type, body);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void json(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer();
        System.out.println("Local server at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
