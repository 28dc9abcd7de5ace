/*
 * Result that LoadGameInstancesImpl.a(Status) builds. It keeps the request that made it and the
 * status, returns that status from a(), and does nothing in b().
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesMetadata;

class GamesMetadataImpl$LoadGameInstancesImpl$1
  implements GamesMetadata.LoadGameInstancesResult
{
  final GamesMetadataImpl.LoadGameInstancesImpl b;
  final Status a;
  
  GamesMetadataImpl$LoadGameInstancesImpl$1(GamesMetadataImpl.LoadGameInstancesImpl impl, Status status)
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
