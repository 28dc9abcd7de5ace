/*
 * Converts a raw response string into a ResponseObject through the Utils.fromJson overload that
 * takes no target class.
 */
package com.rentavik.lib.network.request;

import com.rentavik.lib.network.ResponseObject;
import com.rentavik.lib.util.Utils;

final class ResponseObjectConverter implements
        IResponseConverter<ResponseObject> {

    @Override
    public final ResponseObject convertResponse(String response) {
        return Utils.fromJson(response);
    }

}
