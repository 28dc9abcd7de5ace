/*
 * Relays SDK init results from EventBus to one SDKEventListener: onHandleEvent turns INIT_SDK into
 * onInitSuccess and each of the three failure types into onInitError with a fixed message. It
 * unregisters itself after the first EventMessage it receives, whatever its type, so each instance
 * reports at most one outcome.
 */
package com.dorlebex.events;

import com.dorlebex.sdk.api.general.EventMessage;
import com.dorlebex.sdk.api.interfaces.SDKEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class SDKGeneralEventSignObj {


    private static final String ERROR_MSG_NO_SERVER_RESULT = "SDK init failed: No server result.";
    private static final String ERROR_MSG_PARSE_ERROR = "SDK init failed: Style Parser Error.";
    private static final String ERROR_MSG_VALIDATION_FAILED = "SDK init failed: Validation exception.";
    private SDKEventListener mSDKEventListener;

    @Subscribe
    public void onHandleEvent(EventMessage event) {

        if (mSDKEventListener != null) {

            switch (event.getMessageType()) {

                case INIT_SDK:

                    mSDKEventListener.onInitSuccess();
                    break;

                case INIT_SDK_FAIL_NO_SERVER_RESULT:
                    mSDKEventListener.onInitError(ERROR_MSG_NO_SERVER_RESULT);
                    break;

                case INIT_SDK_FAIL_STYLE_PARSER:
                    mSDKEventListener.onInitError(ERROR_MSG_PARSE_ERROR);
                    break;

                case INIT_SDK_FAIL_VALIDATION_EXCEPTION:
                    mSDKEventListener.onInitError(ERROR_MSG_VALIDATION_FAILED);
                    break;

            }
        }

        // This runs even when no listener is set or the type matches no case, so an unrelated
        // message also ends the subscription.
        EventBus.getDefault().unregister(this);
    }

    public void setSDKListener(SDKEventListener listener) {

        this.mSDKEventListener = listener;
    }
}
