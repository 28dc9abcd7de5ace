package com.rentavik.lib.network;

/**
 * A JSON object of a server response as nested parameters.
 */
public class ResponseObject extends NestedParamMap {

    private static final long serialVersionUID = 1L;
}
