/*
 * Holds the base request type for invitation loads; each subclass supplies only the
 * a(GamesClientImpl) call.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitations;

public final class InvitationsImpl
  implements Invitations
{
  /**
   * Passes null to its base; b(Status) forwards to a(Status), so both build the same status-only
   * Invitations.LoadInvitationsResult.
   */
  static abstract class LoadInvitationsImpl
    extends Games.BaseGamesApiMethodImpl
  {
    public Invitations.LoadInvitationsResult a(Status status)
    {
      return new InvitationsImpl$LoadInvitationsImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
    
    protected LoadInvitationsImpl()
    {
      super(null);
    }
  }
}
