/*
 * Invite-loading call whose doExecute passes itself and the integer 0 to c.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class SocialImpl$5 extends SocialImpl.LoadSocialInvitesImpl {

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.c(this, 0);
    }
}
