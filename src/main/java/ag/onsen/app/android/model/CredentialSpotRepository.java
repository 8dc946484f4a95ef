/*
 * Loads and saves a Credential as separate preference entries through Spot's PreferencesUtil, one
 * key per field, all under the name getName returns. getEntity builds a fresh Credential from the
 * four stored keys, and putEntity writes all four back. getEntity never returns null: missing keys
 * fall back to empty strings and 0. The static methods share nothing but that name, so each call
 * reads or writes storage directly.
 */
package ag.onsen.app.android.model;

import android.content.Context;

import io.github.kobakei.spot.internal.PreferencesUtil;

public final class CredentialSpotRepository {

    private CredentialSpotRepository() {
    }

    public static final Credential getEntity(Context context) {
        Credential entity = new Credential();
        {
            io.github.kobakei.spot.converter.StringTypeConverter converter = new io.github.kobakei.spot.converter.StringTypeConverter();
            // The empty default means a never-saved token reads as "", which
            // Credential.hasAccessToken treats as no token.
            String converted = PreferencesUtil.getString(context, getName(), "access_token", "");
            converter.convertFromSupportedType(converted);
            entity.accessToken = converted;
        }
        {
            io.github.kobakei.spot.converter.StringTypeConverter converter = new io.github.kobakei.spot.converter.StringTypeConverter();
            String converted = PreferencesUtil.getString(context, getName(), "token_type", "");
            converter.convertFromSupportedType(converted);
            entity.tokenType = converted;
        }
        {
            io.github.kobakei.spot.converter.StringTypeConverter converter = new io.github.kobakei.spot.converter.StringTypeConverter();
            String converted = PreferencesUtil.getString(context, getName(), "scope", "");
            converter.convertFromSupportedType(converted);
            entity.scope = converted;
        }
        {
            io.github.kobakei.spot.converter.LongTypeConverter converter = new io.github.kobakei.spot.converter.LongTypeConverter();
            // A missing key yields 0, the same value Credential.reset puts in createdAt.
            Long converted = PreferencesUtil.getLong(context, getName(), "created_at", 0L);
            converter.convertFromSupportedType(converted);
            entity.createdAt = converted;
        }
        return entity;
    }

    /**
     * Writes every field of the given entity. A null entity throws NullPointerException at the
     * first field access.
     */
    public static final void putEntity(Context context, Credential entity) {
        {
            String p_key = getName();
            String p_name = "access_token";
            io.github.kobakei.spot.converter.StringTypeConverter converter = new io.github.kobakei.spot.converter.StringTypeConverter();
            String value = entity.accessToken;
            converter.convertToSupportedType(value);
            PreferencesUtil.putString(context, p_key, p_name, value);
        }
        {
            String p_key = getName();
            String p_name = "token_type";
            io.github.kobakei.spot.converter.StringTypeConverter converter = new io.github.kobakei.spot.converter.StringTypeConverter();
            String value = entity.tokenType;
            converter.convertToSupportedType(value);
            PreferencesUtil.putString(context, p_key, p_name, value);
        }
        {
            String p_key = getName();
            String p_name = "scope";
            io.github.kobakei.spot.converter.StringTypeConverter converter = new io.github.kobakei.spot.converter.StringTypeConverter();
            String value = entity.scope;
            converter.convertToSupportedType(value);
            PreferencesUtil.putString(context, p_key, p_name, value);
        }
        {
            String p_key = getName();
            String p_name = "created_at";
            io.github.kobakei.spot.converter.LongTypeConverter converter = new io.github.kobakei.spot.converter.LongTypeConverter();
            Long value = entity.createdAt;
            converter.convertToSupportedType(value);
            PreferencesUtil.putLong(context, p_key, p_name, value);
        }
    }

    /**
     * getEntity and putEntity share this one name. Changing it would leave values saved under the
     * old name unread.
     */
    private static final String getName() {
        return "credential";
    }
}
