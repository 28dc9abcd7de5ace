/* Part of the IronSource SDK stand-in (see IronSource): the banner listener, under the name the glue implements. */
package com.ironsource.mediationsdk.sdk;

public interface b {
    /** Banner load failed. */
    void a(com.ironsource.mediationsdk.logger.b error);
}
