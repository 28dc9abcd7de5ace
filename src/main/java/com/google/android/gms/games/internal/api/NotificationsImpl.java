/*
 * Holds the three abstract request bases for notification calls. Each base overrides the generic
 * b(Status) hook to call a typed a(Status). Inbox count and contact setting load each wrap the
 * status in their own result class. Contact setting update returns the Status itself. Numbered
 * subclasses supply only the games-client call.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Notifications;

public final class NotificationsImpl
  implements Notifications
{
  static abstract class InboxCountImpl
    extends Games.BaseGamesApiMethodImpl
  {
    public Notifications.InboxCountResult a(Status status)
    {
      return new NotificationsImpl$InboxCountImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
    
    protected InboxCountImpl()
    {
      super(null);
    }
  }
  
  static abstract class ContactSettingUpdateImpl
    extends Games.BaseGamesApiMethodImpl
  {
    /**
     * No wrapper is needed here because Status is already a Result, so the given status is
     * returned unchanged.
     */
    public Status a(Status status)
    {
      return status;
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
    
    protected ContactSettingUpdateImpl()
    {
      super(null);
    }
  }
  
  static abstract class ContactSettingLoadImpl
    extends Games.BaseGamesApiMethodImpl
  {
    public Notifications.ContactSettingLoadResult a(Status status)
    {
      return new NotificationsImpl$ContactSettingLoadImpl$1(this, status);
    }
    
    @Override
    public Result b(Status status)
    {
      return a(status);
    }
    
    protected ContactSettingLoadImpl()
    {
      super(null);
    }
  }
}
