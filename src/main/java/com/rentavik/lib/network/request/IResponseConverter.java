/*
 * Package-private contract for mapping a raw response string to a typed result.
 */
package com.rentavik.lib.network.request;

interface IResponseConverter <T> {

    T convertResponse(String response);
    
}
