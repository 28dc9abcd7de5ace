/*
 * Result that LoadImpl.a(Status) builds. It keeps the request that made it and the status, returns
 * that status from a(), and does nothing in b().
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;

class AchievementsImpl$LoadImpl$1
  implements Achievements.LoadAchievementsResult
{
  final AchievementsImpl.LoadImpl b;
  final Status a;
  
  AchievementsImpl$LoadImpl$1(AchievementsImpl.LoadImpl impl, Status status)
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
