/* Part of the IronSource SDK stand-in (see IronSource): the interstitial listener, under the name the glue implements. */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.b;

public interface i {
    /** Clicked. */
    void a();

    /** Ready. */
    void b();

    /** Load failed. */
    void a(b error);

    /** Opened. */
    void c();

    /** Closed. */
    void d();

    /** Show succeeded. */
    void e();

    /** Show failed. */
    void b_(b error);
}
