/*
 * Upgrades the local Realm schema step by step. Each if block handles one stored version and
 * increments oldVersion, so later blocks run in the same call. A database at version 0 passes
 * through every block in order. The blocks only add or remove classes and fields on Performer,
 * Program, Episode, PlayedEpisode, Guest and File through the dynamic schema; no row values are
 * copied.
 */
package ag.onsen.app.android.model.migration;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class OnsMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // Version 0 creates Performer, keyed by the string realmKey, and links Program to a list
        // of Performers.
        if (oldVersion == 0) {
            final RealmObjectSchema performerSchema = schema.create("Performer")
                    .addField("realmKey", String.class)
                    .addField("id", Long.class)
                    .addField("name", String.class)
                    .addField("role", String.class)
                    .addPrimaryKey("realmKey");
            RealmObjectSchema programSchema = schema.get("Program");
            // Realm rejects adding a field that already exists, so list fields are added only when
            // missing.
            if (!programSchema.hasField("performers")) {
                programSchema.addRealmListField("performers", performerSchema);
            }
            RealmObjectSchema episodeSchema = schema.get("Episode");
            // Boxed Boolean types make these Episode fields nullable.
            episodeSchema.addField("onPlaylist", Boolean.class)
                    .addField("isBonus", Boolean.class)
                    .addField("isPremium", Boolean.class);
            // Because of this increment the next block runs in the same call, so version 0
            // continues straight on through all later steps.
            oldVersion++;
        }
        if (oldVersion == 1) {
            RealmObjectSchema episodeSchema = schema.get("Episode");
            episodeSchema.addField("tagImageUrl", String.class)
                    .addField("isSticky", Boolean.class);
            RealmObjectSchema programSchema = schema.get("Program");
            // Program.stickyEpisodes is a list of Episode objects.
            programSchema.addRealmListField("stickyEpisodes", episodeSchema);
            oldVersion++;
        }
        if (oldVersion == 2) {
            RealmObjectSchema episodeSchema = schema.get("Episode");
            episodeSchema.addField("ongenId", Long.class)
                    .addField("timeStop", Long.class)
                    .addField("expiring", Boolean.class);
            // PlayedEpisode is created only if absent, with id as primary key. Its timeStop is a
            // String, whereas the Episode.timeStop added above is a Long.
            if (schema.get("PlayedEpisode") == null) {
                RealmObjectSchema listenedEpisodeSchema = schema.create("PlayedEpisode");
                listenedEpisodeSchema.addField("id", Long.class, FieldAttribute.PRIMARY_KEY);
                listenedEpisodeSchema.addField("timeStop", String.class)
                        .addField("watched", Boolean.class);
            }
            oldVersion++;
        }

        if (oldVersion == 3) {
            // Guest, like Performer, uses the string realmKey as primary key.
            RealmObjectSchema guestSchema = schema.create("Guest")
                    .addField("realmKey", String.class)
                    .addField("id", Long.class)
                    .addField("name", String.class)
                    .addPrimaryKey("realmKey");

            RealmObjectSchema episodeSchema = schema.get("Episode");
            episodeSchema.addField("hasGuest", Boolean.class);
            if (!episodeSchema.hasField("guests")) {
                episodeSchema.addRealmListField("guests", guestSchema);
            }
            // Episode.guests lists Guest objects, but Program.guests lists Performer objects.
            RealmObjectSchema performerSchema = schema.get("Performer");
            RealmObjectSchema programSchema = schema.get("Program");
            if (!programSchema.hasField("guests")) {
                programSchema.addRealmListField("guests", performerSchema);
            }
            oldVersion++;
        }
        if (oldVersion == 4) {
            RealmObjectSchema episodeSchema = schema.get("Episode");
            episodeSchema.addField("isNew", Boolean.class)
                    .addField("hasEvent", Boolean.class)
                    .addField("isBlock", Boolean.class);
            // Removals are guarded, so a field that is already gone, such as tagImageUrl added at
            // version 1, causes no error.
            if (episodeSchema.hasField("isCurrent")) {
                episodeSchema.removeField("isCurrent");
            }
            if (episodeSchema.hasField("tagImageUrl")) {
                episodeSchema.removeField("tagImageUrl");
            }
            // File uses its Long id as primary key and is linked from Episode.episodeFiles.
            RealmObjectSchema fileSchema = schema.create("File")
                    .addField("id", Long.class)
                    .addField("target", String.class)
                    .addField("downloadUrl", String.class)
                    .addPrimaryKey("id");
            if (!episodeSchema.hasField("episodeFiles")) {
                episodeSchema.addRealmListField("episodeFiles", fileSchema);
            }
            oldVersion++;
        }
        if (oldVersion == 5) {
            RealmObjectSchema channelSchema = schema.get("Program");
            // This add has no guard; the version 6 step checks event again and adds it only if it
            // is absent.
            channelSchema.addField("event", Boolean.class);
            oldVersion++;
        }
        if (oldVersion == 6) {
            RealmObjectSchema channelSchema = schema.get("Program");
            if (!channelSchema.hasField("spotifyLink")) {
                channelSchema.addField("spotifyLink", String.class);
            }
            if (!channelSchema.hasField("twitterUrl")) {
                channelSchema.addField("twitterUrl", String.class);
            }
            if (!channelSchema.hasField("event")) {
                channelSchema.addField("event", Boolean.class);
            }
            oldVersion++;
        }
        // Adds the remaining Program link and info fields, each only if missing, so running the
        // block again changes nothing. This last block leaves oldVersion unchanged.
        if (oldVersion == 7) {
            RealmObjectSchema channelSchema = schema.get("Program");
            if (!channelSchema.hasField("newInfo")) {
                channelSchema.addField("newInfo", String.class);
            }
            if (!channelSchema.hasField("newInfoDate")) {
                channelSchema.addField("newInfoDate", String.class);
            }

            if (!channelSchema.hasField("spotifyTitle")) {
                channelSchema.addField("spotifyTitle", String.class);
            }

            if (!channelSchema.hasField("premiumIntroductionTitle")) {
                channelSchema.addField("premiumIntroductionTitle", String.class);
            }
            if (!channelSchema.hasField("premiumIntroductionDescription")) {
                channelSchema.addField("premiumIntroductionDescription", String.class);
            }
            if (!channelSchema.hasField("officialUrl")) {
                channelSchema.addField("officialUrl", String.class);
            }
            if (!channelSchema.hasField("directoryUrl")) {
                channelSchema.addField("directoryUrl", String.class);
            }
            // useDefaultDirectoryUrl is the only Boolean in this step; every other field added
            // here is a String.
            if (!channelSchema.hasField("useDefaultDirectoryUrl")) {
                channelSchema.addField("useDefaultDirectoryUrl", Boolean.class);
            }
            if (!channelSchema.hasField("youtubeUrl")) {
                channelSchema.addField("youtubeUrl", String.class);
            }
            if (!channelSchema.hasField("facebookUrl")) {
                channelSchema.addField("facebookUrl", String.class);
            }
            if (!channelSchema.hasField("lineUrl")) {
                channelSchema.addField("lineUrl", String.class);
            }
            if (!channelSchema.hasField("instagramUrl")) {
                channelSchema.addField("instagramUrl", String.class);
            }
            if (!channelSchema.hasField("tiktokUrl")) {
                channelSchema.addField("tiktokUrl", String.class);
            }
        }
    }
}
