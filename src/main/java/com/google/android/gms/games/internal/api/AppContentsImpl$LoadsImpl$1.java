/*
 * Result that LoadsImpl.a(Status) builds. It keeps the request that made it and the status,
 * returns that status from a(), and does nothing in b().
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.appcontent.AppContents;

class AppContentsImpl$LoadsImpl$1
  implements AppContents.LoadAppContentResult
{
  final AppContentsImpl.LoadsImpl b;
  final Status a;
  
  AppContentsImpl$LoadsImpl$1(AppContentsImpl.LoadsImpl impl, Status status)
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
