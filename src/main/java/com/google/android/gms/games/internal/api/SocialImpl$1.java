/*
 * Invite-update call whose doExecute passes itself and a null second argument to o.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class SocialImpl$1 extends SocialImpl.SocialInviteUpdateImpl {

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.o(this, null);
    }
}
