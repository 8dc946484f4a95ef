/*
 * Stand-in for the app's server: its seed data and the one user's state, all in memory. Every
 * name, title and person here is made up. Dates are set relative to the moment the server
 * starts, so that "current", "upcoming" and "ended" stay true whenever it runs.
 */
package apistandin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class StandInData {

    static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /** The seed user's sign-in, for POST /oauth/token with grant_type=password. */
    static final String USER_NAME = "listener@example.com";
    static final String USER_PASSWORD = "standin-pass";

    // ---- seed entities ----

    static final class Person {
        long id;
        String name, kana, office, description;
        List<String> tags = new ArrayList<>();
        boolean recommended;
    }

    static final class Episode {
        long id, programId;
        int number;
        String title, description;
        Date updatedOn;
        boolean free = true, premium, bonus, downloadable = true, block, isNew;
        List<Long> guestIds = new ArrayList<>();

        long ongenId() {
            return 50000 + id;
        }
    }

    static final class Program {
        long id;
        String title, kana, directoryName, description, interval;
        List<Integer> days = new ArrayList<>(); // 1 = Monday ... 7 = Sunday
        List<Long> performerIds = new ArrayList<>();
        List<String> tags = new ArrayList<>(); // without '#'
        List<String> genres = new ArrayList<>();
        boolean free = true, isNew, brandNew;
        int displayOrder;
        Date startedOn;
        List<Episode> episodes = new ArrayList<>(); // newest first; planned ones included

        List<Episode> published(Date now) {
            List<Episode> list = new ArrayList<>();
            for (Episode e : episodes) {
                if (!e.updatedOn.after(now)) {
                    list.add(e);
                }
            }
            return list;
        }
    }

    static final class Event {
        long id;
        Long programId;
        String title, type = "event", location;
        Date startAt, endAt, publishedAt;
        boolean sticky, hideStart, hideEnd;
        List<Long> gameIds = new ArrayList<>();
    }

    static final class News {
        long id;
        String title, description;
        Date publishedAt;
    }

    static final class Feature {
        long id;
        Long programId, pickupId;
        String title;
        Date publishedAt, readAt;
    }

    static final class Stamp {
        long id;
        String title, description;
        int major, minor;
    }

    static final class Prize {
        long id;
        String title, description, type = "voice";
        int requiredStamps;
    }

    static final class Game {
        long id, eventId;
        String title, description, location, uuid, prizeTitle, prizeDescription;
        Date startsAt, endsAt, publishedAt, prizeDeliveryEndsAt;
        List<Stamp> stamps = new ArrayList<>();
        List<Prize> prizes = new ArrayList<>();
    }

    static final class Ticket {
        long id, eventId;
        String title, description, caution;
        Date targetStart, targetEnd, usableStart, usableEnd;
        int requirementPoints, points, displayPriority;
        Date admittedAt;
    }

    static final class ChangeLog {
        long id;
        String title;
        Date updatedAt;
    }

    static final class Banner {
        long id, programId;
        String title;
    }

    static final class Dialog {
        long id;
        String linkType, programSection;
        Long programId;
    }

    static final class Device {
        long id;
        String name, os;
        int appVersion;
        Date registeredAt;
    }

    static final class Download {
        long id, episodeId;
        Date downloadedAt, expiresAt;
    }

    static final class Listen {
        String timeStop;
        boolean watched;
    }

    static final class TicketToken {
        String token;
        long ticketId;
        Date expiresAt;
    }

    // ---- seed data ----

    final Date started;
    final Map<Long, Person> people = new LinkedHashMap<>();
    final Map<Long, Program> programs = new LinkedHashMap<>();
    final Map<Long, Event> events = new LinkedHashMap<>();
    final Map<Long, News> news = new LinkedHashMap<>();
    final Map<Long, Feature> features = new LinkedHashMap<>();
    final Map<Long, Game> games = new LinkedHashMap<>();
    final Map<Long, Ticket> tickets = new LinkedHashMap<>();
    final List<ChangeLog> changeLogs = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    final List<Dialog> dialogs = new ArrayList<>();
    final List<String> recommendedTags = Arrays.asList("トーク", "ゲーム", "朗読");
    final int termsVersion = 3;

    // ---- the one user's state ----

    boolean member;          // false until a token is issued; DELETE me makes a guest again
    String uid = "g-0001";
    String email;
    final Map<String, String[]> socialAccounts = new LinkedHashMap<>(); // provider -> uid, username
    final Set<String> accessTokens = new HashSet<>();
    final Set<String> authorizationCodes = new HashSet<>();
    final LinkedHashSet<Long> favoritePrograms = new LinkedHashSet<>();
    final LinkedHashSet<Long> favoritePerformers = new LinkedHashSet<>();
    final LinkedHashSet<Long> favoriteEvents = new LinkedHashSet<>();
    final List<Long> playlist = new ArrayList<>();
    boolean playlistAutoDelete;
    final Map<Long, Download> downloads = new LinkedHashMap<>(); // by episode id
    final Map<Long, Listen> listens = new LinkedHashMap<>();     // by ongen id
    final Map<Long, Device> devices = new LinkedHashMap<>();
    Long currentDeviceId;
    final Set<String> pushTokens = new LinkedHashSet<>();
    final Map<String, Boolean> pushChannel = new LinkedHashMap<>();
    boolean termsAgreed;
    boolean termsRevised;
    Date subscriptionStart, subscriptionEnd;
    long subscriptionId;
    final Set<Long> collectedStamps = new HashSet<>();
    final Map<String, TicketToken> ticketTokens = new HashMap<>();
    String maintenanceTitle, maintenanceContent; // null: no maintenance
    Date programsModified;
    long nextId = 9000;

    StandInData(Date now) {
        Calendar c = Calendar.getInstance(ZONE);
        c.setTime(now);
        c.set(Calendar.MILLISECOND, 0);
        started = c.getTime();
        programsModified = started;
        seedPeople();
        seedPrograms();
        seedEvents();
        seedRest();
        resetUser();
    }

    /** Days and hours from the start time. */
    Date at(int days, int hours) {
        Calendar c = Calendar.getInstance(ZONE);
        c.setTime(started);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.add(Calendar.HOUR_OF_DAY, hours);
        return c.getTime();
    }

    /** The latest given weekday (1 = Monday) at 12:00 that is not after the start, minus weeks. */
    private Date lastWeekday(int day, int weeksBack) {
        Calendar c = Calendar.getInstance(ZONE);
        c.setTime(started);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        while (c.getTime().after(started) || ((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1) != day) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        c.add(Calendar.DAY_OF_MONTH, -7 * weeksBack);
        return c.getTime();
    }

    private void person(long id, String name, String kana, String office, boolean recommended, String... tags) {
        Person p = new Person();
        p.id = id;
        p.name = name;
        p.kana = kana;
        p.office = office;
        p.description = name + "です。ラジオでは毎週のびのびお話ししています。";
        p.recommended = recommended;
        p.tags.addAll(Arrays.asList(tags));
        people.put(id, p);
    }

    private void seedPeople() {
        person(101, "朝霧ひなた", "あさぎりひなた", "ひだまり企画", true, "声優", "トーク");
        person(102, "星野こはる", "ほしのこはる", "ひだまり企画", false, "声優", "ゲーム");
        person(103, "月島ゆかり", "つきしまゆかり", "そよかぜプロダクション", true, "歌手", "音楽");
        person(104, "桜庭みお", "さくらばみお", "そよかぜプロダクション", false, "声優");
        person(105, "風間そら", "かざまそら", "あおぞら事務所", true, "声優", "ゲーム");
        person(106, "白石ゆい", "しらいしゆい", "あおぞら事務所", false, "朗読", "声優");
        person(107, "雨宮りく", "あまみやりく", "ひだまり企画", false, "声優");
        person(108, "花森つむぎ", "はなもりつむぎ", "そよかぜプロダクション", false, "歌手");
    }

    private Program program(long id, String title, String kana, String dir, int day, Long[] performers, String... tags) {
        Program p = new Program();
        p.id = id;
        p.title = title;
        p.kana = kana;
        p.directoryName = dir;
        p.description = title + "は、パーソナリティがゆるやかにお届けするトーク番組です。";
        p.interval = "毎週";
        p.days.add(day);
        p.performerIds.addAll(Arrays.asList(performers));
        p.tags.addAll(Arrays.asList(tags));
        p.genres.add("アニメ・声優");
        p.displayOrder = (int) id;
        p.startedOn = lastWeekday(day, 40);
        for (int n = 0; n < 4; n++) {
            // n = 0 is next week's planned episode, then three published ones, newest first
            Episode e = new Episode();
            e.programId = id;
            e.number = 13 - n;
            e.id = id * 100 + e.number;
            e.title = "第" + e.number + "回";
            e.description = title + " " + e.title + "。おたよりをたくさん紹介しました。";
            e.updatedOn = lastWeekday(day, n - 1);
            e.isNew = n == 1;
            p.episodes.add(e);
        }
        programs.put(id, p);
        return p;
    }

    private void seedPrograms() {
        Program p1 = program(1, "月曜ゆうやけラジオ", "げつようゆうやけらじお", "yuuyake", 1, new Long[] {101L, 102L}, "トーク", "声優");
        p1.episodes.get(1).guestIds.add(107L);
        Program p2 = program(2, "火曜のしおさい通信", "かようのしおさいつうしん", "shiosai", 2, new Long[] {103L}, "音楽", "トーク");
        p2.genres.add("音楽");
        p2.episodes.get(2).guestIds.add(108L);
        Program p3 = program(3, "水曜ほしぞら放送局", "すいようほしぞらほうそうきょく", "hoshizora", 3, new Long[] {104L, 105L}, "ゲーム");
        p3.episodes.get(3).downloadable = false;
        Program p4 = program(4, "木曜こもれび堂", "もくようこもれびどう", "komorebi", 4, new Long[] {101L, 106L}, "朗読");
        p4.free = false;
        for (Episode e : p4.episodes.subList(2, 4)) {
            e.free = false;
            e.premium = true;
        }
        Episode bonus = new Episode();
        bonus.programId = 4;
        bonus.number = 0;
        bonus.id = 499;
        bonus.title = "おまけ 収録こぼれ話";
        bonus.description = "本編に入りきらなかったお話です。";
        bonus.updatedOn = p4.episodes.get(1).updatedOn;
        bonus.free = false;
        bonus.bonus = true;
        p4.episodes.add(2, bonus);
        Program p5 = program(5, "金曜よふかしラジオ", "きんようよふかしらじお", "yofukashi", 5, new Long[] {102L, 105L}, "ゲーム", "トーク");
        p5.brandNew = true;
        p5.isNew = true;
        p5.episodes.get(1).guestIds.add(107L);
        p5.episodes.get(1).guestIds.add(108L);
        Program p6 = program(6, "週末さんぽ日和", "しゅうまつさんぽびより", "sanpo", 6, new Long[] {103L, 106L}, "旅", "音楽");
        p6.days.add(7);
        p6.interval = "隔週";
    }

    private Event event(long id, Long programId, String title, String location, Date start, Date end, boolean sticky) {
        Event e = new Event();
        e.id = id;
        e.programId = programId;
        e.title = title;
        e.location = location;
        e.startAt = start;
        e.endAt = end;
        e.publishedAt = at(-30, 0);
        e.sticky = sticky;
        events.put(id, e);
        return e;
    }

    private void seedEvents() {
        Event e1 = event(1, 1L, "ゆうやけスタンプラリー", "ひだまり商店街", at(-2, 0), at(5, 0), true);
        e1.gameIds.add(1L);
        event(2, 3L, "ほしぞら放送局 公開録音", "ほしぞらホール", at(10, 6), at(10, 9), false);
        Event e3 = event(3, 2L, "しおさい通信 ファンのつどい", "みなと公園 野外ステージ", at(-25, 0), at(-20, 0), false);
        e3.gameIds.add(2L);
        Event e4 = event(4, 5L, "よふかしラジオ オンライン視聴会", "オンライン", at(-1, 0), at(2, 0), false);
        e4.hideEnd = true;
        Event e5 = event(5, null, "ラジオまつり 特別公開録音", "さくら記念会館", at(30, 0), at(31, 0), false);
        e5.type = "livecast";
        e5.hideStart = true;
        e5.publishedAt = at(-1, 0);

        Game g1 = new Game();
        g1.id = 1;
        g1.eventId = 1;
        g1.title = "ゆうやけスタンプラリー";
        g1.description = "商店街の3か所でスタンプを集めると、特製ボイスが聴けます。";
        g1.location = e1.location;
        g1.uuid = "6a1f3c52-8b0e-4d2a-9c3b-2f5e7d9a1b01";
        g1.prizeTitle = "ゆうやけ特製ボイス";
        g1.prizeDescription = "スタンプを集めた方だけが聴けるボイスです。";
        g1.startsAt = e1.startAt;
        g1.endsAt = e1.endAt;
        g1.publishedAt = e1.publishedAt;
        g1.prizeDeliveryEndsAt = at(14, 0);
        String[] spots = {"八百屋の前", "ひろば", "駅前の掲示板"};
        for (int i = 0; i < spots.length; i++) {
            Stamp s = new Stamp();
            s.id = 11 + i;
            s.title = "スタンプ" + (i + 1);
            s.description = spots[i] + "のスタンプです。";
            s.major = 1;
            s.minor = i + 1;
            g1.stamps.add(s);
        }
        Prize pr1 = new Prize();
        pr1.id = 21;
        pr1.title = "特製ボイス その1";
        pr1.description = "スタンプを2つ集めると聴けます。";
        pr1.requiredStamps = 2;
        Prize pr2 = new Prize();
        pr2.id = 22;
        pr2.title = "特製ボイス その2";
        pr2.description = "スタンプを全部集めると聴けます。";
        pr2.requiredStamps = 3;
        g1.prizes.add(pr1);
        g1.prizes.add(pr2);
        games.put(g1.id, g1);

        Game g2 = new Game();
        g2.id = 2;
        g2.eventId = 3;
        g2.title = "しおさいスタンプめぐり";
        g2.description = "会場内のスタンプを集めるラリーでした。";
        g2.location = e3.location;
        g2.uuid = "6a1f3c52-8b0e-4d2a-9c3b-2f5e7d9a1b02";
        g2.prizeTitle = "しおさい記念ボイス";
        g2.prizeDescription = "ご参加ありがとうございました。";
        g2.startsAt = e3.startAt;
        g2.endsAt = e3.endAt;
        g2.publishedAt = e3.publishedAt;
        g2.prizeDeliveryEndsAt = at(-10, 0);
        Stamp s2 = new Stamp();
        s2.id = 31;
        s2.title = "会場スタンプ";
        s2.description = "ステージ横のスタンプです。";
        s2.major = 2;
        s2.minor = 1;
        g2.stamps.add(s2);
        Prize pr3 = new Prize();
        pr3.id = 41;
        pr3.title = "記念ボイス";
        pr3.description = "参加記念のボイスです。";
        pr3.requiredStamps = 1;
        g2.prizes.add(pr3);
        games.put(g2.id, g2);

        ticket(1, 1, "ゆうやけ 入場券", at(-2, 0), at(5, 0), 0, 0);
        ticket(2, 2, "公開録音 整理券", at(10, 0), at(10, 9), 3, 1);
        ticket(3, 3, "ファンのつどい 入場券", at(-25, 0), at(-20, 0), 0, 0);
    }

    private void ticket(long id, long eventId, String title, Date from, Date to, int required, int points) {
        Ticket t = new Ticket();
        t.id = id;
        t.eventId = eventId;
        t.title = title;
        t.description = events.get(eventId).title + "でお使いいただけます。";
        t.caution = "画面を受付でご提示ください。";
        t.targetStart = from;
        t.targetEnd = to;
        t.usableStart = from;
        t.usableEnd = to;
        t.requirementPoints = required;
        t.points = points;
        t.displayPriority = (int) id;
        tickets.put(id, t);
    }

    private void seedRest() {
        String[][] newsSeed = {
            {"アプリを更新しました", "再生画面の表示を改善しました。"},
            {"ラジオまつり 開催決定", "さくら記念会館で特別公開録音を行います。詳細は後日お知らせします。"},
            {"メンテナンスのお知らせ", "来週未明にサーバーのメンテナンスを行います。"},
            {"新番組がはじまります", "金曜よふかしラジオがはじまりました。"},
        };
        for (int i = 0; i < newsSeed.length; i++) {
            News n = new News();
            n.id = i + 1;
            n.title = newsSeed[i][0];
            n.description = newsSeed[i][1];
            n.publishedAt = at(-i * 3 - 1, 0);
            news.put(n.id, n);
        }
        String[][] featureSeed = {{"今週のおすすめ番組", "5"}, {"パーソナリティ特集 朝霧ひなた", "1"}, {"朗読でゆったり", "4"}};
        for (int i = 0; i < featureSeed.length; i++) {
            Feature f = new Feature();
            f.id = i + 1;
            f.title = featureSeed[i][0];
            f.programId = Long.valueOf(featureSeed[i][1]);
            f.pickupId = (long) (i + 1);
            f.publishedAt = at(-i * 5 - 1, 0);
            features.put(f.id, f);
        }
        String[] logs = {"バージョン 2.10.10 の変更点", "バージョン 2.10.9 の変更点", "バージョン 2.10.8 の変更点"};
        for (int i = 0; i < logs.length; i++) {
            ChangeLog l = new ChangeLog();
            l.id = i + 1;
            l.title = logs[i];
            l.updatedAt = at(-i * 20 - 2, 0);
            changeLogs.add(l);
        }
        for (long pid : new long[] {5, 3}) {
            Banner b = new Banner();
            b.id = banners.size() + 1;
            b.programId = pid;
            b.title = programs.get(pid).title;
            banners.add(b);
        }
        Dialog d = new Dialog();
        d.id = 1;
        d.linkType = "program";
        d.programId = 5L;
        d.programSection = "event";
        dialogs.add(d);
    }

    /** The state of a fresh install: a guest with no token and nothing saved. */
    void resetUser() {
        member = false;
        uid = "g-" + (nextId++);
        email = null;
        socialAccounts.clear();
        accessTokens.clear();
        favoritePrograms.clear();
        favoritePerformers.clear();
        favoriteEvents.clear();
        playlist.clear();
        playlistAutoDelete = false;
        downloads.clear();
        listens.clear();
        devices.clear();
        currentDeviceId = null;
        pushTokens.clear();
        pushChannel.put("program", true);
        pushChannel.put("performer", true);
        pushChannel.put("news", true);
        termsAgreed = false;
        subscriptionStart = null;
        subscriptionEnd = null;
        collectedStamps.clear();
        ticketTokens.clear();
        for (Feature f : features.values()) {
            f.readAt = null;
        }
    }

    /** Signs the seed member in: what the account holds on the server side. */
    void signInMember() {
        if (member) {
            return;
        }
        member = true;
        uid = "u-0001";
        email = USER_NAME;
        socialAccounts.put("twitter", new String[] {"tw-0001", "standin_listener"});
        favoritePrograms.add(2L);
        favoritePerformers.add(103L);
        favoriteEvents.add(1L);
        playlist.add(111L);
        termsAgreed = true;
        Device other = new Device();
        other.id = nextId++;
        other.name = "タブレット";
        other.os = "ios";
        other.appVersion = 95;
        other.registeredAt = at(-30, 0);
        devices.put(other.id, other);
    }

    boolean isPaid(Date now) {
        return member && subscriptionEnd != null && subscriptionEnd.after(now);
    }

    String accountType(Date now) {
        return !member ? "guest" : isPaid(now) ? "paid" : "free";
    }

    Episode findEpisode(long id) {
        for (Program p : programs.values()) {
            for (Episode e : p.episodes) {
                if (e.id == id) {
                    return e;
                }
            }
        }
        return null;
    }

    Episode findEpisodeByOngenId(long ongenId) {
        return findEpisode(ongenId - 50000);
    }

    /** Persons who appear as guests in a programme's published episodes. */
    List<Long> guestsOf(Program p, Date now) {
        List<Long> ids = new ArrayList<>();
        for (Episode e : p.published(now)) {
            for (Long g : e.guestIds) {
                if (!ids.contains(g)) {
                    ids.add(g);
                }
            }
        }
        return ids;
    }

    boolean hasOpenEvent(long programId, Date now) {
        for (Event e : events.values()) {
            if (e.programId != null && e.programId == programId && e.endAt.after(now)) {
                return true;
            }
        }
        return false;
    }

    int collectedIn(Game g) {
        int n = 0;
        for (Stamp s : g.stamps) {
            if (collectedStamps.contains(s.id)) {
                n++;
            }
        }
        return n;
    }

    List<Prize> earnedPrizes(Game g) {
        List<Prize> list = new ArrayList<>();
        int n = collectedIn(g);
        for (Prize p : g.prizes) {
            if (n >= p.requiredStamps) {
                list.add(p);
            }
        }
        return list;
    }
}
