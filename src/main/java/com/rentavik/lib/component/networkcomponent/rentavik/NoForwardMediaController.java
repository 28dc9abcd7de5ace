/*
 * Wraps whatever player is given to the controller so that it reports no forward seeking and
 * ignores any seek to a position not earlier than the current one.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;
import android.widget.MediaController;

import com.rentavik.lib.component.networkcomponent.rentavik.wrapper.MediaPlayerControlWrapper;

/**
 * {@link MediaController} that eats forward events
 */
public class NoForwardMediaController extends MediaController {

    /**
     * {@inheritDoc}
     */
    public NoForwardMediaController(final Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMediaPlayer(final MediaPlayerControl player) {
        // The superclass only ever sees this wrapper, so the controller's seek calls go through
        // these overrides.
        super.setMediaPlayer(new MediaPlayerControlWrapper(player) {
            @Override
            public boolean canSeekForward() {
                return false;
            }

            @Override
            public void seekTo(final int pos) {
                // only seeking backwards is allowed
                if (getCurrentPosition() > pos) {
                    // For example, at 5000 ms, seekTo(3000) goes through, while seekTo(5000) or
                    // seekTo(8000) does nothing.
                    super.seekTo(pos);
                }
            }
        });
    }
}
