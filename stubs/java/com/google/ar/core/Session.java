/*
 * Stand-in for ARCore (not on Maven Central): an AR session over the world the device's camera sees, which a
 * test's own calls set (the planes and the light; ArCoreApk.availability for whether a session can be made).
 * A session starts paused; while resumed, each update tracks the camera and detects the planes.
 */
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Session {
    public static final List<Plane> planes = new ArrayList<>();
    public static float lightIntensity = 1f;

    private final List<Plane> detected = new ArrayList<>();
    private boolean resumed;
    private int displayRotation;
    private int displayWidth;
    private int displayHeight;
    private int cameraTextureName;
    private Config config;

    /**
     * Unlike ARCore, which throws SecurityException when the camera permission is missing, this
     * stub checks only ArCoreApk.availability.
     */
    public Session(Context context) throws UnavailableArcoreNotInstalledException, UnavailableApkTooOldException,
            UnavailableSdkTooOldException, UnavailableDeviceNotCompatibleException {
        switch (ArCoreApk.availability) {
            case SUPPORTED_INSTALLED:
                break;
            case SUPPORTED_NOT_INSTALLED:
                throw new UnavailableArcoreNotInstalledException();
            case SUPPORTED_APK_TOO_OLD:
                throw new UnavailableApkTooOldException();
            default:
                throw new UnavailableDeviceNotCompatibleException();
        }
    }

    public void configure(Config config) {
        this.config = config;
    }

    public void setDisplayGeometry(int rotation, int width, int height) {
        displayRotation = rotation;
        displayWidth = width;
        displayHeight = height;
    }

    public void setCameraTextureName(int textureId) {
        cameraTextureName = textureId;
    }

    public void resume() throws CameraNotAvailableException {
        // ARCore can throw CameraNotAvailableException or SecurityException when resuming, but
        // this stub never fails to resume.
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    public void close() {
        resumed = false;
        detected.clear();
    }

    public Frame update() throws CameraNotAvailableException {
        // A paused session still yields a frame here, with PAUSED tracking, whereas ARCore's
        // update throws SessionPausedException while the session is paused.
        TrackingState state = resumed ? TrackingState.TRACKING : TrackingState.PAUSED;
        if (resumed) {
            for (Plane plane : planes) {
                if (!detected.contains(plane)) {
                    detected.add(plane);
                }
            }
        }
        for (Plane plane : detected) {
            plane.trackingState = state;
        }
        LightEstimate light = new LightEstimate(
                resumed ? LightEstimate.State.VALID : LightEstimate.State.NOT_VALID, lightIntensity);
        return new Frame(new Camera(state, displayWidth, displayHeight), light, new ArrayList<>(detected),
                displayRotation);
    }

    public <T extends Trackable> Collection<T> getAllTrackables(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Plane plane : detected) {
            if (type.isInstance(plane)) {
                result.add(type.cast(plane));
            }
        }
        return result;
    }
}
