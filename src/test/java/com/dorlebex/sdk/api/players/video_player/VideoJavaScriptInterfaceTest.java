package com.dorlebex.sdk.api.players.video_player;

import org.junit.Test;

/** Page messages that arrive before a JavaScript listener is set are ignored. */
public class VideoJavaScriptInterfaceTest {

    @Test
    public void pageMessagesWithoutListenerDoNotThrow() {
        VideoJavaScriptInterface bridge = new VideoJavaScriptInterface();
        bridge.onVideoReady();
        bridge.onStateChange(1);
        bridge.onError(2);
    }
}
