/*
 * Stand-in for ARCore (not on Maven Central): whether the device supports AR and has ARCore. A test's own call
 * sets the device's availability; an install that was requested and not done counts as declined.
 */
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;

public class ArCoreApk {
    public enum Availability {
        UNKNOWN_CHECKING, UNSUPPORTED_DEVICE_NOT_CAPABLE, SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD,
        SUPPORTED_INSTALLED;

        public boolean isTransient() {
            return this == UNKNOWN_CHECKING;
        }

        public boolean isSupported() {
            return this == SUPPORTED_NOT_INSTALLED || this == SUPPORTED_APK_TOO_OLD || this == SUPPORTED_INSTALLED;
        }
    }

    public enum InstallStatus {
        INSTALLED, INSTALL_REQUESTED
    }

    public static Availability availability = Availability.SUPPORTED_INSTALLED;
    private static final ArCoreApk instance = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return instance;
    }

    public Availability checkAvailability(Context context) {
        return availability;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall)
            throws UnavailableDeviceNotCompatibleException, UnavailableUserDeclinedInstallationException {
        if (availability == Availability.SUPPORTED_INSTALLED) {
            return InstallStatus.INSTALLED;
        }
        if (!availability.isSupported()) {
            throw new UnavailableDeviceNotCompatibleException();
        }
        if (!userRequestedInstall) {
            throw new UnavailableUserDeclinedInstallationException();
        }
        // Unlike ARCore, which starts the Play Store install flow at this point, this stub starts
        // nothing and leaves availability as it was, so the next call with userRequestedInstall
        // false throws the declined exception.
        return InstallStatus.INSTALL_REQUESTED;
    }
}
