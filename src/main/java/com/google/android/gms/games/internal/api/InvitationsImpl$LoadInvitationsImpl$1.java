/*
 * Result that LoadInvitationsImpl.a(Status) builds. It keeps the request that made it and the
 * status, returns that status from a(), and does nothing in b().
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.Invitations;

class InvitationsImpl$LoadInvitationsImpl$1
  implements Invitations.LoadInvitationsResult
{
  final InvitationsImpl.LoadInvitationsImpl b;
  final Status a;
  
  InvitationsImpl$LoadInvitationsImpl$1(InvitationsImpl.LoadInvitationsImpl impl, Status status)
  {
    b = impl;
    a = status;
  }
  
  @Override
  public Status a()
  {
    return a;
  }
  
  @Override
  public void b() {}
}
