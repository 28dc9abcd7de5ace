/*
 * Wraps one Status as a load-quests result, reporting only that status, and its b() does nothing
 * with it.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.quest.Quests$LoadQuestsResult;

class QuestsImpl$LoadsImpl$1
  implements Quests$LoadQuestsResult
{
  final QuestsImpl$LoadsImpl b;
  final Status a;

  QuestsImpl$LoadsImpl$1(QuestsImpl$LoadsImpl owner, Status status)
  {
    this.b = owner;
    this.a = status;
  }

  @Override
  public Status a()
  {
    return this.a;
  }

  /**
   * Left empty, so calling it changes nothing and the stored status stays readable afterwards.
   */
  @Override
  public void b()
  {
  }
}
