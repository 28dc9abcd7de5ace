/*
 * Adapts a bridge Function to the Callback interface: each invoke packs the name and payload into
 * a two-item list and runs the function with the stored listener and call, then casts the returned
 * value to JSONObject.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

final class CallbackAdapter implements Callback {
    private Listener listener;
    private Function function;
    private BridgeCall bridge;

    CallbackAdapter(Function function, Listener listener, BridgeCall bridge) {
        this.function = function;
        this.listener = listener;
        this.bridge = bridge;
    }

    @Override
    public final JSONObject invoke(String name, JSONObject payload) {
        List args = Arrays.asList(name, payload);
        return (JSONObject) function.call(listener, bridge, args).getValue();
    }
}
