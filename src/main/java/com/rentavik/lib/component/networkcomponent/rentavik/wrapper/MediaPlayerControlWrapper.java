/*
 * Each method calls the same method on the held player and returns its value as is, with no checks
 * or state of its own.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.wrapper;

import android.widget.MediaController.MediaPlayerControl;

/**
 * A MediaPlayerControl that hands every call to another one; subclasses change single calls.
 */
public class MediaPlayerControlWrapper implements MediaPlayerControl {

    /**
     * Final and never null-checked, so a null player makes every call throw NullPointerException.
     */
    private final MediaPlayerControl player;

    public MediaPlayerControlWrapper(final MediaPlayerControl player) {
        this.player = player;
    }

    /**
     * The field is private, so an overriding subclass reaches the player only by calling super.
     */
    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public int getDuration() {
        // Durations and positions are in milliseconds, as MediaPlayerControl defines them.
        return player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(final int pos) {
        player.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return player.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return player.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return player.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return player.canSeekForward();
    }

    @Override
    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }
}
