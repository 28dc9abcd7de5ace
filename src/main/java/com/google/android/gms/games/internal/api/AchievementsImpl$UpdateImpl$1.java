/*
 * Result that UpdateImpl.a(Status) builds. It keeps the request that made it and the status, and
 * returns that status from a().
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;

class AchievementsImpl$UpdateImpl$1
  implements Achievements.UpdateAchievementResult
{
  final AchievementsImpl.UpdateImpl b;
  final Status a;
  
  AchievementsImpl$UpdateImpl$1(AchievementsImpl.UpdateImpl impl, Status status)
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
