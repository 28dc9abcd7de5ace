/*
 * Defines the six abstract call bases for turn-based play: initiate, update, leave, cancel, load
 * many matches and load one match. Each base fixes a result type and leaves doExecute to concrete
 * calls such as TurnBasedMultiplayerImpl$1 to $13. On failure, createFailedResult delegates to the
 * matching to...Result method, which wraps the Status in a result object that holds nothing else.
 * Every base constructor passes null to the BaseGamesApiMethodImpl constructor.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

public final class TurnBasedMultiplayerImpl implements TurnBasedMultiplayer {

    /**
     * Base for match-creation calls, used by TurnBasedMultiplayerImpl$1, $2, $3, $11 and $12.
     */
    static abstract class InitiateMatchImpl extends Games.BaseGamesApiMethodImpl<TurnBasedMultiplayer.InitiateMatchResult> {

        /**
         * Failure path: the InitiateMatchResult carries the given Status and no match.
         */
        @Override
        public TurnBasedMultiplayer.InitiateMatchResult createFailedResult(Status status) {
            return toInitiateMatchResult(status);
        }

        public TurnBasedMultiplayer.InitiateMatchResult toInitiateMatchResult(final Status status) {
            return new TurnBasedMultiplayerImpl$InitiateMatchImpl$1(this, status);
        }

        protected InitiateMatchImpl() {
            super(null);
        }

    }

    /**
     * Base for match-update calls, used by TurnBasedMultiplayerImpl$4 and $5.
     */
    static abstract class UpdateMatchImpl extends Games.BaseGamesApiMethodImpl<TurnBasedMultiplayer.UpdateMatchResult> {

        /**
         * Failure path: the UpdateMatchResult carries the given Status and no match.
         */
        @Override
        public TurnBasedMultiplayer.UpdateMatchResult createFailedResult(Status status) {
            return toUpdateMatchResult(status);
        }

        public TurnBasedMultiplayer.UpdateMatchResult toUpdateMatchResult(final Status status) {
            return new TurnBasedMultiplayerImpl$UpdateMatchImpl$1(this, status);
        }

        protected UpdateMatchImpl() {
            super(null);
        }

    }

    /**
     * Base for leave-match calls, used by TurnBasedMultiplayerImpl$6 and $7.
     */
    static abstract class LeaveMatchImpl extends Games.BaseGamesApiMethodImpl<TurnBasedMultiplayer.LeaveMatchResult> {

        /**
         * Failure path: the LeaveMatchResult carries only the given Status.
         */
        @Override
        public TurnBasedMultiplayer.LeaveMatchResult createFailedResult(Status status) {
            return toLeaveMatchResult(status);
        }

        public TurnBasedMultiplayer.LeaveMatchResult toLeaveMatchResult(final Status status) {
            return new TurnBasedMultiplayerImpl$LeaveMatchImpl$1(this, status);
        }

        protected LeaveMatchImpl() {
            super(null);
        }

    }

    /**
     * Base for cancel-match calls, used by TurnBasedMultiplayerImpl$8.
     */
    static abstract class CancelMatchImpl extends Games.BaseGamesApiMethodImpl<TurnBasedMultiplayer.CancelMatchResult> {

        /**
         * Failure path: the CancelMatchResult carries only the given Status.
         */
        @Override
        public TurnBasedMultiplayer.CancelMatchResult createFailedResult(Status status) {
            return toCancelMatchResult(status);
        }

        public TurnBasedMultiplayer.CancelMatchResult toCancelMatchResult(final Status status) {
            return new TurnBasedMultiplayerImpl$CancelMatchImpl$1(this, status);
        }

        protected CancelMatchImpl() {
            super(null);
        }

    }

    /**
     * Base for calls that load a list of matches, used by TurnBasedMultiplayerImpl$9 and $13.
     */
    static abstract class LoadMatchesImpl extends Games.BaseGamesApiMethodImpl<TurnBasedMultiplayer.LoadMatchesResult> {

        /**
         * Failure path: the LoadMatchesResult carries only the given Status, and its release does
         * nothing.
         */
        @Override
        public TurnBasedMultiplayer.LoadMatchesResult createFailedResult(Status status) {
            return toLoadMatchesResult(status);
        }

        public TurnBasedMultiplayer.LoadMatchesResult toLoadMatchesResult(final Status status) {
            return new TurnBasedMultiplayerImpl$LoadMatchesImpl$1(this, status);
        }

        protected LoadMatchesImpl() {
            super(null);
        }

    }

    /**
     * Base for single-match loads, used by TurnBasedMultiplayerImpl$10.
     */
    static abstract class LoadMatchImpl extends Games.BaseGamesApiMethodImpl<TurnBasedMultiplayer.LoadMatchResult> {

        /**
         * Failure path: the LoadMatchResult carries only the given Status.
         */
        @Override
        public TurnBasedMultiplayer.LoadMatchResult createFailedResult(Status status) {
            return toLoadMatchResult(status);
        }

        public TurnBasedMultiplayer.LoadMatchResult toLoadMatchResult(final Status status) {
            return new TurnBasedMultiplayerImpl$LoadMatchImpl$1(this, status);
        }

        protected LoadMatchImpl() {
            super(null);
        }

    }

}
