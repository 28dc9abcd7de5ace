/*
 * Builds the invitations load result for a Status: b, overriding the base hook, returns what a
 * builds, a new InvitationsImpl$LoadInvitationsImpl$1 constructed from this request and the
 * status.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.multiplayer.Invitations$LoadInvitationsResult;

abstract class InvitationsImpl$LoadInvitationsImpl extends Games$BaseGamesApiMethodImpl
{

    public Invitations$LoadInvitationsResult a(Status status)
    {
        return new InvitationsImpl$LoadInvitationsImpl$1(this, status);
    }

    @Override
    public Result b(Status status)
    {
        return a(status);
    }

    protected InvitationsImpl$LoadInvitationsImpl()
    {
        // Always hands null to the base constructor.
        super(null);
    }

}
