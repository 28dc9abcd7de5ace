/*
 * Stand-in for the old Facebook Android SDK's session (not on Maven Central): a plain sign-in whose outcome a
 * test's own call sets (nextAuthorization: the values the sign-in dialog hands back, null when the user cancels;
 * nextError: an error Facebook answers with instead). A completed sign-in keeps its token and expiry.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

public class Facebook {
    public static Bundle nextAuthorization;
    public static FacebookError nextError;

    /** The listener of a dialog such as the sign-in. */
    public interface DialogListener {
        /** The dialog completed with these values. */
        void onComplete(Bundle values);

        void onFacebookError(FacebookError error);

        void onError(DialogError error);

        /** The user cancelled. */
        void onCancel();
    }

    private String accessToken;
    private long accessExpires;

    public void authorize(Activity activity, DialogListener listener) {
        if (nextError != null) {
            listener.onFacebookError(nextError);
        } else if (nextAuthorization == null) {
            listener.onCancel();
        } else {
            accessToken = nextAuthorization.getString("access_token");
            String expiresIn = nextAuthorization.getString("expires_in", "0");
            accessExpires = System.currentTimeMillis() + 1000L * Long.parseLong(expiresIn);
            listener.onComplete(nextAuthorization);
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }
}
