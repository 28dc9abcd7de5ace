/*
 * Invitations load request that hands itself and the int a to impl.a.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.internal.GamesClientImpl;

class InvitationsImpl$1
  extends InvitationsImpl.LoadInvitationsImpl
{
  int a;
  
  @Override
  protected void a(GamesClientImpl impl)
  {
    impl.a(this, a);
  }
}
