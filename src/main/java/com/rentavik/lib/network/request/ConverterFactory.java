/*
 * Gives each supported target class a ResponseParser that turns a server response string into that
 * type, and caches one parser per class in a static map keyed by the class's canonical name.
 * getConverter returns the cached parser, or builds one with getSpecificConverter and stores it.
 * NestedParamMap, ResponseBean, CookieData and String are supported. Any other class gets null,
 * and that null is cached as well.
 */
package com.rentavik.lib.network.request;

import com.rentavik.lib.network.NestedParamMap;
import com.rentavik.lib.network.beans.CookieData;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.util.Utils;

import java.util.HashMap;
import java.util.Map;

final class ConverterFactory
{
    private ConverterFactory()
    {
    }

    /**
     * An unsynchronized static HashMap shared by all callers. The 5 is only an initial capacity.
     */
    private final static Map<String, ResponseParser<?>> CONVERTER_CACHE = new HashMap<String, ResponseParser<?>>(
            5);

    /**
     * Get converter for parsing. First is tries to get
     * converter from cache. If converter is null then
     * create converter and put it in cache before returning
     *
     * @param targetClass the class of bean which convertor to get.
     * @return converter for given class
     */
    static <T> ResponseParser<T> getConverter(final Class<T> targetClass)
    {
        @SuppressWarnings("unchecked")
        final ResponseParser<T> converter;
        final String className = targetClass.getCanonicalName();

        // containsKey is checked instead of testing get for null, so a cached null for an
        // unsupported class is returned without another build.
        if (CONVERTER_CACHE.containsKey(className))
        {
            converter = (ResponseParser<T>) CONVERTER_CACHE.get(className);
        }
        else
        {
            // A null parser for an unsupported class is stored under its name just like a real
            // one.
            converter = getSpecificConverter(targetClass);
            CONVERTER_CACHE.put(className, converter);
        }

        return converter;
    }

    @SuppressWarnings("unchecked")
    private static <T> ResponseParser<T> getSpecificConverter(
            final Class<T> forClass)
    {
        final ResponseParser<T> converter;
        if (forClass.equals(NestedParamMap.class))
        {
            converter = (ResponseParser<T>) new ResponseParser<NestedParamMap>() {

                @Override
                public NestedParamMap parse(final String value)
                {
                    return (NestedParamMap) Utils.fromJson(value);
                }
            };

        }
        else if (forClass.equals(ResponseBean.class)
                || forClass.equals(CookieData.class))
        {
            // Captures forClass, so this one parser type handles both ResponseBean and CookieData
            // through Utils.fromJson.
            converter = new ResponseParser<T>() {
                @Override
                public T parse(final String value)
                {
                    return Utils.fromJson(value, forClass);
                }
            };
        }
        else if (forClass.equals(String.class))
        {
            // Returns the response string unchanged.
            converter = (ResponseParser<T>) new ResponseParser<String>() {

                @Override
                public String parse(final String value)
                {
                    return (String) value;
                }
            };

        }
        else
        {
            // Callers get null for any class not matched above.
            converter = null;
        }

        return converter;
    }
}
