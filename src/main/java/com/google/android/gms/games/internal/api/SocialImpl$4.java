/*
 * Invite-update call whose doExecute passes itself and a null second argument to q.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class SocialImpl$4 extends SocialImpl.SocialInviteUpdateImpl {

    @Override
    protected void doExecute(GamesClientImpl impl) {
        impl.q(this, null);
    }
}
