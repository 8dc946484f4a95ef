/*
 * Stand-in for the Spot runtime (io.github.kobakei.spot): the converter contract between a
 * field's type T and the type U that SharedPreferences stores.
 */
package io.github.kobakei.spot.converter;

public interface TypeConverter<T, U> {

    /** Stored value to field value (used when loading). */
    T convertFromSupportedType(U t);

    /** Field value to stored value (used when saving). */
    U convertToSupportedType(T t);
}
