package com.rentavik.lib.network;

import java.util.HashMap;

/**
 * Parameters read from JSON: values are strings, numbers, booleans, lists or nested maps.
 */
public class NestedParamMap extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
