/*
 * Builds the typed game-instances load result from a Status; the base class's b delegates to a, so
 * typed and untyped callers get the same kind of object.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.GamesMetadata$LoadGameInstancesResult;

abstract class GamesMetadataImpl$LoadGameInstancesImpl extends Games$BaseGamesApiMethodImpl
{

    public GamesMetadata$LoadGameInstancesResult a(Status status)
    {
        return new GamesMetadataImpl$LoadGameInstancesImpl$1(this, status);
    }

    @Override
    public Result b(Status status)
    {
        return a(status);
    }

    protected GamesMetadataImpl$LoadGameInstancesImpl()
    {
        // No argument reaches the base constructor; it always receives null.
        super(null);
    }

}
