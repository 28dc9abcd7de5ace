/*
 * Resolves fields by reflection for bridge callers, taking a class or an object as argument 0 and
 * a descriptor, field type, name or hierarchy flag as argument 1. Each lookup goes through the
 * registry's current lookup object, except the hierarchy scan and the field cache, which come from
 * ReflectionUtils.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FieldBridge extends BaseFunction {
    public static Field findField(List<Object> params) {
        Class type = getArg(params, 0, Class.class);
        FieldDescriptor descriptor = getArg(params, 1, FieldDescriptor.class);
        return ReflectionRegistry.getInstance().getLookup().lookupField(type, descriptor);
    }

    public static Field findFieldByName(List<Object> params) {
        Class type = getArg(params, 0, Class.class);
        String name = getArg(params, 1, String.class);
        return ReflectionRegistry.getInstance().getLookup().lookupFieldByName(type, name);
    }

    public static FieldDescriptor.FieldCache getFieldCache() {
        ReflectionRegistry.getInstance().getLookup();
        return ReflectionUtils.getFieldCache();
    }

    public static Field getField(List<Object> params) {
        // With a Class first, argument 1 picks the lookup: a Class means match by field type,
        // anything else is read as a FieldDescriptor. With an object first, its runtime class is
        // searched for a field of the given type.
        if (params.get(0) instanceof Class) {
            Class type = getArg(params, 0, Class.class);
            if (params.get(1) instanceof Class) {
                Class fieldType = getArg(params, 1, Class.class);
                return ReflectionRegistry.getInstance().getLookup().lookupFieldOfType(type, fieldType);
            }
            FieldDescriptor descriptor = getArg(params, 1, FieldDescriptor.class);
            return ReflectionRegistry.getInstance().getLookup().lookupField(type, descriptor);
        }
        Object target = getArg(params, 0, Object.class);
        Class fieldType = getArg(params, 1, Class.class);
        return ReflectionRegistry.getInstance().getLookup().lookupFieldOfType(target.getClass(), fieldType);
    }

    public static List<Field> getFields(List<Object> params) {
        // A Class with no second argument falls through to the empty list.
        if (params.get(0) instanceof Class) {
            if (params.size() > 1) {
                Class type = getArg(params, 0, Class.class);
                FieldDescriptor descriptor = getArg(params, 1, FieldDescriptor.class);
                return ReflectionRegistry.getInstance().getLookup().lookupFields(type, descriptor);
            }
        } else {
            Object target = getArg(params, 0, Object.class);
            boolean hierarchy = false;
            // The hierarchy flag defaults to false when only the target is given.
            if (params.size() > 1) {
                hierarchy = (boolean)getArg(params, 1, Boolean.class);
            }

            ReflectionRegistry.getInstance().getLookup();
            // The target's runtime class is scanned, not a declared type; a null result from the
            // scan becomes an empty list.
            Field[] fields = ReflectionUtils.getDeclaredFields(target.getClass(), hierarchy, -1, null);
            if (fields != null) {
                return Arrays.asList(fields);
            }
        }

        // Callers always get a list, never null, and this fallback list is mutable.
        return new ArrayList<>();
    }
}
