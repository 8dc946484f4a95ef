/*
 * Stand-in for the Spot runtime (io.github.kobakei.spot): the identity converter for Boolean
 * fields, which SharedPreferences stores as they are.
 */
package io.github.kobakei.spot.converter;

public class BooleanTypeConverter implements TypeConverter<Boolean, Boolean> {

    @Override
    public Boolean convertFromSupportedType(Boolean t) {
        return t;
    }

    @Override
    public Boolean convertToSupportedType(Boolean t) {
        return t;
    }
}
