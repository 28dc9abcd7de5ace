/*
 * Wraps one Status as an accept-quest result, so the Status given to the constructor is the only
 * value the result ever reports.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.quest.Quests$AcceptQuestResult;

class QuestsImpl$AcceptImpl$1
  implements Quests$AcceptQuestResult
{
  final QuestsImpl$AcceptImpl b;
  final Status a;

  QuestsImpl$AcceptImpl$1(QuestsImpl$AcceptImpl owner, Status status)
  {
    this.b = owner;
    this.a = status;
  }

  @Override
  public Status a()
  {
    return this.a;
  }
}
