/*
 * Invitations load request that calls impl.m with itself and null.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class InvitationsImpl$3
  extends InvitationsImpl.LoadInvitationsImpl
{
  @Override
  protected void a(GamesClientImpl impl)
  {
    impl.m(this, null);
  }
}
