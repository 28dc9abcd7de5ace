/*
 * Wraps one Status as a claim-milestone result, so the Status given to the constructor is the only
 * value the result ever reports.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.quest.Quests$ClaimMilestoneResult;

class QuestsImpl$ClaimImpl$1
  implements Quests$ClaimMilestoneResult
{
  final QuestsImpl$ClaimImpl b;
  final Status a;

  QuestsImpl$ClaimImpl$1(QuestsImpl$ClaimImpl owner, Status status)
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
