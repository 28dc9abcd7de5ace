/*
 * Converts a raw response string into an instance of the class given at construction, using
 * Utils.fromJson and casting the result to T.
 */
package com.rentavik.lib.network.request;

import com.rentavik.lib.util.Utils;

final class ClassConverter <T> implements IResponseConverter<T> {

    final Class targetClass;

    ClassConverter(Class targetClass) {
        this.targetClass = targetClass;
    }

    @Override
    public final T convertResponse(String response) {
        return (T) Utils.fromJson(response, targetClass);
    }

}
