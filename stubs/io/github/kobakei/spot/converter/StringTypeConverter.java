/*
 * Stand-in for the Spot runtime (io.github.kobakei.spot): the identity converter for String
 * fields, which SharedPreferences stores as they are.
 */
package io.github.kobakei.spot.converter;

public class StringTypeConverter implements TypeConverter<String, String> {

    @Override
    public String convertFromSupportedType(String t) {
        return t;
    }

    @Override
    public String convertToSupportedType(String t) {
        return t;
    }
}
