/*
 * Implements the real-time multiplayer interface with an empty body and declares no members of its
 * own.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class RealTimeMultiplayerImpl
  implements RealTimeMultiplayer
{
}
