/*
 * Stand-in for the Spot runtime (io.github.kobakei.spot): the identity converter for Long
 * fields, which SharedPreferences stores as they are.
 */
package io.github.kobakei.spot.converter;

public class LongTypeConverter implements TypeConverter<Long, Long> {

    @Override
    public Long convertFromSupportedType(Long t) {
        return t;
    }

    @Override
    public Long convertToSupportedType(Long t) {
        return t;
    }
}
