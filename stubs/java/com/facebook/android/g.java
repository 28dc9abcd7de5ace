/* Stand-in for the old Facebook Android SDK (not on Maven Central): g is the listener of a dialog such as the sign-in. */
package com.facebook.android;

import android.os.Bundle;

public interface g {
    /** The user cancelled. */
    void a();

    /** The dialog completed with these values. */
    void a(Bundle values);

    void a(e error);

    void a(j error);
}
