/*
 * Builds the game-search-suggestions load result from a Status: a constructs a new
 * GamesMetadataImpl$LoadGameSearchSuggestionsImpl$1 from this request and the status, and the
 * overridden b returns it as a plain Result.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games$BaseGamesApiMethodImpl;
import com.google.android.gms.games.GamesMetadata$LoadGameSearchSuggestionsResult;

abstract class GamesMetadataImpl$LoadGameSearchSuggestionsImpl extends Games$BaseGamesApiMethodImpl
{

    public GamesMetadata$LoadGameSearchSuggestionsResult a(Status status)
    {
        return new GamesMetadataImpl$LoadGameSearchSuggestionsImpl$1(this, status);
    }

    @Override
    public Result b(Status status)
    {
        // Delegating keeps one construction path for the result.
        return a(status);
    }

    protected GamesMetadataImpl$LoadGameSearchSuggestionsImpl()
    {
        super(null);
    }

}
