/*
 * Stand-in for the app's server: turns its seed data and the user's state into JSON as the app's
 * Gson reads it (keys lower_case_with_underscores as the models' @SerializedName give them, only
 * @Expose fields, dates "yyyy-MM-dd'T'HH:mm:ssZ"). Every URL it writes points at this server.
 */
package apistandin;

import apistandin.StandInData.Device;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class StandInJson {

    /** Image sizes by kind; an image URL is /images/KIND/NAME.png. */
    private static final Map<String, int[]> SIZES = Map.of(
            "programs", new int[] {96, 96}, "banners", new int[] {192, 108},
            "people", new int[] {64, 64}, "stamps", new int[] {64, 64},
            "qr", new int[] {96, 96}, "splashes", new int[] {90, 160});

    final String base;
    final StandInData data;
    /** Image paths named so far, with their sizes: the only images the server answers. */
    final Map<String, int[]> images = new ConcurrentHashMap<>();

    StandInJson(String base, StandInData data) {
        this.base = base;
        this.data = data;
    }

    // ---- helpers ----

    static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        f.setTimeZone(StandInData.ZONE);
        return f.format(d);
    }

    /** A day as the program header reads it (new_info_date). */
    static String day(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        f.setTimeZone(StandInData.ZONE);
        return f.format(d);
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            JsonElement v = value(kv[i + 1]);
            if (!v.isJsonNull()) {
                o.add((String) kv[i], v);
            }
        }
        return o;
    }

    static JsonElement value(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof String) {
            return new JsonPrimitive((String) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Date) {
            return new JsonPrimitive(date((Date) v));
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) {
                a.add(value(item));
            }
            return a;
        }
        throw new IllegalArgumentException("no JSON for " + v.getClass());
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    String image(String kind, String name) {
        String path = "/images/" + kind + "/" + name + ".png";
        images.put(path, SIZES.get(kind));
        return base + path;
    }

    JsonObject imageInfo(String kind, String name) {
        int[] size = SIZES.get(kind);
        return obj("url", image(kind, name), "geometry", List.of(size[0], size[1]),
                "updated_at", data.started);
    }

    String page(String path) {
        return base + "/pages/" + path;
    }

    /** What a download fetches and then plays from the file. */
    String mediaUrl(String kind, long id) {
        return base + "/media/" + kind + "/" + id + ".wav";
    }

    /** What the player streams: the app opens media_url as HLS. */
    String streamUrl(String kind, long id) {
        return base + "/media/" + kind + "/" + id + ".m3u8";
    }

    // ---- people ----

    JsonObject performer(Person p, String role, Date now) {
        List<String> titles = new ArrayList<>();
        for (Program prog : data.programs.values()) {
            if (prog.performerIds.contains(p.id) || data.guestsOf(prog, now).contains(p.id)) {
                titles.add(prog.title);
            }
        }
        return obj("id", p.id, "name", p.name, "name_kana", p.kana, "role", role,
                "attended_content_titles", titles, "description", p.description, "office", p.office,
                "display", true, "display_role", "guest".equals(role) ? "ゲスト" : "パーソナリティ",
                "display_order", (int) p.id, "allow_like", true,
                "image_url", image("people", String.valueOf(p.id)),
                "favorite", data.favoritePerformers.contains(p.id));
    }

    JsonObject guest(Person p, Date now) {
        JsonObject o = performer(p, "guest", now);
        o.remove("office");
        o.remove("allow_like");
        o.remove("favorite");
        return o;
    }

    // ---- programmes and episodes ----

    JsonObject episode(Episode e, boolean withProgram, Date now) {
        Program p = data.programs.get(e.programId);
        List<JsonObject> guests = new ArrayList<>();
        List<JsonObject> performers = new ArrayList<>();
        for (Long id : p.performerIds) {
            performers.add(performer(data.people.get(id), "regular", now));
        }
        for (Long id : e.guestIds) {
            guests.add(guest(data.people.get(id), now));
            performers.add(performer(data.people.get(id), "guest", now));
        }
        Listen listen = data.listens.get(e.ongenId());
        Long timeStop = 0L;
        if (listen != null) {
            try {
                timeStop = Long.parseLong(listen.timeStop);
            } catch (NumberFormatException ignored) {
                // a time that is no number reads as the start
            }
        }
        StandInData.Download d = data.downloads.get(e.id);
        JsonObject android = obj("id", e.id * 10 + 1, "target", "android",
                "media_url", streamUrl("episodes", e.id), "download_url", mediaUrl("episodes", e.id));
        JsonObject other = obj("id", e.id * 10 + 2, "target", "ios",
                "media_url", streamUrl("episodes", e.id));
        return obj("id", e.id, "media_type", "sound",
                "isPlayed", listen != null && listen.watched, "time_stop", timeStop,
                "downloadable", e.downloadable,
                "expiring", d != null && d.expiresAt.getTime() - now.getTime() < 3L * 24 * 3600 * 1000,
                "on_playlist", data.playlist.contains(e.id), "block", e.block,
                "episode_files", List.of(android, other), "description", e.description,
                "updated_on", e.updatedOn, "program", withProgram ? programCore(p, now) : null,
                "new", e.isNew, "title", e.title, "sticky", false, "ongen_id", e.ongenId(),
                "free", e.free, "bonus", e.bonus, "premium", e.premium,
                "event", data.hasOpenEvent(p.id, now), "guests", guests,
                "has_guest", !e.guestIds.isEmpty(), "episode_performers", performers);
    }

    /** The fields every programme answer has (Program and TimetableProgram read the same keys). */
    JsonObject programCore(Program p, Date now) {
        List<JsonObject> performers = new ArrayList<>();
        for (Long id : p.performerIds) {
            performers.add(performer(data.people.get(id), "regular", now));
        }
        List<JsonObject> guests = new ArrayList<>();
        for (Long id : data.guestsOf(p, now)) {
            guests.add(guest(data.people.get(id), now));
            performers.add(performer(data.people.get(id), "guest", now));
        }
        List<Episode> published = p.published(now);
        Date latest = published.isEmpty() ? null : published.get(0).updatedOn;
        String dir = p.directoryName;
        JsonObject image = obj("id", p.id, "details_url", image("programs", dir),
                "recommended_banner_url", image("banners", dir + "-pickup"),
                "banner_url", image("banners", dir), "video_url", image("banners", dir + "-player"));
        JsonObject delivery = obj("id", p.id, "delivery_interval", p.interval,
                "delivery_week_of_day", p.days.get(0), "started_on", p.startedOn);
        boolean hasEvent = data.hasOpenEvent(p.id, now);
        return obj("id", p.id, "title", p.title, "title_kana", p.kana, "title_list", List.of(p.title),
                "directory_name", dir, "directory_url", page("programs/" + dir),
                "use_default_directory_url", true, "description", p.description,
                "program_delivery", delivery, "program_delivery_day_of_week", p.days,
                "genre_list", p.genres, "medium_list", List.of("ラジオ"), "hashtag_list", p.tags,
                "copyright", "©" + data.people.get(p.performerIds.get(0)).office,
                "email", dir + "@example.com", "official_url", page("programs/" + dir),
                "has_guest", !guests.isEmpty(), "display_order", p.displayOrder,
                "api_display_order", p.displayOrder, "serial", p.id, "display", true,
                "program_image", image, "program_image_url", image("programs", dir),
                "latest_updated_on", latest, "performers", performers, "guests", guests,
                "media_category", "radio", "free", p.free,
                "premium_introduction_title", p.free ? null : "プレミアム会員限定",
                "premium_introduction_description", p.free ? null : "過去回はプレミアム会員の方がお聴きいただけます。",
                "new", p.isNew, "brand_new", p.brandNew,
                "new_info", latest == null ? null : "最新回を配信しました",
                "new_info_date", latest == null ? null : day(latest),
                "event", hasEvent, "has_event", hasEvent, "commercials", List.of(),
                "sticky_episodes", List.of());
    }

    /** A programme of the timetable: the core and its latest published episode. */
    JsonObject programSummary(Program p, Date now) {
        JsonObject o = programCore(p, now);
        List<Episode> published = p.published(now);
        List<JsonObject> latest = new ArrayList<>();
        if (!published.isEmpty()) {
            latest.add(episode(published.get(0), false, now));
        }
        o.add("episodes", value(latest));
        return o;
    }

    /** A programme of "me": every published episode, guests, favourite flag and related ones. */
    JsonObject programDetail(Program p, Date now) {
        JsonObject o = programCore(p, now);
        List<JsonObject> episodes = new ArrayList<>();
        for (Episode e : p.published(now)) {
            episodes.add(episode(e, false, now));
        }
        o.add("episodes", value(episodes));
        // Program reads its guests as Performer objects
        JsonArray guests = new JsonArray();
        for (Long id : data.guestsOf(p, now)) {
            guests.add(performer(data.people.get(id), "guest", now));
        }
        o.add("guests", guests);
        o.addProperty("favorite", data.favoritePrograms.contains(p.id));
        List<JsonObject> related = new ArrayList<>();
        for (Program other : data.programs.values()) {
            if (other != p && !Collections.disjoint(other.tags, p.tags) && related.size() < 3) {
                related.add(programCore(other, now));
            }
        }
        o.add("related_programs", value(related));
        return o;
    }

    /** A programme holding one episode, as downloads and playlist entries carry it. */
    JsonObject programWith(Episode e, Date now) {
        JsonObject o = programCore(data.programs.get(e.programId), now);
        o.add("episodes", value(List.of(episode(e, false, now))));
        o.addProperty("favorite", data.favoritePrograms.contains(e.programId));
        return o;
    }

    // ---- events, games, tickets ----

    JsonObject event(Event e) {
        return obj("id", e.id, "title", e.title, "type", e.type, "location", e.location,
                "link_url", page("events/" + e.id), "stamp_rally_ids", e.gameIds,
                "favorite", data.favoriteEvents.contains(e.id), "sticky", e.sticky,
                "starts_at", e.startAt, "ends_at", e.endAt, "published_at", e.publishedAt,
                "hide_starts_at_time", e.hideStart, "hide_ends_at_time", e.hideEnd,
                "banner", imageInfo("banners", "event-" + e.id),
                "favorite_banner", imageInfo("banners", "event-" + e.id + "-small"));
    }

    JsonObject stamp(Stamp s) {
        boolean collected = data.collectedStamps.contains(s.id);
        return obj("id", s.id, "title", s.title, "description", s.description,
                "image", imageInfo("stamps", collected ? "stamp-" + s.id : "blank"));
    }

    JsonObject prize(Prize p) {
        return obj("id", p.id, "description", p.description,
                "media_url_android", streamUrl("prizes", p.id),
                "banner", imageInfo("banners", "prize-" + p.id), "title", p.title, "type", p.type);
    }

    JsonObject game(Game g, Date now) {
        List<JsonObject> stamps = new ArrayList<>();
        for (Stamp s : g.stamps) {
            stamps.add(stamp(s));
        }
        List<JsonObject> prizes = new ArrayList<>();
        for (Prize p : data.earnedPrizes(g)) {
            prizes.add(prize(p));
        }
        boolean deliverable = now.before(g.prizeDeliveryEndsAt);
        return obj("id", g.id, "type", "stamp_rally", "title", g.title, "description", g.description,
                "location", g.location, "starts_at", g.startsAt, "ends_at", g.endsAt,
                "published_at", g.publishedAt, "prize_delivery_ends_at", g.prizeDeliveryEndsAt,
                "prize_delivery_status", deliverable ? "delivering" : "expired",
                "prize_deliverable", deliverable, "prize_title", g.prizeTitle,
                "prize_description", g.prizeDescription, "prize_banner", imageInfo("banners", "game-" + g.id),
                "prizes", prizes, "link_url", page("games/" + g.id), "event_id", (int) g.eventId,
                "stamp_book", obj("id", g.id, "uuid", g.uuid, "banner", imageInfo("banners", "stampbook-" + g.id),
                        "stamps", stamps));
    }

    JsonObject ticket(Ticket t, Date now) {
        // Admitted at the gate (the app then shows admitted_at); a QR code issued is no admission.
        boolean inAdmission = t.admittedAt != null;
        return obj("id", t.id, "event", event(data.events.get(t.eventId)),
                "target_term_starts_at", t.targetStart, "target_term_ends_at", t.targetEnd,
                "admitted_at", t.admittedAt, "usable_term_starts_at", t.usableStart,
                "usable_term_ends_at", t.usableEnd, "display_priority", t.displayPriority,
                "points", t.points, "requirement_points", t.requirementPoints, "published", true,
                "in_admission", inAdmission, "title", t.title, "description", t.description,
                "caution", t.caution, "banner", imageInfo("banners", "ticket-" + t.id));
    }

    // ---- news, features, user ----

    JsonObject news(StandInData.News n) {
        return obj("id", n.id, "title", n.title, "description", n.description,
                "published_at", n.publishedAt, "banner", imageInfo("banners", "news-" + n.id));
    }

    JsonObject feature(Feature f) {
        return obj("id", f.id, "program_id", f.programId, "pickup_id", f.pickupId,
                "link_url", page("features/" + f.id), "read_at", f.readAt,
                "published_at", f.publishedAt, "banner", imageInfo("banners", "feature-" + f.id),
                "title", f.title);
    }

    JsonObject device(Device d) {
        return obj("registered_at", d.registeredAt, "id", d.id, "name", d.name, "os", d.os,
                "app_version", d.appVersion, "api_version", "v3",
                "current", data.currentDeviceId != null && data.currentDeviceId == d.id);
    }

    JsonObject subscription(Date now) {
        if (data.subscriptionStart == null) {
            return null;
        }
        boolean expired = !data.subscriptionEnd.after(now);
        return obj("id", data.subscriptionId,
                "plan", obj("id", 1, "title", "プレミアム会員", "description", "過去回やおまけも聴き放題です。",
                        "active", !expired, "type", "monthly"),
                "starts_at", data.subscriptionStart, "ends_at", data.subscriptionEnd,
                "expired", expired, "canceled", false);
    }

    JsonObject user(Date now) {
        List<JsonObject> listened = new ArrayList<>();
        for (Map.Entry<Long, Listen> l : data.listens.entrySet()) {
            listened.add(obj("ongen_id", l.getKey(), "time_stop", l.getValue().timeStop,
                    "watched", l.getValue().watched));
        }
        JsonObject social = new JsonObject();
        for (Map.Entry<String, String[]> a : data.socialAccounts.entrySet()) {
            social.add(a.getKey(), obj("uid", a.getValue()[0], "username", a.getValue()[1]));
        }
        int unread = 0;
        for (Feature f : data.features.values()) {
            if (f.readAt == null && !f.publishedAt.after(now)) {
                unread++;
            }
        }
        Calendar c = Calendar.getInstance(StandInData.ZONE);
        c.setTime(now);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        Date dayStart = c.getTime();
        c.add(Calendar.DAY_OF_MONTH, 1);
        Date dayEnd = c.getTime();
        int today = 0;
        for (Event e : data.events.values()) {
            if (e.startAt.before(dayEnd) && e.endAt.after(dayStart)) {
                today++;
            }
        }
        Device current = data.currentDeviceId == null ? null : data.devices.get(data.currentDeviceId);
        return obj("type", data.accountType(now), "uid", data.uid,
                "required_email", data.member && data.email == null, "email", data.email,
                "user_listeneds", listened,
                "app_info", obj("android", obj("required_version", 1)),
                "subscription", subscription(now), "social_accounts", social,
                "edit_user_url", data.member ? page("account/edit") : null,
                "edit_email_url", data.member ? page("account/email") : null,
                "edit_password_url", data.member ? page("account/password") : null,
                "device", current == null ? null : device(current),
                "unread_features", unread, "todays_events", today);
    }
}
