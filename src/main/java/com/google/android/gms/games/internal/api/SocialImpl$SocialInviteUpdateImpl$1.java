/*
 * Invite-update result that carries only a Status. SocialInviteUpdateImpl.toInviteUpdateResult
 * builds it, the constructor stores the Status once, and getStatus returns it unchanged.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.social.Social;

class SocialImpl$SocialInviteUpdateImpl$1 implements Social.InviteUpdateResult {

    final SocialImpl.SocialInviteUpdateImpl impl;
    final Status status;

    SocialImpl$SocialInviteUpdateImpl$1(SocialImpl.SocialInviteUpdateImpl impl, Status status) {
        this.impl = impl;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }
}
