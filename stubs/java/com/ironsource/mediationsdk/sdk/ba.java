/* Part of the IronSource SDK stand-in (see IronSource): the rewarded video listener, under the name the glue implements. */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.b;
import com.ironsource.mediationsdk.model.k;

public interface ba {
    /** Opened. */
    void x_();

    /** Closed. */
    void y_();

    /** Availability changed. */
    void a_(boolean available);

    /** Started. */
    void z_();

    /** Ended. */
    void A_();

    /** Clicked. */
    void a(k placement);

    /** Rewarded. */
    void b(k placement);

    /** Show failed. */
    void a_(b error);
}
