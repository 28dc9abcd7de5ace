/*
 * Invitations load request that calls impl.f with itself, null and zero.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class InvitationsImpl$2
  extends InvitationsImpl.LoadInvitationsImpl
{
  @Override
  protected void a(GamesClientImpl impl)
  {
    impl.f(this, null, 0);
  }
}
