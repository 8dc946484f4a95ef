/*
 * Stand-in for the app's server: a small working replacement of the HTTP API that ApiService and
 * AuthService call, run in-process on 127.0.0.1 only (the JDK's HttpServer). It answers from the
 * seed data in StandInData and keeps one user's state in memory, so that writes change what later
 * reads return. It also serves the audio an episode plays, the placeholder images and plain pages
 * that the seed data links to.
 *
 * From a test: ApiStandInServer server = ApiStandInServer.start(18080); ... server.stop();
 * By hand: java -cp <classes>:<gson.jar> apistandin.ApiStandInServer [port]
 */
package apistandin;

import apistandin.StandInData.Device;
import apistandin.StandInData.Download;
import apistandin.StandInData.Episode;
import apistandin.StandInData.Event;
import apistandin.StandInData.Feature;
import apistandin.StandInData.Game;
import apistandin.StandInData.Listen;
import apistandin.StandInData.Person;
import apistandin.StandInData.Prize;
import apistandin.StandInData.Program;
import apistandin.StandInData.Stamp;
import apistandin.StandInData.Ticket;
import apistandin.StandInData.TicketToken;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiStandInServer {

    private static final int FAVORITE_LIMIT = 100;
    private static final int PLAYLIST_LIMIT = 50;
    private static final int DOWNLOAD_LIMIT = 10;

    private final HttpServer server;
    private final ExecutorService executor;
    private final StandInData data;
    private final StandInJson json;
    private final List<Route> routes = new ArrayList<>();
    private final byte[] episodeAudio = StandInMedia.toneWav(2.0, 440);
    private final byte[] prizeAudio = StandInMedia.toneWav(1.5, 660);
    /** Streams run longer than the downloads' tones, so that a test can act while one plays. */
    private static final double EPISODE_STREAM_SECONDS = 30.0;
    private static final double PRIZE_STREAM_SECONDS = 15.0;
    private final byte[] episodeStream = StandInMedia.silentAdts(EPISODE_STREAM_SECONDS);
    private final byte[] prizeStream = StandInMedia.silentAdts(PRIZE_STREAM_SECONDS);

    private ApiStandInServer(HttpServer server) {
        this.server = server;
        this.data = new StandInData(new Date());
        String scheme = server instanceof HttpsServer ? "https" : "http";
        this.json = new StandInJson(scheme + "://127.0.0.1:" + server.getAddress().getPort(), data);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        addRoutes();
        warmUp();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Renders every answer once, so that each image URL the seed data names is served from the start. */
    private void warmUp() {
        Date now = new Date();
        for (Program p : data.programs.values()) {
            json.programDetail(p, now);
            for (Episode e : p.episodes) {
                json.episode(e, true, now);
            }
        }
        data.events.values().forEach(json::event);
        data.games.values().forEach(g -> {
            json.game(g, now);
            g.stamps.forEach(s -> json.image("stamps", "stamp-" + s.id));
            g.prizes.forEach(json::prize);
        });
        data.tickets.values().forEach(t -> json.ticket(t, now));
        data.news.values().forEach(json::news);
        data.features.values().forEach(json::feature);
        json.image("splashes", "splash-1");
        for (StandInData.Banner b : data.banners) {
            json.image("banners", "ad-" + b.id);
        }
        for (StandInData.Dialog d : data.dialogs) {
            json.image("banners", "dialog-" + d.id);
        }
    }

    /**
     * Starts the server on 127.0.0.1 at the given port (0 picks a free one): HTTPS when the system
     * property apistandin.keystore names the build's PKCS12 key (password "standin"), else HTTP.
     */
    public static ApiStandInServer start(int port) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
        String keystore = System.getProperty("apistandin.keystore");
        HttpServer http;
        if (keystore == null) {
            http = HttpServer.create(address, 0);
        } else {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tlsContext(keystore)));
            http = https;
        }
        ApiStandInServer s = new ApiStandInServer(http);
        http.start();
        return s;
    }

    private static SSLContext tlsContext(String keystore) throws IOException {
        char[] password = "standin".toCharArray();
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot load the stand-in's key " + keystore, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to hand to ApiClient.init, with its trailing slash. */
    public String getBaseUrl() {
        return json.base + "/";
    }

    /** From now on every API call but api/v3/maintenances answers 503, and that one the notice. */
    public void setMaintenance(String title, String content) {
        synchronized (data) {
            data.maintenanceTitle = title;
            data.maintenanceContent = content;
        }
    }

    public void clearMaintenance() {
        setMaintenance(null, null);
    }

    /** Test-only: revised terms; me/terms answers the member as not agreed until a PATCH agrees. */
    public void setTermsRevised(boolean revised) {
        synchronized (data) {
            data.termsRevised = revised;
        }
    }

    /** Moves the timetable's Last-Modified to now, as a change of the programme list would. */
    public void markProgramsUpdated() {
        synchronized (data) {
            data.programsModified = new Date(Math.max(System.currentTimeMillis() / 1000 * 1000,
                    data.programsModified.getTime() + 1000));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        ApiStandInServer s = start(port);
        System.out.println("API stand-in at " + s.getBaseUrl() + " (user " + StandInData.USER_NAME
                + " / " + StandInData.USER_PASSWORD + "); Ctrl-C stops it");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---- plumbing ----

    /** One request: the path's groups, the query, a form or JSON body and the headers. */
    private static final class Req {
        HttpExchange ex;
        Matcher path;
        Map<String, List<String>> query = new HashMap<>();
        Map<String, List<String>> form = new HashMap<>();
        JsonObject body;
        Date now = new Date();

        String q(String name) {
            List<String> v = query.get(name);
            return v == null ? null : v.get(0);
        }

        Integer qInt(String name) {
            String v = q(name);
            return v == null ? null : Integer.valueOf(v);
        }

        Boolean qBool(String name) {
            String v = q(name);
            return v == null ? null : Boolean.valueOf(v);
        }

        String f(String name) {
            List<String> v = form.get(name);
            return v == null ? null : v.get(0);
        }

        long id(int group) {
            return Long.parseLong(path.group(group));
        }
    }

    private static final class Reply {
        int status;
        String type;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Route {
        String method;
        Pattern pattern;
        Function<Req, Reply> handler;
    }

    private void route(String method, String regex, Function<Req, Reply> handler) {
        Route r = new Route();
        r.method = method;
        r.pattern = Pattern.compile(regex);
        r.handler = handler;
        routes.add(r);
    }

    private static Reply ok(Object body) {
        JsonElement e = StandInJson.value(body);
        return new Reply(200, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply noContent() {
        return new Reply(204, null, null);
    }

    private static Reply error(int status, String code) {
        return new Reply(status, "application/json; charset=utf-8",
                StandInJson.obj("error_code", code).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return map;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (NumberFormatException | IllegalStateException | JsonParseException e) {
            reply = error(400, "bad_request");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "internal_error");
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (reply.body == null || reply.status == 204 || reply.status == 304) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
            if (!head) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        }
        ex.close();
    }

    private Reply dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        Req req = new Req();
        req.ex = ex;
        req.query = parseForm(ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (raw.length > 0 && type.startsWith("application/x-www-form-urlencoded")) {
            req.form = parseForm(new String(raw, StandardCharsets.UTF_8));
        } else if (raw.length > 0 && type.startsWith("application/json")) {
            JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            req.body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }
        if (req.body == null) {
            req.body = new JsonObject();
        }
        synchronized (data) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            boolean presented = false;
            if (auth != null && auth.startsWith("Bearer ") && !path.startsWith("/oauth/")) {
                // A token that comes must be one issued here
                if (!data.accessTokens.contains(auth.substring(7))) {
                    return error(401, "invalid_token");
                }
                presented = true;
            }
            if (data.maintenanceTitle != null && path.startsWith("/api/v3/")
                    && !path.equals("/api/v3/maintenances")) {
                return error(503, "maintenance");
            }
            boolean pathKnown = false;
            String m = "HEAD".equals(method) ? "GET" : method;
            for (Route r : routes) {
                Matcher matcher = r.pattern.matcher(path);
                if (matcher.matches()) {
                    pathKnown = true;
                    if (r.method.equals(m)) {
                        req.path = matcher;
                        // The account is the member's only for a request that brings its token;
                        // a handler that signs in or out changes the account itself.
                        boolean account = data.member;
                        boolean shown = account && presented;
                        data.member = shown;
                        try {
                            return r.handler.apply(req);
                        } finally {
                            if (data.member == shown) {
                                data.member = account;
                            }
                        }
                    }
                }
            }
            return pathKnown ? error(405, "method_not_allowed") : error(404, "not_found");
        }
    }

    /** Pages count from 1; page 0 is the first page too, as the app's first loads ask for it. */
    private static <T> List<T> page(List<T> all, Integer page, Integer perPage) {
        if (page == null || perPage == null || perPage <= 0) {
            return all;
        }
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * perPage);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage)));
    }

    private static boolean contains(String text, String word) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    private static String stripHash(String tag) {
        return tag == null ? null : tag.replace("#", "").trim();
    }

    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME;

    // ---- routes ----

    private void addRoutes() {
        String me = "/api/v3/me";
        route("GET", "/api/v3/programs", this::timetable);
        route("GET", "/api/v3/splashes", r -> ok(List.of(json.image("splashes", "splash-1"))));
        route("GET", "/api/v3/banner_ads", this::banners);
        route("GET", "/api/v3/change_logs", this::changeLogs);
        route("GET", "/api/v3/maintenances", r -> data.maintenanceTitle == null ? error(404, "not_found")
                : ok(StandInJson.obj("title", data.maintenanceTitle, "content", data.maintenanceContent)));
        route("GET", "/api/v3/dialogs", this::dialogs);
        route("POST", "/oauth/token", this::token);
        route("GET", "/oauth/authorize", this::authorizePage);
        route("POST", "/oauth/authorize", this::authorize);

        route("GET", me, r -> {
            // Every request carries the device's identifier: a member's device is known from it.
            if (data.member && data.currentDeviceId == null) {
                currentDevice(r);
            }
            return ok(json.user(r.now));
        });
        route("DELETE", me, this::deleteAccount);
        route("DELETE", me + "/disconnect", this::disconnect);
        route("GET", me + "/home_settings", this::homeSettings);
        route("GET", me + "/favorites", this::favorites);
        route("GET", me + "/favorites/ids", r -> memberOnly(r, () -> ok(StandInJson.obj(
                "program_ids", new ArrayList<>(data.favoritePrograms),
                "performer_ids", new ArrayList<>(data.favoritePerformers)))));
        route("PUT", me + "/(programs|performers|events)/(\\d+)/favorite", r -> favorite(r, true));
        route("DELETE", me + "/(programs|performers|events)/(\\d+)/favorite", r -> favorite(r, false));
        route("GET", me + "/tags", this::tags);
        route("GET", me + "/tags/recommended", r -> ok(hashed(data.recommendedTags)));
        route("GET", me + "/programs/search", this::searchPrograms);
        route("GET", me + "/programs/last_updated", this::lastUpdated);
        route("GET", me + "/programs/(\\d+)", r -> {
            Program p = data.programs.get(r.id(1));
            return p == null ? error(404, "not_found") : ok(json.programDetail(p, r.now));
        });
        route("GET", me + "/games", this::games);
        route("GET", me + "/games/(\\d+)", this::game);
        route("GET", me + "/games/(\\d+)/prizes", this::game);
        route("POST", me + "/games/(\\d+)/stamps", this::stamps);
        route("GET", me + "/episodes", this::episodes);
        route("GET", me + "/downloads", r -> memberOnly(r, () -> {
            List<JsonObject> list = new ArrayList<>();
            for (Download d : data.downloads.values()) {
                list.add(download(d, r.now));
            }
            return ok(list);
        }));
        route("POST", me + "/downloads/(\\d+)", this::createDownload);
        route("DELETE", me + "/downloads/(\\d+)", r -> memberOnly(r,
                () -> data.downloads.remove(r.id(1)) == null ? error(404, "not_found") : noContent()));
        route("GET", me + "/playlists/default/episodes", this::playlist);
        route("PATCH", me + "/playlists/default/episodes", this::updatePlaylist);
        route("PUT", me + "/playlists/default/episodes/(\\d+)", this::addToPlaylist);
        route("DELETE", me + "/playlists/default/episodes/(\\d+)", r -> memberOnly(r,
                () -> data.playlist.remove(Long.valueOf(r.id(1))) ? noContent() : error(404, "not_found")));
        route("GET", me + "/terms", r -> ok(terms()));
        route("PATCH", me + "/terms", r -> {
            data.termsAgreed = true;
            data.termsRevised = false;
            return ok(terms());
        });
        route("POST", me + "/ongens/listen", this::listen);
        route("GET", me + "/news", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (StandInData.News n : data.news.values()) {
                list.add(json.news(n));
            }
            return ok(page(list, r.qInt("page"), r.qInt("per_page")));
        });
        route("GET", me + "/news/(\\d+)", r -> {
            StandInData.News n = data.news.get(r.id(1));
            return n == null ? error(404, "not_found") : ok(json.news(n));
        });
        route("GET", me + "/features", this::features);
        route("PATCH", me + "/features/(\\d+)", this::readFeature);
        route("GET", me + "/performers/search", this::searchPerformers);
        route("GET", me + "/performers/recommended", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Person p : data.people.values()) {
                if (p.recommended) {
                    list.add(json.performer(p, "regular", r.now));
                }
            }
            return ok(list);
        });
        route("GET", me + "/events", this::events);
        route("GET", me + "/push_channels", r -> ok(pushChannel()));
        route("PATCH", me + "/push_channels", r -> {
            for (String k : data.pushChannel.keySet()) {
                if (r.body.has(k) && !r.body.get(k).isJsonNull()) {
                    data.pushChannel.put(k, r.body.get(k).getAsBoolean());
                }
            }
            return ok(pushChannel());
        });
        route("GET", me + "/devices", r -> ok(devices()));
        route("POST", me + "/devices", r -> {
            currentDevice(r);
            return ok(devices());
        });
        route("PATCH", me + "/devices/current", r -> ok(json.device(currentDevice(r))));
        route("DELETE", me + "/devices/(\\d+)", r -> {
            if (data.devices.remove(r.id(1)) == null) {
                return error(404, "not_found");
            }
            if (Long.valueOf(r.id(1)).equals(data.currentDeviceId)) {
                data.currentDeviceId = null;
            }
            return noContent();
        });
        route("PUT", me + "/push_tokens/GCM-([^/]+)", r -> {
            data.pushTokens.add(URLDecoder.decode(r.path.group(1), StandardCharsets.UTF_8));
            return noContent();
        });
        route("DELETE", me + "/push_tokens/GCM-([^/]+)", r -> {
            data.pushTokens.remove(URLDecoder.decode(r.path.group(1), StandardCharsets.UTF_8));
            return noContent();
        });
        route("POST", me + "/ticket_tokens", this::ticketToken);
        route("GET", me + "/tickets", this::tickets);
        route("GET", me + "/tickets/(\\d+)", r -> {
            Ticket t = data.tickets.get(r.id(1));
            return t == null ? error(404, "not_found") : ok(json.ticket(t, r.now));
        });
        route("POST", me + "/subscriptions/android", this::subscribe);

        route("GET", "/media/(episodes|prizes)/(\\d+)\\.wav", this::media);
        route("GET", "/media/(episodes|prizes)/(\\d+)\\.(m3u8|aac)", this::stream);
        route("GET", "/images/([a-z]+)/([^/]+)\\.png", this::image);
        route("GET", "/pages/(.+)", r -> new Reply(200, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>お知らせ</title></head>"
                        + "<body><p>" + r.path.group(1).replace("<", "") + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
    }

    private Reply memberOnly(Req r, Supplier<Reply> action) {
        return data.member ? action.get() : error(403, "login_required");
    }

    private static List<String> hashed(List<String> tags) {
        List<String> list = new ArrayList<>();
        for (String t : tags) {
            list.add("#" + t);
        }
        return list;
    }

    // ---- programmes ----

    private Reply timetable(Req r) {
        String since = r.ex.getRequestHeaders().getFirst("If-Modified-Since");
        long modified = data.programsModified.getTime() / 1000;
        Reply reply;
        if (since != null && !since.isEmpty()) {
            long sinceSeconds;
            try {
                sinceSeconds = ZonedDateTime.parse(since, HTTP_DATE).toEpochSecond();
            } catch (RuntimeException e) {
                sinceSeconds = -1;
            }
            if (sinceSeconds >= modified) {
                reply = new Reply(304, null, null);
                reply.headers.put("Last-Modified", HTTP_DATE.format(ZonedDateTime.ofInstant(
                        data.programsModified.toInstant(), ZoneOffset.UTC)));
                return reply;
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Program p : data.programs.values()) {
            list.add(json.programSummary(p, r.now));
        }
        reply = ok(list);
        reply.headers.put("Last-Modified", HTTP_DATE.format(ZonedDateTime.ofInstant(
                data.programsModified.toInstant(), ZoneOffset.UTC)));
        return reply;
    }

    private Reply searchPrograms(Req r) {
        String tag = stripHash(r.q("tag"));
        String word = r.q("word");
        List<Long> ids = new ArrayList<>();
        for (Program p : data.programs.values()) {
            boolean match = true;
            if (tag != null && !tag.isEmpty()) {
                match = p.tags.stream().anyMatch(t -> t.equalsIgnoreCase(tag));
            }
            if (word != null && !word.isEmpty()) {
                boolean byPerson = p.performerIds.stream().anyMatch(id -> contains(data.people.get(id).name, word)
                        || contains(data.people.get(id).kana, word));
                match &= contains(p.title, word) || contains(p.kana, word) || contains(p.description, word) || byPerson;
            }
            if (match) {
                ids.add(p.id);
            }
        }
        return ok(page(ids, r.qInt("page"), r.qInt("per_page")));
    }

    private Reply lastUpdated(Req r) {
        List<Program> list = new ArrayList<>(data.programs.values());
        list.sort(Comparator.comparing((Program p) -> p.published(r.now).get(0).updatedOn).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (Program p : list.subList(0, 4)) {
            out.add(StandInJson.obj("id", p.id, "program_image_url", json.image("banners", p.directoryName + "-pickup")));
        }
        return ok(out);
    }

    private Reply episodes(Req r) {
        boolean planned = Boolean.TRUE.equals(r.qBool("planned"));
        boolean withGuests = Boolean.TRUE.equals(r.qBool("with_guests"));
        List<Episode> list = new ArrayList<>();
        for (Program p : data.programs.values()) {
            for (Episode e : p.episodes) {
                if (e.updatedOn.after(r.now) == planned && (!withGuests || !e.guestIds.isEmpty())) {
                    list.add(e);
                }
            }
        }
        Comparator<Episode> byDate = Comparator.comparing(e -> e.updatedOn);
        list.sort(planned ? byDate : byDate.reversed());
        List<JsonObject> out = new ArrayList<>();
        for (Episode e : page(list, r.qInt("page"), r.qInt("per_page"))) {
            out.add(json.episode(e, true, r.now));
        }
        return ok(out);
    }

    private Reply banners(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (StandInData.Banner b : data.banners) {
            list.add(StandInJson.obj("id", b.id, "banner_image_url", json.image("banners", "ad-" + b.id),
                    "ad_url", json.page("ads/" + b.id), "program_id", b.programId, "title", b.title));
        }
        return ok(list);
    }

    private Reply changeLogs(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (StandInData.ChangeLog l : data.changeLogs) {
            list.add(StandInJson.obj("id", l.id, "title", l.title, "updated_at", l.updatedAt));
        }
        return ok(page(list, r.qInt("page"), r.qInt("per_page")));
    }

    private Reply dialogs(Req r) {
        List<String> shown = r.query.getOrDefault("dialog_ids[]", List.of());
        List<JsonObject> list = new ArrayList<>();
        for (StandInData.Dialog d : data.dialogs) {
            if (!shown.contains(String.valueOf(d.id))) {
                list.add(StandInJson.obj("id", d.id, "image_url", json.image("banners", "dialog-" + d.id),
                        "link_type", d.linkType, "program_section", d.programSection,
                        "program", d.programId == null ? null : json.programCore(data.programs.get(d.programId), r.now)));
            }
        }
        return ok(list);
    }

    private Reply homeSettings(Req r) {
        List<JsonObject> list = new ArrayList<>();
        String[] tags = {"トーク", "ゲーム"};
        for (int i = 0; i < tags.length; i++) {
            List<JsonObject> programs = new ArrayList<>();
            for (Program p : data.programs.values()) {
                if (p.tags.contains(tags[i])) {
                    programs.add(json.programSummary(p, r.now));
                }
            }
            list.add(StandInJson.obj("id", list.size() + 1, "name", "#" + tags[i] + "の番組",
                    "content_type", "SearchTag",
                    "search_tag", StandInJson.obj("id", i + 1, "name", tags[i], "programs", programs)));
            if (i == 0) {
                list.add(StandInJson.obj("id", list.size() + 1, "name", "開催中のイベント",
                        "content_type", "EventArticle", "event", json.event(data.events.get(1L))));
                list.add(StandInJson.obj("id", list.size() + 1, "name", "おすすめ記事",
                        "content_type", "RecommendedArticle", "recommended_article", json.feature(data.features.get(1L))));
            }
        }
        return ok(list);
    }

    // ---- favourites, tags, performers ----

    private Reply favorites(Req r) {
        return memberOnly(r, () -> {
            String target = r.q("target");
            List<JsonObject> list = new ArrayList<>();
            if ("programs".equals(target)) {
                for (Long id : data.favoritePrograms) {
                    list.add(StandInJson.obj("id", id, "name", data.programs.get(id).title, "allow_like", true));
                }
            } else if ("performers".equals(target)) {
                for (Long id : data.favoritePerformers) {
                    Person p = data.people.get(id);
                    list.add(StandInJson.obj("id", id, "name", p.name, "office", p.office, "allow_like", true));
                }
            } else {
                return error(400, "bad_target");
            }
            Collections.reverse(list); // newest first
            return ok(page(list, r.qInt("page"), r.qInt("per_page")));
        });
    }

    private Reply favorite(Req r, boolean add) {
        if (!data.member) {
            return error(403, "login_required");
        }
        String target = r.path.group(1);
        long id = r.id(2);
        Set<Long> set;
        boolean exists;
        if ("programs".equals(target)) {
            set = data.favoritePrograms;
            exists = data.programs.containsKey(id);
        } else if ("performers".equals(target)) {
            set = data.favoritePerformers;
            exists = data.people.containsKey(id);
        } else {
            set = data.favoriteEvents;
            exists = data.events.containsKey(id);
        }
        if (!exists) {
            return error(404, "not_found");
        }
        if (add) {
            if (set.contains(id)) {
                return error(409, "already_favorite");
            }
            if (set.size() >= FAVORITE_LIMIT) {
                return error(422, "too_many_favorites");
            }
            set.add(id);
        } else if (!set.remove(id)) {
            return error(404, "not_favorite");
        }
        return noContent();
    }

    private Reply tags(Req r) {
        String name = stripHash(r.q("name"));
        LinkedHashSet<String> all = new LinkedHashSet<>();
        data.programs.values().forEach(p -> all.addAll(p.tags));
        data.people.values().forEach(p -> all.addAll(p.tags));
        List<String> list = new ArrayList<>();
        for (String t : all) {
            if (name == null || name.isEmpty() || contains(t, name)) {
                list.add(t);
            }
        }
        return ok(list); // bare names: the suggestion list and the home tag sections add the "#" themselves
    }

    private Reply searchPerformers(Req r) {
        String word = r.q("word");
        String tag = stripHash(r.q("tag"));
        List<JsonObject> list = new ArrayList<>();
        for (Person p : data.people.values()) {
            boolean match = word == null || contains(p.name, word) || contains(p.kana, word) || contains(p.office, word);
            match &= tag == null || p.tags.stream().anyMatch(t -> t.equalsIgnoreCase(tag));
            if (match && (word != null || tag != null)) {
                list.add(json.performer(p, "regular", r.now));
            }
        }
        return ok(list);
    }

    // ---- events, games, tickets ----

    private Reply events(Req r) {
        String programId = r.q("program_id");
        boolean future = !Boolean.FALSE.equals(r.qBool("future"));
        boolean favorite = Boolean.TRUE.equals(r.qBool("favorite"));
        boolean includeEnded = Boolean.TRUE.equals(r.qBool("include_ended"));
        boolean ignoreSticky = Boolean.TRUE.equals(r.qBool("ignore_sticky"));
        String word = r.q("word");
        List<Event> open = new ArrayList<>();
        List<Event> ended = new ArrayList<>();
        for (Event e : data.events.values()) {
            if (e.publishedAt.after(r.now)
                    || (programId != null && (e.programId == null || e.programId != Long.parseLong(programId)))
                    || (favorite && !data.favoriteEvents.contains(e.id))
                    || (!future && e.startAt.after(r.now))
                    || (word != null && !word.isEmpty() && !contains(e.title, word) && !contains(e.location, word)
                        && (e.programId == null || !contains(data.programs.get(e.programId).title, word)))) {
                continue;
            }
            if (!e.endAt.after(r.now)) {
                if (includeEnded) {
                    ended.add(e);
                }
            } else {
                open.add(e);
            }
        }
        // Open events first (sticky ones on top unless ignore_sticky), then ended ones, latest first
        Comparator<Event> byStart = Comparator.comparing(e -> e.startAt);
        open.sort(ignoreSticky ? byStart : Comparator.comparing((Event e) -> !e.sticky).thenComparing(byStart));
        ended.sort(Comparator.comparing((Event e) -> e.endAt).reversed());
        open.addAll(ended);
        List<JsonObject> list = new ArrayList<>();
        for (Event e : open) {
            list.add(json.event(e));
        }
        return ok(list);
    }

    private Reply games(Req r) {
        Boolean prized = r.qBool("prized");
        List<JsonObject> list = new ArrayList<>();
        for (Game g : data.games.values()) {
            if (!g.publishedAt.after(r.now) && (prized == null || prized == !data.earnedPrizes(g).isEmpty())) {
                list.add(json.game(g, r.now));
            }
        }
        return ok(page(list, r.qInt("page"), r.qInt("per_page")));
    }

    private Reply game(Req r) {
        Game g = data.games.get(r.id(1));
        return g == null ? error(404, "not_found") : ok(json.game(g, r.now));
    }

    private Reply stamps(Req r) {
        Game g = data.games.get(r.id(1));
        if (g == null) {
            return error(404, "not_found");
        }
        if (r.now.before(g.startsAt) || !r.now.before(g.endsAt)) {
            return error(403, "game_not_running");
        }
        List<Prize> before = data.earnedPrizes(g);
        List<JsonObject> found = new ArrayList<>();
        JsonArray beacons = r.body.has("beacons") ? r.body.getAsJsonArray("beacons") : new JsonArray();
        for (Stamp s : g.stamps) {
            for (JsonElement b : beacons) {
                JsonObject o = b.getAsJsonObject();
                if (o.has("uuid") && g.uuid.equalsIgnoreCase(o.get("uuid").getAsString())
                        && o.has("major") && o.get("major").getAsInt() == s.major
                        && o.has("minor") && o.get("minor").getAsInt() == s.minor) {
                    data.collectedStamps.add(s.id);
                    found.add(json.stamp(s));
                    break;
                }
            }
        }
        List<JsonObject> prizes = new ArrayList<>();
        for (Prize p : data.earnedPrizes(g)) {
            if (!before.contains(p)) {
                prizes.add(json.prize(p));
            }
        }
        return ok(StandInJson.obj("stamps", found, "prizes", prizes));
    }

    private boolean usable(Ticket t, Date now) {
        return !now.before(t.usableStart) && now.before(t.usableEnd) && t.points >= t.requirementPoints;
    }

    private Reply tickets(Req r) {
        boolean available = Boolean.TRUE.equals(r.qBool("available"));
        boolean includeEnded = Boolean.TRUE.equals(r.qBool("include_ended"));
        List<Ticket> list = new ArrayList<>(data.tickets.values());
        list.removeIf(t -> (available && !usable(t, r.now)) || (!includeEnded && !t.usableEnd.after(r.now)));
        list.sort(Comparator.comparingInt(t -> t.displayPriority));
        List<JsonObject> out = new ArrayList<>();
        for (Ticket t : page(list, r.qInt("page"), r.qInt("per_page"))) {
            out.add(json.ticket(t, r.now));
        }
        return ok(out);
    }

    private Reply ticketToken(Req r) {
        if (!data.member) {
            return error(403, "login_required");
        }
        Ticket t = r.body.has("ticket_id") ? data.tickets.get(r.body.get("ticket_id").getAsLong()) : null;
        if (t == null) {
            return error(404, "not_found");
        }
        if (!usable(t, r.now)) {
            return error(403, "ticket_not_usable");
        }
        TicketToken tt = new TicketToken();
        tt.token = UUID.randomUUID().toString().replace("-", "");
        tt.ticketId = t.id;
        tt.expiresAt = new Date(r.now.getTime() + 5 * 60 * 1000);
        data.ticketTokens.put(tt.token, tt);
        return ok(StandInJson.obj("ticket_token", tt.token, "qrcode_url", json.image("qr", tt.token),
                "expires_at", StandInJson.date(tt.expiresAt)));
    }

    // ---- playlist, downloads, listening ----

    private JsonObject download(Download d, Date now) {
        return StandInJson.obj("id", d.id, "program", json.programWith(data.findEpisode(d.episodeId), now),
                "downloaded_at", d.downloadedAt, "expires_at", d.expiresAt);
    }

    private Reply createDownload(Req r) {
        if (!data.member) {
            return error(403, "login_required");
        }
        Episode e = data.findEpisode(r.id(1));
        if (e == null || e.updatedOn.after(r.now)) {
            return error(404, "not_found");
        }
        if ((e.premium || e.bonus) && !data.isPaid(r.now)) {
            return error(403, "premium_required");
        }
        if (!e.downloadable || e.block) {
            return error(423, "not_downloadable");
        }
        Download d = data.downloads.get(e.id);
        if (d == null) {
            if (data.downloads.size() >= DOWNLOAD_LIMIT) {
                return error(412, "too_many_downloads");
            }
            d = new Download();
            d.id = data.nextId++;
            d.episodeId = e.id;
            d.downloadedAt = r.now;
            d.expiresAt = new Date(r.now.getTime() + 7L * 24 * 3600 * 1000);
            data.downloads.put(e.id, d);
        }
        return ok(download(d, r.now));
    }

    private Reply playlist(Req r) {
        return memberOnly(r, () -> {
            List<JsonObject> entries = new ArrayList<>();
            for (Long id : data.playlist) {
                entries.add(StandInJson.obj("id", id, "program", json.programWith(data.findEpisode(id), r.now)));
            }
            return ok(StandInJson.obj("id", 1, "auto_delete_on_playlist", data.playlistAutoDelete,
                    "episodes", entries));
        });
    }

    private Reply updatePlaylist(Req r) {
        return memberOnly(r, () -> {
            if (r.body.has("auto_delete_on_playlist") && !r.body.get("auto_delete_on_playlist").isJsonNull()) {
                data.playlistAutoDelete = r.body.get("auto_delete_on_playlist").getAsBoolean();
            }
            if (r.body.has("episode_ids") && r.body.get("episode_ids").isJsonArray()) {
                List<Long> ids = new ArrayList<>();
                for (JsonElement id : r.body.getAsJsonArray("episode_ids")) {
                    if (data.findEpisode(id.getAsLong()) != null && !ids.contains(id.getAsLong())) {
                        ids.add(id.getAsLong());
                    }
                }
                data.playlist.clear();
                data.playlist.addAll(ids);
            }
            return noContent();
        });
    }

    private Reply addToPlaylist(Req r) {
        if (!data.member) {
            return error(403, "login_required");
        }
        Episode e = data.findEpisode(r.id(1));
        if (e == null || e.updatedOn.after(r.now)) {
            return error(404, "not_found");
        }
        if (!data.playlist.contains(e.id)) {
            if (data.playlist.size() >= PLAYLIST_LIMIT) {
                return error(422, "cannot_add_more");
            }
            data.playlist.add(e.id);
        }
        return noContent();
    }

    private Reply listen(Req r) {
        String ongen = r.f("ongen_id");
        Episode e = ongen == null ? null : data.findEpisodeByOngenId(Long.parseLong(ongen));
        if (e == null) {
            return error(404, "not_found");
        }
        Listen l = new Listen();
        l.timeStop = r.f("time_stop") == null ? "0" : r.f("time_stop");
        l.watched = true;
        data.listens.remove(e.ongenId()); // keep the latest last
        data.listens.put(e.ongenId(), l);
        if (data.playlistAutoDelete) {
            data.playlist.remove(Long.valueOf(e.id));
        }
        return noContent();
    }

    // ---- news, features, account ----

    private Reply features(Req r) {
        List<Feature> list = new ArrayList<>(data.features.values());
        list.removeIf(f -> f.publishedAt.after(r.now));
        list.sort(Comparator.comparing((Feature f) -> f.publishedAt).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (Feature f : page(list, r.qInt("page"), r.qInt("per_page"))) {
            out.add(json.feature(f));
        }
        return ok(out);
    }

    private Reply readFeature(Req r) {
        Feature f = data.features.get(r.id(1));
        if (f == null) {
            return error(404, "not_found");
        }
        JsonElement at = r.body.get("read_at");
        f.readAt = r.now;
        if (at != null && !at.isJsonNull()) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                f.readAt = format.parse(at.getAsString());
            } catch (ParseException ignored) {
                // an unreadable time counts as read now
            }
        }
        return ok(json.feature(f));
    }

    private JsonObject terms() {
        return StandInJson.obj("version", data.termsVersion, "agreed", data.termsAgreed && !data.termsRevised);
    }

    private JsonObject pushChannel() {
        return StandInJson.obj("program", data.pushChannel.get("program"),
                "performer", data.pushChannel.get("performer"), "news", data.pushChannel.get("news"));
    }

    private List<JsonObject> devices() {
        List<JsonObject> list = new ArrayList<>();
        for (Device d : data.devices.values()) {
            list.add(json.device(d));
        }
        return list;
    }

    /** The calling device: the current one, registered afresh if there is none yet. */
    private Device currentDevice(Req r) {
        Device d = data.currentDeviceId == null ? null : data.devices.get(data.currentDeviceId);
        if (d == null) {
            d = new Device();
            d.id = data.nextId++;
            data.devices.put(d.id, d);
            data.currentDeviceId = d.id;
        }
        String name = r.ex.getRequestHeaders().getFirst("X-Device-Name");
        String version = r.ex.getRequestHeaders().getFirst("X-App-Version");
        d.name = name != null ? name : d.name != null ? d.name : "Android 端末";
        d.os = "android";
        d.appVersion = version != null ? Integer.parseInt(version) : 97;
        d.registeredAt = r.now;
        return d;
    }

    private Reply token(Req r) {
        String grant = r.f("grant_type");
        if ("authorization_code".equals(grant)) {
            if (!data.authorizationCodes.remove(String.valueOf(r.f("code")))) {
                return new Reply(401, "application/json; charset=utf-8",
                        StandInJson.obj("error", "invalid_grant").toString().getBytes(StandardCharsets.UTF_8));
            }
        } else if (!"password".equals(grant)) {
            return new Reply(400, "application/json; charset=utf-8",
                    StandInJson.obj("error", "unsupported_grant_type").toString().getBytes(StandardCharsets.UTF_8));
        } else if (!StandInData.USER_NAME.equals(r.f("username")) || !StandInData.USER_PASSWORD.equals(r.f("password"))) {
            return new Reply(401, "application/json; charset=utf-8",
                    StandInJson.obj("error", "invalid_grant").toString().getBytes(StandardCharsets.UTF_8));
        }
        data.signInMember();
        String token = UUID.randomUUID().toString().replace("-", "");
        data.accessTokens.add(token);
        return ok(StandInJson.obj("access_token", token, "token_type", "bearer", "scope", "",
                "created_at", r.now.getTime() / 1000));
    }

    /** The sign-in page the app's web view opens: a form for the seed user's credentials. */
    private Reply authorizePage(Req r) {
        String redirect = String.valueOf(r.q("redirect_uri") != null ? r.q("redirect_uri") : r.f("redirect_uri"));
        String html = "<html><body><form method=\"post\" action=\"/oauth/authorize\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + redirect.replace("\"", "&quot;") + "\">"
                + "<input name=\"username\" type=\"email\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">ログイン</button></form></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The form's answer: back to the app's redirect URI with a one-time code for /oauth/token. */
    private Reply authorize(Req r) {
        if (!StandInData.USER_NAME.equals(r.f("username")) || !StandInData.USER_PASSWORD.equals(r.f("password"))) {
            return authorizePage(r);
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        data.authorizationCodes.add(code);
        Reply reply = new Reply(302, null, null);
        reply.headers.put("Location", r.f("redirect_uri") + "?code=" + code);
        return reply;
    }

    private Reply deleteAccount(Req r) {
        if (!data.member) {
            return error(403, "login_required");
        }
        data.resetUser();
        return noContent();
    }

    private Reply disconnect(Req r) {
        if (!data.member) {
            return error(403, "login_required");
        }
        String provider = r.q("provider");
        if (provider == null || !data.socialAccounts.containsKey(provider)) {
            return error(404, "not_connected");
        }
        if (data.socialAccounts.size() == 1 && data.email == null) {
            return error(422, "last_sign_in");
        }
        data.socialAccounts.remove(provider);
        return noContent();
    }

    private Reply subscribe(Req r) {
        if (!data.member) {
            return error(403, "login_required");
        }
        JsonObject receipt = r.body.has("receipt") && r.body.get("receipt").isJsonObject()
                ? r.body.getAsJsonObject("receipt") : new JsonObject();
        String purchase = receipt.has("inapp_purchase_data") ? receipt.get("inapp_purchase_data").getAsString() : "";
        String signature = receipt.has("inapp_data_signature") ? receipt.get("inapp_data_signature").getAsString() : "";
        int code = receipt.has("response_code") ? receipt.get("response_code").getAsInt() : -1;
        if (purchase.isEmpty() || signature.isEmpty() || code != 0) {
            return error(422, "invalid_receipt");
        }
        data.subscriptionId = data.nextId++;
        data.subscriptionStart = r.now;
        data.subscriptionEnd = new Date(r.now.getTime() + 30L * 24 * 3600 * 1000);
        return ok(json.subscription(r.now));
    }

    // ---- media ----

    /** The HLS stream of an episode or prize: its playlist, and the one segment it names. */
    private Reply stream(Req r) {
        boolean episode = "episodes".equals(r.path.group(1));
        long id = r.id(2);
        if (!knownMedia(episode, id)) {
            return error(404, "not_found");
        }
        if ("m3u8".equals(r.path.group(3))) {
            return new Reply(200, "application/vnd.apple.mpegurl",
                    StandInMedia.hlsPlaylist(id + ".aac", episode ? EPISODE_STREAM_SECONDS : PRIZE_STREAM_SECONDS));
        }
        return new Reply(200, "audio/aac", episode ? episodeStream : prizeStream);
    }

    /** Whether the seed data has the episode, or the prize, that a media path names. */
    private boolean knownMedia(boolean episode, long id) {
        return episode ? data.findEpisode(id) != null
                : data.games.values().stream().anyMatch(g -> g.prizes.stream().anyMatch(p -> p.id == id));
    }

    private Reply media(Req r) {
        boolean episode = "episodes".equals(r.path.group(1));
        long id = r.id(2);
        if (!knownMedia(episode, id)) {
            return error(404, "not_found");
        }
        byte[] all = episode ? episodeAudio : prizeAudio;
        String range = r.ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        Reply reply;
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            int from;
            int to;
            if (m.group(1).isEmpty()) {
                from = Math.max(0, all.length - Integer.parseInt(m.group(2)));
                to = all.length - 1;
            } else {
                from = Integer.parseInt(m.group(1));
                to = m.group(2).isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(m.group(2)));
            }
            if (from >= all.length || from > to) {
                reply = new Reply(416, "text/plain", new byte[0]);
                reply.headers.put("Content-Range", "bytes */" + all.length);
                return reply;
            }
            reply = new Reply(206, "audio/wav", Arrays.copyOfRange(all, from, to + 1));
            reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        } else {
            reply = new Reply(200, "audio/wav", all);
        }
        reply.headers.put("Accept-Ranges", "bytes");
        return reply;
    }

    private Reply image(Req r) {
        String path = r.path.group(0);
        int[] size = json.images.get(path);
        if (size == null) {
            return error(404, "not_found");
        }
        return new Reply(200, "image/png", StandInMedia.solidPng(size[0], size[1], StandInMedia.colourFor(path)));
    }
}
