/*
 * Plain Result that EventsImpl.UpdateImpl builds. It keeps its request and the status, and returns
 * that status from a().
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

class EventsImpl$UpdateImpl$1
  implements Result
{
  final EventsImpl.UpdateImpl b;
  final Status a;
  
  EventsImpl$UpdateImpl$1(EventsImpl.UpdateImpl impl, Status status)
  {
    b = impl;
    a = status;
  }
  
  @Override
  public Status a()
  {
    return a;
  }
}
