/*
 * Players$LoadProfileSettingsResult made by LoadProfileSettingsResultImpl.a; it stores the
 * creating request and a Status, and its only method, a, returns that Status unchanged.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Players$LoadProfileSettingsResult;

class PlayersImpl$LoadProfileSettingsResultImpl$1
  implements Players$LoadProfileSettingsResult
{
  final PlayersImpl$LoadProfileSettingsResultImpl b;
  final Status a;

  PlayersImpl$LoadProfileSettingsResultImpl$1(PlayersImpl$LoadProfileSettingsResultImpl paramLoadProfileSettingsResultImpl, Status paramStatus)
  {
    this.b = paramLoadProfileSettingsResultImpl;
    this.a = paramStatus;
  }

  @Override
  public Status a()
  {
    return this.a;
  }
}
