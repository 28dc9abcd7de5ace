/*
 * Result that EventsImpl.LoadImpl builds. It keeps its request and the status, returns the status
 * from a(), and does nothing in b().
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.event.Events;

class EventsImpl$LoadImpl$1
  implements Events.LoadEventsResult
{
  final EventsImpl.LoadImpl b;
  final Status a;
  
  EventsImpl$LoadImpl$1(EventsImpl.LoadImpl impl, Status status)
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
