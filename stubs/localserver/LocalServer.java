/*
 * Answers the app's HTTP calls from state held in this object's fields. handle() sends each
 * request, by its path, to one method. Most of those first look up the Authorization header in
 * tokens through authorized(), which has already sent the 401 when it returns null. Log in fills
 * tokens, and later calls read and change the accounts, profiles, marks, time codes and screen
 * counters kept here, all of which are lost with the object. Replies go out through json() or
 * send(), which close the response body, so a route method that has answered must return at once.
 * start() sets no executor, so the HttpServer runs the handlers one at a time on the thread it
 * creates.
 */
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
 * Stand-in for the outside servers the app talks to: its own backend (the *.example hosts), the video host
 * (api.vimeo.com), the Quran text and audio API and the prayer-time API, all on one port of 127.0.0.1. The app reaches it through
 * the API setting (system property streaming.api.url), which keeps each request's path and query. The
 * answers are computed from the request and the seed data below, made for this project; the files it
 * hands out (logos, walkthrough images, recitations, documents, videos) are served by the server itself under /files/.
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

    /** An account: its password, whether its subscription runs, its names and its profiles. */
    public static class Account {
        public final int id;
        public final String email;
        public final String password;
        public boolean subscribed;
        public final String firstName;
        public final String lastName;
        public final List<Map<String, Object>> profiles = new ArrayList<>();
        public final Map<String, Boolean> devices = new LinkedHashMap<>();
        /** The screens now playing for the account, and how many may play at once. */
        public int screens;
        public int screenLimit = 2;

        Account(int id, String email, String password, boolean subscribed, String firstName, String lastName) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.subscribed = subscribed;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Bearer tokens handed out at log in, with the account each opens. */
    public final Map<String, Account> tokens = new HashMap<>();
    private int nextProfileId = 1;

    public LocalServer() {
        surah(1, "سُورَةُ الفاتحة", "Al-Faatiha", "L'ouverture", "Meccan", 7);
        surah(112, "سُورَةُ الإخلاص", "Al-Ikhlaas", "Le monothéisme pur", "Meccan", 4);
        prayerTimes.put("paris", new String[]{"Paris", "06:45", "12:50", "14:55", "17:00", "18:45"});
        prayerTimes.put("lyon", new String[]{"Lyon", "06:35", "12:40", "14:50", "16:55", "18:35"});
        prayerTimes.put("marseille", new String[]{"Marseille", "06:30", "12:35", "14:50", "17:00", "18:30"});
        prayerTimes.put("saint-denis-fr", new String[]{"Saint-Denis", "06:46", "12:51", "14:55", "17:00", "18:46"});
        prayerTimes.put("le-havre", new String[]{"Le Havre", "06:55", "13:00", "15:02", "17:05", "18:55"});
        prayerTimes.put("nimes", new String[]{"Nîmes", "06:33", "12:39", "14:52", "17:02", "18:33"});
        prayerTimes.put("saint-etienne", new String[]{"Saint-Étienne", "06:36", "12:42", "14:52", "16:58", "18:36"});
        prayerTimes.put("le-mans", new String[]{"Le Mans", "06:53", "12:58", "15:01", "17:04", "18:53"});
        prayerTimes.put("besancon", new String[]{"Besançon", "06:30", "12:36", "14:44", "16:50", "18:30"});
        Account demo = account(1, "demo@streaming.example", "secret", true, "Demo", "Compte");
        profile(demo, "Adulte", 1, "avatar_1.png");
        profile(demo, "Enfant", 2, "avatar_2.png");
        account(2, "expired@streaming.example", "secret", false, "Ancien", "Abonné");
        catalogue();
        notification("Nouvelle saison", "La saison 2 est en ligne", 1, 0);
    }

    private Account account(int id, String email, String password, boolean subscribed, String firstName, String lastName) {
        Account account = new Account(id, email, password, subscribed, firstName, lastName);
        accounts.put(email, account);
        return account;
    }

    private static final String[][] PROFILE_TYPES = {{"1", "Adulte", "adult"}, {"2", "Enfant", "child"}};

    private void profile(Account account, String name, int type, String avatar) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("id", nextProfileId++);
        profile.put("name", name);
        profile.put("avatarPicturePath", "/files/" + avatar);
        profile.put("nameToDisplayInSwitchProfileDefault", name);
        String[] t = PROFILE_TYPES[type - 1];
        profile.put("type", Map.of("id", Integer.parseInt(t[0]), "name", t[1], "code", t[2]));
        account.profiles.add(profile);
    }

    private static List<Map<String, Object>> profileTypes() {
        List<Map<String, Object>> types = new ArrayList<>();
        for (String[] t : PROFILE_TYPES) types.add(Map.of("id", Integer.parseInt(t[0]), "name", t[1], "code", t[2]));
        return types;
    }

    /**
     * Adds a profile to the account of the token ({userId, profileTypeId, name, picture}), updates one of its
     * profiles ({userId, type, name, picture}) or deletes one, never its last. Answers {status}.
     */
    private void changeProfile(HttpExchange exchange, String path) throws IOException {
        Account account = authorized(exchange);
        if (account == null) return;
        Map<?, ?> body = body(exchange);
        if (path.equals("/api/addProfile")) {
            int type = Integer.parseInt(String.valueOf(body.get("profileTypeId")).replaceAll("\\D", "0"));
            boolean valid = String.valueOf(account.id).equals(body.get("userId")) && type >= 1 && type <= PROFILE_TYPES.length
                    && !String.valueOf(body.get("name")).isBlank();
            String picture = String.valueOf(body.get("picture"));
            if (valid) profile(account, String.valueOf(body.get("name")), type, picture.isEmpty() ? "avatar_1.png" : picture);
            json(exchange, 200, Map.of("status", valid));
            return;
        }
        int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        Map<String, Object> profile = account.profiles.stream().filter(p -> p.get("id").equals(id)).findFirst().orElse(null);
        if (profile == null) {
            json(exchange, 404, Map.of("status", false));
        } else if (path.startsWith("/api/deleteProfile/")) {
            boolean deleted = account.profiles.size() > 1 && account.profiles.remove(profile);
            json(exchange, 200, Map.of("status", deleted));
        } else {
            String[] t = PROFILE_TYPES[Integer.parseInt(String.valueOf(body.get("type"))) - 1];
            profile.put("name", body.get("name"));
            profile.put("type", Map.of("id", Integer.parseInt(t[0]), "name", t[1], "code", t[2]));
            if (!String.valueOf(body.get("picture")).isEmpty()) profile.put("avatarPicturePath", "/files/" + body.get("picture"));
            json(exchange, 200, Map.of("status", true));
        }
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
            } else if (path.equals("/api/authentication")) {
                login(exchange);
            } else if (path.equals("/api/register")) {
                register(exchange);
            } else if (path.equals("/api/newPassPath")) {
                json(exchange, 200, Map.of("path", url() + "/password/reset"));
            } else if (path.equals("/api/quickAccessToLatestCollections")) {
                if (authorized(exchange) != null) {
                    List<Map<String, Object>> newest = new ArrayList<>(collections);
                    java.util.Collections.reverse(newest);
                    json(exchange, 200, newest);
                }
            } else if (path.equals("/api/notificationRender")) {
                if (authorized(exchange) != null) notifications(exchange);
            } else if (path.matches("/api/switchProfileType/\\d+")) {
                switchProfileType(exchange, path.substring(path.lastIndexOf('/') + 1));
            } else if (path.equals("/api/collectionFavoriteIndex") || path.equals("/api/collectionCatalogueIndex")) {
                catalogueOf(exchange, path.endsWith("FavoriteIndex"), query.get("idProfile"), null);
            } else if (path.equals("/api/collectionCatalogueSearch")) {
                catalogueOf(exchange, false, query.get("userId"), query.get("speakerId"));
            } else if (path.equals("/api/resourceWatch")) {
                screenSession(exchange);
            } else if (path.equals("/api/suggest")) {
                suggest(exchange, query.get("idProfile"));
            } else if (path.equals("/api/collectionWatch")) {
                collectionWatch(exchange, query.get("idProfile"), query.get("idCollection"));
            } else if (path.equals("/api/resourceVieweds")) {
                saveProgress(exchange);
            } else if (path.equals("/videos")) {
                vimeoVideos(exchange, query.getOrDefault("uris", ""));
            } else if (path.matches("/videos/\\d+")) {
                vimeoVideo(exchange, path.substring("/videos/".length()));
            } else if (path.matches("/me/live_events/\\w+/m3u8_playback")) {
                liveStream(exchange, path.split("/")[3]);
            } else if (path.equals("/api/resourcesViewedInCollection/")) {
                collectionDetail(exchange, query.get("idProfile"), query.get("idCollection"));
            } else if (path.equals("/api/setUnsetFavorite") || path.equals("/api/likeUnlike") || path.equals("/api/dislikeUndislike")) {
                toggle(exchange, path.equals("/api/setUnsetFavorite") ? favourites : path.equals("/api/likeUnlike") ? likes : dislikes);
            } else if (path.equals("/api/homepage")) {
                homePage(exchange, query.get("idProfile"), query.get("deviceId"));
            } else if (path.equals("/api/userDetails")) {
                userDetails(exchange);
            } else if (path.equals("/api/getUserLegalInfos")) {
                if (authorized(exchange) != null) json(exchange, 200, Map.of("status", true, "data", Map.of("userLegalInfos", legalInfos())));
            } else if (path.equals("/api/updateNotificationAcceptation") || path.equals("/api/restartSessionCounter") || path.equals("/api/logout")) {
                accountSetting(exchange, path);
            } else if (path.equals("/api/orderingAvatarPictureList")) {
                if (authorized(exchange) != null) json(exchange, 200, Map.of("status", true, "data", avatars()));
            } else if (path.equals("/api/profile_types")) {
                if (authorized(exchange) != null) json(exchange, 200, profileTypes());
            } else if (path.equals("/api/addProfile") || path.matches("/api/(updateProfile|deleteProfile)/\\d+")) {
                changeProfile(exchange, path);
            } else if (path.matches("/api/users/\\d+")) {
                users(exchange, Integer.parseInt(path.substring("/api/users/".length())));
            } else if (path.equals("/api/versionControl")) {
                json(exchange, 200, Map.of("status", "true", "androidCurrentVersion", androidCurrentVersion));
            } else if (path.matches("/v1/surah/?")) {
                json(exchange, 200, Map.of("code", 200, "status", "OK", "data", new ArrayList<>(surahs.values())));
            } else if (path.matches("/v1/surah/\\d+/[\\w.-]+/?")) {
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

    /** Log in: the account of the email and password gets a new token and the app's file paths. */
    private void login(HttpExchange exchange) throws IOException {
        Map<?, ?> body = body(exchange);
        Account account = body == null ? null : accounts.get(String.valueOf(body.get("email")));
        if (account == null || !account.password.equals(body.get("password"))) {
            json(exchange, 401, Map.of("status", "false", "message", "Email ou mot de passe invalide"));
            return;
        }
        if (body.get("deviceId") != null) account.devices.putIfAbsent(String.valueOf(body.get("deviceId")), true);
        String token = java.util.UUID.randomUUID().toString();
        tokens.put("Bearer " + token, account);
        String files = url() + "/files";
        Map<String, Object> images = new LinkedHashMap<>();
        for (int i = 1; i <= 12; i++) images.put("imagesPath_" + i, files);
        for (String key : new String[]{"portraitPicturePath", "portraitPictureResourcesPath", "portraitPictureSeasonsPath", "subTitleResourcesPath"}) images.put(key, files);
        images.put("newCollectionPicture", files + "/new_collection.png");
        images.put("newResourcePicturePath", files + "/new_resource.png");
        Map<String, Object> subscription = Map.of("isEnabled", account.subscribed, "createAt", "2026-01-01", "endAt", subscriptionEnd(),
                "updateAt", "2026-01-01", "canceledAt", "");
        Map<String, Object> userInfos = new LinkedHashMap<>();
        userInfos.put("userId", account.id);
        userInfos.put("userRole", List.of("ROLE_USER"));
        userInfos.put("userEmail", account.email);
        userInfos.put("userFirstName", account.firstName);
        userInfos.put("userLastName", account.lastName);
        userInfos.put("userIdentifier", account.email);
        userInfos.put("subscription", subscription);
        userInfos.put("profils", Map.of("maxProfilsInApplication", 5));
        Map<String, Object> appInfos = new LinkedHashMap<>();
        appInfos.put("imagesPath", images);
        appInfos.put("podcastPath", Map.of("podcastPath", files));
        appInfos.put("trailerPath", Map.of("trailerPath", files));
        appInfos.put("livePath", Map.of("livePath", files));
        appInfos.put("pdfPath", Map.of("pdfPathCoverAndfile", files, "pdfPathNoCover", files));
        appInfos.put("profils", Map.of("maxProfilsInApplication", 5));
        appInfos.put("preferencesParameters", Map.of("isLikeUnLikeVisible", true, "isSwitchProfileVisible", true));
        json(exchange, 200, Map.of("token", token, "vimeoToken", "vimeo-" + token, "UserInfos", userInfos, "AppInfos", appInfos));
    }

    /**
     * Registration: a new account for an unused email, whose first password is the phone number given (the
     * real service sends it by email); an email already known, or a missing field, is refused.
     */
    private void register(HttpExchange exchange) throws IOException {
        Map<?, ?> body = body(exchange);
        String email = body == null ? null : (String) body.get("email");
        String phone = body == null ? null : (String) body.get("phone");
        if (email == null || email.isEmpty() || phone == null || phone.isEmpty() || accounts.containsKey(email)) {
            json(exchange, 400, Map.of("status", "false"));
            return;
        }
        account(accounts.size() + 1, email, phone, true, String.valueOf(body.get("firstname")), String.valueOf(body.get("lastname")));
        json(exchange, 200, Map.of("status", "true"));
    }

    /** Subscriptions run a year from today. */
    private static String subscriptionEnd() {
        return java.time.LocalDate.now().plusYears(1).toString();
    }

    /** The account of the token, or null after answering 401. */
    private Account authorized(HttpExchange exchange) throws IOException {
        Account account = tokens.get(exchange.getRequestHeaders().getFirst("Authorization"));
        if (account == null) json(exchange, 401, Map.of("status", "false", "message", "Invalid Token"));
        return account;
    }

    /**
     * A device's push-notification choice ({deviceId, userId, isNotificationAccepted}), the reset of the account's
     * screen counter, or a log out, which ends the token and tells whether the account was at its screen limit.
     */
    private void accountSetting(HttpExchange exchange, String path) throws IOException {
        Account account = authorized(exchange);
        if (account == null) return;
        if (path.endsWith("/updateNotificationAcceptation")) {
            Map<?, ?> body = body(exchange);
            account.devices.put(String.valueOf(body.get("deviceId")), "true".equals(String.valueOf(body.get("isNotificationAccepted"))));
            json(exchange, 200, Map.of("content", "enregistrement effectué"));
        } else if (path.endsWith("/restartSessionCounter")) {
            account.screens = 0;
            json(exchange, 200, Map.of("status", true, "message", "Compteur remis à zéro"));
        } else {
            tokens.remove(exchange.getRequestHeaders().getFirst("Authorization"));
            json(exchange, 200, Map.of("status", true, "userSessionCounterLimit", account.screenLimit, "currentSessionCounter", account.screens,
                    "isSessionNumberAttempt", account.screens >= account.screenLimit, "isLinkToWebDuringLiveInMobileApp", false));
        }
    }

    /** The avatars in two families, in the order the profile screens show them. */
    private Map<String, Object> avatars() {
        String[][] avatars = {{"avatar_1.png", "animaux"}, {"avatar_2.png", "animaux"}, {"avatar_3.png", "espace"}, {"avatar_4.png", "espace"}};
        List<Map<String, Object>> ordering = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>();
        for (String[] a : avatars) {
            ordering.add(Map.of("name", a[0], "path", url() + "/files/" + a[0], "familly", a[1]));
            all.add(Map.of("name", a[0], "path", url() + "/files/" + a[0]));
        }
        return Map.of("type", "ordering",
                "familly", List.of(Map.of("ordering", 1, "name", "Animaux", "slug", "animaux"), Map.of("ordering", 2, "name", "Espace", "slug", "espace")),
                "list", Map.of("ordering", ordering, "default", all));
    }

    /** The catalogue: a series in two seasons, a film and a podcast collection, in the shapes the home page lists. */
    public final List<Map<String, Object>> collections = new ArrayList<>();
    /** The lives, apart from the catalogue. */
    public final List<Map<String, Object>> lives = new ArrayList<>();
    /** How far each profile has watched each collection, in percent. */
    public final Map<Integer, Map<Integer, Integer>> progress = new HashMap<>();
    /** The favourite collections of each profile. */
    public final Map<Integer, List<Integer>> favourites = new HashMap<>();
    private int nextResourceId = 1;

    private Map<String, Object> resource(String title, int collectionId, String collectionTitle, int ordering) {
        Map<String, Object> r = new LinkedHashMap<>();
        int id = nextResourceId++;
        r.put("id", id);
        r.put("title", title);
        r.put("summary", "Résumé de « " + title + " »");
        r.put("media", String.valueOf(1000 + id));
        r.put("duration", 600);
        r.put("picture", "resource_" + id + ".png");
        r.put("portraitPicture", "resource_" + id + "_portrait.png");
        r.put("pictureByDefaultUrl", "/files/resource_" + id + ".png");
        r.put("speakers", List.of(Map.of("id", 1, "name", "Intervenant", "picture", "speaker_1.png")));
        r.put("ordering", ordering);
        r.put("collection", "collections/" + collectionId);
        r.put("enabled", true);
        r.put("isNewResource", false);
        r.put("publishedAt", "2026-01-0" + ordering + "T10:00:00");
        r.put("timeCodeFromViewed", 0);
        r.put("resourceSubtitles", List.of(Map.of("id", id, "languageName", "Français", "completePath", "subtitle_" + id + ".vtt")));
        r.put("documents", List.of());
        r.put("isVideoToAudioFileReady", true);
        r.put("videoToAudioFile", "convert_" + r.get("media") + ".mp3");
        r.put("subTitle", "");
        r.put("isLocked", false);
        return r;
    }

    private Map<String, Object> collection(int id, String title, int type, String category, List<Map<String, Object>> seasons) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        // The series has a trailer; the film has the welcome video, which the app does not play; the others none.
        c.put("trailer", id == 1 ? "video_360p.mp4" : id == 2 ? "welcomeVideo.mp4" : "");
        c.put("title", title);
        c.put("summary", "À propos de « " + title + " »");
        c.put("tagline", title);
        c.put("picture", "collection_" + id + ".png");
        c.put("portraitPicture", "collection_" + id + "_portrait.png");
        c.put("sliderPicture", "collection_" + id + "_slider.png");
        c.put("background", "collection_" + id + "_background.png");
        c.put("isInFront", id == 1);
        c.put("category", Map.of("id", type, "name", category));
        c.put("tags", List.of(Map.of("id", 1, "name", "Famille")));
        c.put("type", type);
        c.put("seasons", seasons);
        List<Map<String, Object>> resources = new ArrayList<>();
        for (Map<String, Object> season : seasons) resources.addAll((List<Map<String, Object>>) season.get("resources"));
        c.put("resources", resources);
        c.put("enabled", true);
        c.put("isSafe", true);
        c.put("isNewCollection", false);
        c.put("isNewResourcesIntoThisCollection", false);
        c.put("keywords", title);
        collections.add(c);
        return c;
    }

    private Map<String, Object> season(int id, String name, int collectionId, String collectionTitle, String... episodes) {
        List<Map<String, Object>> resources = new ArrayList<>();
        for (int i = 0; i < episodes.length; i++) resources.add(resource(episodes[i], collectionId, collectionTitle, i + 1));
        return Map.of("id", id, "name", name, "ordering", id, "resources", resources, "portraitPicture", "season_" + id + ".png", "newResourcesForView", false);
    }

    private void catalogue() {
        Map<String, Object> series = collection(1, "Série Découverte", 2, "Séries", List.of(season(1, "Saison 1", 1, "Série Découverte", "Épisode 1", "Épisode 2"),
                season(2, "Saison 2", 1, "Série Découverte", "Épisode 3", "Épisode 4")));
        // The series is not meant for children: a child profile's home leaves it out.
        series.put("isSafe", false);
        Map<String, Object> film = collection(2, "Film Lumière", 1, "Films", List.of(season(3, "Film", 2, "Film Lumière", "Film Lumière")));
        ((List<Map<String, Object>>) film.get("resources")).get(0).put("documents",
                List.of(Map.of("id", 1, "name", "Livret", "description", "Le livret du film", "cover", "livret.png", "content", "livret.pdf")));
        Map<String, Object> podcast = collection(3, "Podcast Sagesse", 4, "Podcasts", List.of(season(4, "Épisodes", 3, "Podcast Sagesse", "Podcast 1", "Podcast 2")));
        for (Map<String, Object> r : (List<Map<String, Object>>) podcast.get("resources")) r.put("media", "podcast_" + r.get("id") + ".mp3");
        // The live is not in the catalogue: it started ten minutes before the server did.
        Map<String, Object> live = collection(4, "Conférence en direct", 3, "Lives", List.of(season(5, "Direct", 4, "Conférence en direct", "Conférence")));
        collections.remove(live);
        Map<String, Object> talk = ((List<Map<String, Object>>) live.get("resources")).get(0);
        talk.put("startAtForLive", java.time.LocalDateTime.now().minusMinutes(10).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        talk.put("videoLinkForLive", "live_1");
        lives.add(live);
    }

    /** The home page of a profile of the token's account, asked from a device: its sections and the account's state. */
    private void homePage(HttpExchange exchange, String idProfile, String deviceId) throws IOException {
        Account account = authorized(exchange);
        if (account == null) return;
        // The device the home is asked from joins the account's devices, notifications on.
        if (deviceId != null && !deviceId.isEmpty()) account.devices.putIfAbsent(deviceId, true);
        Map<String, Object> profile = byId(account.profiles, idProfile);
        if (profile == null) {
            json(exchange, 404, Map.of("status", "false", "message", "Unknown profile"));
            return;
        }
        // A child profile's home is built from the collections meant for children alone.
        boolean child = "child".equals(((Map<?, ?>) profile.get("type")).get("code"));
        List<Map<String, Object>> shown = collections.stream().filter(c -> !child || Boolean.TRUE.equals(c.get("isSafe"))).toList();
        Map<Integer, Integer> watched = progress.getOrDefault(profile.get("id"), Map.of());
        List<Map<String, Object>> viewed = new ArrayList<>();
        List<Map<String, Object>> viewedInfos = new ArrayList<>();
        for (Map<String, Object> c : shown) {
            if (watched.containsKey(c.get("id"))) {
                viewed.add(c);
                viewedInfos.add(Map.of("collection_id", c.get("id"), "percentProgression", watched.get(c.get("id"))));
            }
        }
        // The episodes, stories and seasons sections show the first series, the podcasts section the podcasts: none when there is none.
        List<Map<String, Object>> series = shown.stream().filter(c -> Integer.valueOf(2).equals(c.get("type"))).limit(1).toList();
        List<Map<String, Object>> podcasts = shown.stream().filter(c -> Integer.valueOf(4).equals(c.get("type"))).toList();
        List<Map<String, Object>> sections = new ArrayList<>();
        sections.add(section("slider", 0, "", "À la une", shown.subList(0, 1), List.of()));
        sections.add(section("continue", 1, "0", "Reprendre", viewed, List.of()));
        sections.add(section("catalogue", 2, "1", "Nos collections", shown, List.of()));
        sections.add(section("speakers", 3, "5", "Intervenants", List.of(), List.of(Map.of("id", 1, "name", "Intervenant",
                "description", "<p>Conférencier</p>", "picture", "speaker_1.png"))));
        sections.add(section("lives", 4, "7", "En direct", lives, List.of()));
        sections.add(section("episodes", 5, "11", "Derniers épisodes", series, List.of()));
        sections.add(section("stories", 6, "12", "Stories", series, List.of()));
        sections.add(section("podcasts", 7, "13", "Podcasts", podcasts, List.of()));
        sections.add(section("seasons", 8, "14", "Saisons", series, List.of()));
        sections.removeIf(section -> List.of("11", "12", "13", "14").contains(section.get("type")) && ((List<?>) section.get("collectionData")).isEmpty());
        Map<String, Object> medley = section("medley", 9, "15", "Sélection", shown, List.of());
        medley.put("resourcesArrayToDisplay", List.of(1, 5, 6));
        sections.add(medley);
        List<Map<String, Object>> profiles = new ArrayList<>();
        for (Map<String, Object> p : account.profiles) profiles.add(Map.of("id", p.get("id"), "name", p.get("name")));
        json(exchange, 200, Map.of(
                "collectionList", sections,
                "collectionInfos", List.of(Map.of("title", "inFavorites", "data", favourites.getOrDefault(profile.get("id"), List.of())),
                        Map.of("title", "inRatingLike", "data", List.of()), Map.of("title", "inRatingDislike", "data", List.of())),
                "collectionViewedsInfos", viewedInfos,
                "profileTypeInfos", Map.of("isSwitchProfileVisible", account.profiles.size() > 1, "nameToDisplayInSwitchProfile", child ? "Adulte" : "Enfant"),
                "usersInfos", Map.of("subscription", Map.of("isEnabled", account.subscribed, "endAt", subscriptionEnd()),
                        "profils", Map.of("currentProfilList", profiles)),
                "appInfos", Map.of(
                        "appRatingProcess", Map.of("logsUntilProposeToRateApp", 5, "text", "Vous aimez l'application ?"),
                        "appAreYouStillThereProcess", Map.of("counterNbrBeforeLaunch", 3, "textInModale", "Êtes-vous toujours là ?",
                                "counterSecondsAttemptUserAction", 30, "textWhenNoUserAction", "Lecture arrêtée",
                                "baseUrlRedirectionWhenNoUserAction", url(), "currentProflieUrlRedirectionWhenNoUserAction", url()),
                        "appSwitchVideoToAudioProcess", Map.of("isSwitchAudioVideoDisplay", false, "baseUrlForConvertAudio", url() + "/files/")),
                "liveInfos", Map.of("isLiveOnStage", !lives.isEmpty(), "countLives", lives.size(), "pathForImage", url() + "/files/live.png", "data", lives),
                "freshStories", freshStories(series)));
    }

    /** The stories of the home page: the series' episodes, by their speaker; none without a series. */
    private Map<String, Object> freshStories(List<Map<String, Object>> series) {
        List<Map<String, Object>> stories = new ArrayList<>();
        for (Map<String, Object> r : resources(series).toList()) {
            stories.add(Map.of("id", r.get("id"), "title", r.get("title"), "pictureByDefaultUrl", r.get("pictureByDefaultUrl"), "media", r.get("media"), "speakers", r.get("speakers")));
        }
        return Map.of("isFreshStories", !series.isEmpty(), "countFreshSpeakerToDisplay", series.isEmpty() ? 0 : 1,
                "dataSpeakers", series.isEmpty() ? List.of() : List.of(Map.of("picture", "speaker_1.png")), "dataResources", stories);
    }

    /** Turns a profile of the token's account from adult to child or back; the menu then offers the other type. */
    private void switchProfileType(HttpExchange exchange, String idProfile) throws IOException {
        Account account = authorized(exchange);
        if (account == null) return;
        Map<String, Object> profile = byId(account.profiles, idProfile);
        if (profile == null) {
            json(exchange, 404, Map.of("status", false));
            return;
        }
        String before = String.valueOf(((Map<?, ?>) profile.get("type")).get("code"));
        String[] after = PROFILE_TYPES["child".equals(before) ? 0 : 1];
        String[] other = PROFILE_TYPES["child".equals(before) ? 1 : 0];
        profile.put("type", Map.of("id", Integer.parseInt(after[0]), "name", after[1], "code", after[2]));
        json(exchange, 200, Map.of("status", true, "profileTypeBeforeSwitch", before, "profileTypeAfterSwitch", after[2],
                "nameToDisplayInSwitchProfileMenu", other[1], "logoToDisplay", url() + "/files/logo_" + after[2] + ".png"));
    }

    /** The likes and dislikes of each profile. */
    public final Map<Integer, List<Integer>> likes = new HashMap<>();
    public final Map<Integer, List<Integer>> dislikes = new HashMap<>();

    /**
     * The whole catalogue, the collections in whose resources a speaker speaks (speakerId not null), or a
     * profile's favourites, with the profile's favourite, like and dislike marks.
     */
    private void catalogueOf(HttpExchange exchange, boolean favouritesOnly, String idProfile, String speakerId) throws IOException {
        Account account = authorized(exchange);
        if (account == null) return;
        Integer profile = account.profiles.stream().map(p -> (Integer) p.get("id")).filter(id -> String.valueOf(id).equals(idProfile)).findFirst().orElse(null);
        if (profile == null) {
            json(exchange, 404, Map.of("status", false));
            return;
        }
        List<Integer> favourite = favourites.getOrDefault(profile, List.of());
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> c : collections) {
            boolean spoken = speakerId == null || resources(List.of(c)).anyMatch(r -> ((List<Map<String, Object>>) r.get("speakers")).stream()
                    .anyMatch(s -> String.valueOf(s.get("id")).equals(speakerId)));
            if ((!favouritesOnly || favourite.contains(c.get("id"))) && spoken) shown.add(c);
        }
        Map<String, Object> infos = new LinkedHashMap<>();
        infos.put("collectionId_ratingLike", List.of(likes.getOrDefault(profile, List.of())));
        infos.put("collectionId_ratingUnLike", List.of(dislikes.getOrDefault(profile, List.of())));
        if (favouritesOnly) {
            json(exchange, 200, Map.of("collectionsList", Map.of("favorites", List.of(shown)), "collectionsInfos", infos));
            return;
        }
        infos.put("categoryList", List.of(List.of("Séries", "Films", "Podcasts")));
        infos.put("tagList", List.of(List.of("Famille")));
        infos.put("speakerList", List.of(List.of(Map.of("id", 1, "name", "Intervenant", "description", "<p>Conférencier</p>", "picture", "speaker_1.png"))));
        infos.put("collectionId_favorites", List.of(favourite));
        json(exchange, 200, Map.of("collectionsList", Map.of("slider", List.of(shown)), "collectionsInfos", infos));
    }

    /** A collection of the catalogue, or a live, with where the profile stopped in each resource. */
    private void collectionDetail(HttpExchange exchange, String idProfile, String idCollection) throws IOException {
        if (authorized(exchange) == null) return;
        List<Map<String, Object>> all = new ArrayList<>(collections);
        all.addAll(lives);
        Map<String, Object> collection = byId(all, idCollection);
        if (collection == null) {
            json(exchange, 404, Map.of("status", false));
            return;
        }
        Map<String, Object> viewed = new LinkedHashMap<>(collection);
        viewed.put("resources", viewed((List<Map<String, Object>>) collection.get("resources"), idProfile));
        List<Map<String, Object>> seasons = new ArrayList<>();
        for (Map<String, Object> season : (List<Map<String, Object>>) collection.get("seasons")) {
            Map<String, Object> copy = new LinkedHashMap<>(season);
            copy.put("resources", viewed((List<Map<String, Object>>) season.get("resources"), idProfile));
            seasons.add(copy);
        }
        viewed.put("seasons", seasons);
        json(exchange, 200, List.of(viewed));
    }

    /** Copies of the resources with where the profile stopped in each. */
    private List<Map<String, Object>> viewed(List<Map<String, Object>> resources, String idProfile) {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> r : resources) {
            Map<String, Object> copy = new LinkedHashMap<>(r);
            copy.put("timeCodeFromViewed", timecode(idProfile, r.get("id")));
            copies.add(copy);
        }
        return copies;
    }

    /** Where each profile stopped in each resource, in seconds, and the last resource it played in each collection. */
    public final Map<Integer, Map<Integer, Integer>> timecodes = new HashMap<>();
    public final Map<Integer, Map<Integer, Integer>> lastResources = new HashMap<>();

    /** The collection (or profile) of the list with the id given as text, or null. */
    private static Map<String, Object> byId(List<Map<String, Object>> all, String id) {
        return all.stream().filter(c -> String.valueOf(c.get("id")).equals(id)).findFirst().orElse(null);
    }

    /** The resources of the collections, in order. */
    private static java.util.stream.Stream<Map<String, Object>> resources(List<Map<String, Object>> collections) {
        return collections.stream().flatMap(c -> ((List<Map<String, Object>>) c.get("resources")).stream());
    }

    private int timecode(String idProfile, Object resource) {
        return timecodes.getOrDefault(Integer.valueOf(idProfile), Map.of()).getOrDefault((Integer) resource, 0);
    }

    /** A player asks to start: refused past the account's screen limit, else one more screen plays. */
    private void screenSession(HttpExchange exchange) throws IOException {
        Account account = authorized(exchange);
        if (account == null) return;
        boolean refused = account.screens >= account.screenLimit;
        if (!refused) account.screens++;
        json(exchange, 200, Map.of("status", true, "userSessionCounterLimit", account.screenLimit, "currentSessionCounter", account.screens,
                "isSessionNumberAttempt", refused, "isLinkToWebDuringLiveInMobileApp", false));
    }

    /** The resource of a collection to play for a profile: the last one it played, where it stopped, else the first. */
    private void collectionWatch(HttpExchange exchange, String idProfile, String idCollection) throws IOException {
        if (authorized(exchange) == null) return;
        Map<String, Object> collection = byId(collections, idCollection);
        if (collection == null) {
            json(exchange, 404, Map.of("status", false));
            return;
        }
        List<Map<String, Object>> resources = (List<Map<String, Object>>) collection.get("resources");
        Integer last = lastResources.getOrDefault(Integer.valueOf(idProfile), Map.of()).get((Integer) collection.get("id"));
        Map<String, Object> resource = resources.stream().filter(r -> r.get("id").equals(last)).findFirst().orElse(resources.get(0));
        json(exchange, 200, Map.of("timeCode", String.valueOf(timecode(idProfile, resource.get("id"))), "resourceId", String.valueOf(resource.get("id")),
                "media", resource.get("media"), "title", resource.get("title"), "resourceSubtitles", resource.get("resourceSubtitles")));
    }

    /** The collection to suggest to a profile: the first it has not played, else the first of the catalogue. */
    private void suggest(HttpExchange exchange, String idProfile) throws IOException {
        if (authorized(exchange) == null) return;
        Map<Integer, Integer> played = lastResources.getOrDefault(Integer.valueOf(idProfile), Map.of());
        Map<String, Object> c = collections.stream().filter(x -> !played.containsKey(x.get("id"))).findFirst().orElse(collections.get(0));
        json(exchange, 200, Map.of("id", c.get("id"), "title", c.get("title"), "tagline", c.get("tagline"), "picture", c.get("picture")));
    }

    /** The video host's token is the one handed out at log in ("vimeo-" and the app's own token); else 401. */
    private boolean vimeoAuthorized(HttpExchange exchange) throws IOException {
        String header = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        boolean known = header.startsWith("Bearer vimeo-") && tokens.containsKey("Bearer " + header.substring("Bearer vimeo-".length()));
        if (!known) json(exchange, 401, Map.of("error", "Invalid token"));
        return known;
    }

    /** A video of the video host by its id (a resource's media): its files in three qualities and its HLS stream. */
    private void vimeoVideo(HttpExchange exchange, String id) throws IOException {
        if (!vimeoAuthorized(exchange)) return;
        boolean known = resources(collections).anyMatch(r -> id.equals(r.get("media")));
        if (!known) {
            json(exchange, 404, Map.of("error", "The requested video couldn't be found."));
            return;
        }
        json(exchange, 200, vimeoFiles(id));
    }

    /**
     * The files of a video of the video host: three qualities and the HLS stream, at addresses that carry the
     * video's id (their bytes are the small media files, the same for every video).
     */
    private Map<String, Object> vimeoFiles(String id) {
        String files = url() + "/files/videos/" + id;
        List<Map<String, Object>> all = new ArrayList<>();
        for (int height : new int[]{360, 540, 720}) {
            all.add(Map.of("link", files + "/video_" + height + "p.mp4", "public_name", (height >= 720 ? "HD " : "SD ") + height + "p", "height", height));
        }
        all.add(Map.of("link", files + "/live.m3u8", "public_name", "HLS", "height", 360));
        return Map.of("files", all, "download", all.subList(0, 3));
    }

    /** Several videos of the video host by their addresses ("/videos/1001,/videos/1002"), in that order. */
    private void vimeoVideos(HttpExchange exchange, String uris) throws IOException {
        if (!vimeoAuthorized(exchange)) return;
        List<Map<String, Object>> videos = new ArrayList<>();
        for (String uri : uris.split(",")) if (uri.startsWith("/videos/")) videos.add(vimeoFiles(uri.substring("/videos/".length())));
        json(exchange, 200, Map.of("data", videos));
    }

    /** The HLS address of a live by its media: empty until the live has started. */
    private void liveStream(HttpExchange exchange, String media) throws IOException {
        if (!vimeoAuthorized(exchange)) return;
        Map<String, Object> talk = resources(lives).filter(r -> media.equals(r.get("media"))).findFirst().orElse(null);
        if (talk == null) {
            json(exchange, 404, Map.of("error", "The requested live event couldn't be found."));
            return;
        }
        boolean started = !java.time.LocalDateTime.parse((String) talk.get("startAtForLive")).isAfter(java.time.LocalDateTime.now());
        json(exchange, 200, Map.of("m3u8_playback_url", started ? url() + "/files/live.m3u8" : ""));
    }

    /** A player stopped ({resourceId, profileId, timecode}): where, the collection's last resource and its progress. */
    private void saveProgress(HttpExchange exchange) throws IOException {
        if (authorized(exchange) == null) return;
        Map<?, ?> body = body(exchange);
        int profile = ((Number) body.get("profileId")).intValue();
        int resource = ((Number) body.get("resourceId")).intValue();
        int seconds = ((Number) body.get("timecode")).intValue();
        for (Map<String, Object> c : collections) {
            for (Map<String, Object> r : (List<Map<String, Object>>) c.get("resources")) {
                if (!r.get("id").equals(resource)) continue;
                timecodes.computeIfAbsent(profile, k -> new HashMap<>()).put(resource, seconds);
                lastResources.computeIfAbsent(profile, k -> new HashMap<>()).put((Integer) c.get("id"), resource);
                progress.computeIfAbsent(profile, k -> new HashMap<>()).put((Integer) c.get("id"), Math.min(100, seconds * 100 / (Integer) r.get("duration")));
                json(exchange, 200, Map.of("status", true));
                return;
            }
        }
        json(exchange, 404, Map.of("status", false));
    }

    /** Adds the collection to the profile's favourites, likes or dislikes, or takes it out if it was there. */
    private void toggle(HttpExchange exchange, Map<Integer, List<Integer>> marks) throws IOException {
        Account account = authorized(exchange);
        if (account == null) return;
        Map<?, ?> body = body(exchange);
        int profile = ((Number) body.get("profileId")).intValue();
        int collection = ((Number) body.get("collectionId")).intValue();
        if (account.profiles.stream().noneMatch(p -> p.get("id").equals(profile))) {
            json(exchange, 403, Map.of("status", false));
            return;
        }
        List<Integer> marked = new ArrayList<>(marks.getOrDefault(profile, List.of()));
        boolean added = !marked.remove((Integer) collection);
        if (added) marked.add(collection);
        marks.put(profile, marked);
        json(exchange, 200, Map.of("result", added ? "add" : "delete"));
    }

    private static Map<String, Object> section(String name, int order, String type, String title, List<Map<String, Object>> data, List<Map<String, Object>> speakers) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("name", name);
        section.put("order", order);
        section.put("type", type);
        section.put("title", title);
        section.put("collectionData", data);
        section.put("speakerData", speakers);
        section.put("resourcesArrayToDisplay", List.of());
        return section;
    }

    /** The notifications sent, newest first, with whether each is still new. */
    public final List<Map<String, Object>> notifications = new ArrayList<>();

    /** Sends a notification about a collection, or about one of its resources when resourceId is not 0. */
    public void notification(String title, String content, int collectionId, int resourceId) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("title", title);
        n.put("content", content);
        n.put("sendingAt", String.format("2026-12-%02dT09:00:00", notifications.size() % 28 + 1));
        n.put("isNewNotification", true);
        n.put("collectionId", resourceId == 0 ? collectionId : 0);
        n.put("collectionTitle", collections.get(collectionId - 1).get("title"));
        n.put("resourceId", resourceId);
        n.put("resourceTitle", resourceId == 0 ? "" : "Épisode " + resourceId);
        n.put("collectionIdIfNotificationTypeResource", resourceId == 0 ? 0 : collectionId);
        notifications.add(0, n);
    }

    /** Every notification (the app pages them ten by ten); the dot shows while any is new. */
    private void notifications(HttpExchange exchange) throws IOException {
        json(exchange, 200, Map.of("status", true, "displaySpotIsNewNotification", notifications.stream().anyMatch(n -> (Boolean) n.get("isNewNotification")),
                "notificationRenderPageLimit", 10, "currentNotificationsLength", notifications.size(), "data", notifications));
    }

    /** How many profiles an account may hold. */
    public int maxProfiles = 4;

    /** The account holder, and its profiles and devices with the profile limit. */
    private void userDetails(HttpExchange exchange) throws IOException {
        Account account = authorized(exchange);
        if (account == null) return;
        List<Map<String, Object>> profiles = profilesOf(account);
        List<Map<String, Object>> devices = devicesOf(account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentProfilList", profiles);
        data.put("appDeviceManagement", devices);
        data.put("currentprofilListCount", profiles.size());
        data.put("maxProfilsInApplication", maxProfiles);
        data.put("isUserWithOutProfils", profiles.isEmpty());
        data.put("isProfilNumerLimitAttempt", profiles.size() >= maxProfiles);
        data.put("isAuthorizedCreateAnotherProfil", profiles.size() < maxProfiles);
        json(exchange, 200, Map.of("nom", account.firstName + " " + account.lastName, "code_postal", "", "email", account.email,
                "status", true, "data", data));
    }

    /** An account's profiles, with absolute avatar URLs. */
    private List<Map<String, Object>> profilesOf(Account account) {
        List<Map<String, Object>> profiles = new ArrayList<>();
        for (Map<String, Object> profile : account.profiles) {
            Map<String, Object> copy = new LinkedHashMap<>(profile);
            copy.put("avatarPicturePath", url() + profile.get("avatarPicturePath"));
            profiles.add(copy);
        }
        return profiles;
    }

    /** The devices an account was opened on, with their notification choice. */
    private List<Map<String, Object>> devicesOf(Account account) {
        List<Map<String, Object>> devices = new ArrayList<>();
        account.devices.forEach((id, accepted) -> devices.add(Map.of("deviceId", id, "isNotificationAccepted", accepted)));
        return devices;
    }

    /** The legal texts: the data-protection and cookie texts are shown, the privacy one is not. */
    private Map<String, Object> legalInfos() {
        return Map.of(
                "rgpd", Map.of("texte", "Protection des données", "isVisible", "yes", "path", url() + "/legal/rgpd"),
                "cookies", Map.of("texte", "Cookies", "isVisible", "yes", "path", url() + "/legal/cookies"),
                "privacy", Map.of("texte", "Confidentialité", "isVisible", "no", "path", url() + "/legal/privacy"));
    }

    /** The profiles of an account, with absolute avatar URLs, and the devices it was opened on. */
    private void users(HttpExchange exchange, int userId) throws IOException {
        Account account = authorized(exchange);
        if (account == null) return;
        if (account.id != userId) {
            json(exchange, 403, Map.of("status", "false"));
            return;
        }
        List<Map<String, Object>> profiles = profilesOf(account);
        List<Map<String, Object>> devices = devicesOf(account);
        json(exchange, 200, Map.of("currentProfilList", profiles, "appDeviceManagement", devices));
    }

    private Map<String, Object> walkthrough() {
        String files = url() + "/files/";
        return Map.of(
                "images", List.of(List.of(files + "walkthrough_1.png"), List.of(files + "walkthrough_2.png"), List.of(files + "walkthrough_3.png")),
                "logo", List.of(List.of(files + "logo_adult.png"), List.of(files + "logo_child.png")));
    }

    /**
     * A surah in one edition: "fr.hamidullah" gives the French translation, "quran-tajweed" the Arabic text with its
     * tajweed markup on the first letter, any other edition the recitation.
     */
    private void surahDetail(HttpExchange exchange, int number, String edition) throws IOException {
        Map<String, Object> surah = surahs.get(number);
        if (surah == null) {
            json(exchange, 404, Map.of("code", 404, "status", "Surah not found"));
            return;
        }
        boolean translation = edition.equals("fr.hamidullah"), tajweed = edition.equals("quran-tajweed");
        String name = (String) surah.get("name");
        List<Map<String, Object>> ayahs = new ArrayList<>();
        // Each verse's text is a placeholder built from the surah's name or number and the verse
        // number, unlike a real Quran text API, which gives the verse's own words. For surah 112
        // in an edition named ar.x, verse 3 is the name, a space and 3, with audio at
        // /files/ar.x/112_3.mp3.
        for (int i = 1; i <= (Integer) surah.get("numberOfAyahs"); i++) {
            Map<String, Object> ayah = new LinkedHashMap<>();
            ayah.put("number", i);
            ayah.put("text", translation ? "Sourate " + number + ", verset " + i
                    : tajweed ? "[h:" + i + "[" + name.charAt(0) + "]" + name.substring(1) + " " + i : name + " " + i);
            if (!translation && !tajweed) ayah.put("audio", url() + "/files/" + edition + "/" + number + "_" + i + ".mp3");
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
            // An unknown city gets a 200 whose results are a message, which the app cannot read: its failure path.
            json(exchange, 200, Map.of("code", 400, "status", "ERROR", "results", "City not found"));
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

    /** Plain generated files: a one-colour PNG for images, two seconds of silent MP3 for audio, a one-page PDF for documents, a
     * one-line WebVTT subtitle; and the videos of media/. */
    private void file(HttpExchange exchange, String path) throws IOException {
        byte[] body;
        String type;
        if (path.endsWith(".png")) {
            body = Png.solid(32, 32, path.hashCode() | 0xFF000000);
            type = "image/png";
        } else if (path.endsWith(".mp3")) {
            // Two seconds of silent MPEG-1 layer III frames, 128 kbit/s at 44.1 kHz, 417 bytes each.
            body = new byte[417 * 77];
            for (int frame = 0; frame < body.length; frame += 417) {
                body[frame] = (byte) 0xFF; body[frame + 1] = (byte) 0xFB; body[frame + 2] = (byte) 0x90; body[frame + 3] = 0x64;
            }
            type = "audio/mpeg";
        } else if (path.endsWith(".vtt")) {
            body = ("WEBVTT\n\n00:00:00.000 --> 00:00:02.000\n" + path.substring(path.lastIndexOf('/') + 1) + "\n").getBytes(StandardCharsets.UTF_8);
            type = "text/vtt";
        } else if (LocalServer.class.getResource("media" + path.substring(path.lastIndexOf('/'))) != null) {
            // The videos and the live stream, made once with ffmpeg (media/).
            body = LocalServer.class.getResourceAsStream("media" + path.substring(path.lastIndexOf('/'))).readAllBytes();
            type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp2t";
        } else if (path.endsWith(".pdf")) {
            body = pdf(path.substring(path.lastIndexOf('/') + 1));
            type = "application/pdf";
        } else {
            json(exchange, 404, Map.of("status", "false"));
            return;
        }
        send(exchange, 200, type, body);
    }

    /** A one-page PDF showing its own name, with the cross-reference table its readers look for. */
    private static byte[] pdf(String name) {
        String text = "BT /F1 24 Tf 72 720 Td (" + name + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The request's JSON body. */
    private static Map<?, ?> body(HttpExchange exchange) throws IOException {
        return GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), Map.class);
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
