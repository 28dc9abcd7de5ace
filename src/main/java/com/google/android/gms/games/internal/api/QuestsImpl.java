/*
 * Holds three abstract call bases for quest operations, each tied to one result type from the
 * Quests interface. A concrete subclass fills in its own fields and implements a(GamesClientImpl)
 * to issue the client call. The base supplies b(Status), which wraps a bare Status in that result
 * type, for example when a call fails before the client answers. Each base passes null to its
 * superclass constructor, and the subclasses shown declare no constructors of their own.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quests;

public final class QuestsImpl implements Quests {

    /**
     * Base for calls that yield a LoadQuestsResult.
     */
    static abstract class LoadsImpl extends Games.BaseGamesApiMethodImpl {

        @Override
        public Result b(Status status) {
            return createLoadQuestsResult(status);
        }

        /**
         * The anonymous result captures the status it is given and returns it from a(). Its b()
         * has an empty body.
         */
        public Quests.LoadQuestsResult createLoadQuestsResult(final Status status) {
            return new Quests.LoadQuestsResult() {
                @Override
                public Status a() {
                    return status;
                }

                @Override
                public void b() {

                }
 
            };
        }

        /**
         * Passes null to the superclass constructor, so subclasses are created without arguments.
         */
        protected LoadsImpl() {
            super(null);
        }
    }

    static abstract class ClaimImpl extends Games.BaseGamesApiMethodImpl {

        @Override
        public Result b(Status status) {
            return createClaimMilestoneResult(status);
        }

        /**
         * The result carries only the captured status and no other data.
         */
        public Quests.ClaimMilestoneResult createClaimMilestoneResult(final Status status) {
            return new Quests.ClaimMilestoneResult() {
                @Override
                public Status a() {
                    return status;
                }
 
            };
        }

        protected ClaimImpl() {
            super(null);
        }
    }
    
    static abstract class AcceptImpl extends Games.BaseGamesApiMethodImpl {

        @Override
        public Result b(Status status) {
            return createAcceptQuestResult(status);
        }

        /**
         * Works like the other bases: the Status is captured and returned unchanged from a().
         */
        public Quests.AcceptQuestResult createAcceptQuestResult(final Status status) {
            return new Quests.AcceptQuestResult() {
                @Override
                public Status a() {
                    return status;
                }
 
            };
        }

        protected AcceptImpl() {
            super(null);
        }
    }
}
