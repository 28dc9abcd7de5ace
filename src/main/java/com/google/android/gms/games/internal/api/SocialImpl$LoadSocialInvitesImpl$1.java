/*
 * Invite-loading result that carries only a Status, built by
 * LoadSocialInvitesImpl.toLoadInvitesResult. The constructor stores the call and the Status, and
 * getStatus returns that Status unchanged.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.social.Social;

class SocialImpl$LoadSocialInvitesImpl$1 implements Social.LoadInvitesResult {

    final SocialImpl.LoadSocialInvitesImpl impl;
    final Status status;

    SocialImpl$LoadSocialInvitesImpl$1(SocialImpl.LoadSocialInvitesImpl impl, Status status) {
        this.impl = impl;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    /**
     * Does nothing, because this result holds no invite data to free.
     */
    @Override
    public void release() {
    }
}
