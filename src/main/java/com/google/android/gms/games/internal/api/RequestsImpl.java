/*
 * Holds four abstract call bases for request operations, along with a helper that pulls game
 * requests out of a Bundle. Each base is tied to one result type from the Requests interface. Its
 * b(Status) wraps a bare Status in that type, while a concrete subclass implements
 * a(GamesClientImpl) to issue the actual client call. Each base passes null to its superclass
 * constructor. The Bundle helper runs on its own, and it shares no state with the call bases.
 */
package com.google.android.gms.games.internal.api;

import android.os.Bundle;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.Requests;

import java.util.ArrayList;

public final class RequestsImpl implements Requests {

    /**
     * Base for calls that yield an UpdateRequestsResult. It is used by the calls that forward
     * request id arrays to client.b or client.c.
     */
    static abstract class UpdateRequestsImpl extends Games.BaseGamesApiMethodImpl {

        @Override
        public Result b(Status status) {
            return createUpdateRequestsResult(status);
        }

        /**
         * The anonymous result returns the captured status from a(), and its b() has an empty
         * body.
         */
        public Requests.UpdateRequestsResult createUpdateRequestsResult(final Status status) {
            return new Requests.UpdateRequestsResult() {
                @Override
                public Status a() {
                    return status;
                }

                @Override
                public void b() {

                }

            };
        }

        protected UpdateRequestsImpl() {
            super(null);
        }
    }
    
    /**
     * Base for calls that yield a SendRequestResult, which exposes only the status.
     */
    static abstract class SendRequestImpl extends Games.BaseGamesApiMethodImpl {

        @Override
        public Result b(Status status) {
            return createSendRequestResult(status);
        }

        public Requests.SendRequestResult createSendRequestResult(final Status status) {
            return new Requests.SendRequestResult() {
                @Override
                public Status a() {
                    return status;
                }

            };
        }

        protected SendRequestImpl() {
            super(null);
        }
    }

    /**
     * Base for calls that yield a LoadRequestsResult, wrapping the status in the same way as the
     * other bases.
     */
    static abstract class LoadRequestsImpl extends Games.BaseGamesApiMethodImpl {

        @Override
        public Result b(Status status) {
            return createLoadRequestsResult(status);
        }

        public Requests.LoadRequestsResult createLoadRequestsResult(final Status status) {
            return new Requests.LoadRequestsResult() {
                @Override
                public Status a() {
                    return status;
                }

                @Override
                public void b() {

                }

            };
        }

        protected LoadRequestsImpl() {
            super(null);
        }
    }

    /**
     * Base for calls that yield a LoadRequestSummariesResult.
     */
    static abstract class LoadRequestSummariesImpl extends Games.BaseGamesApiMethodImpl {

        @Override
        public Result b(Status status) {
            return createLoadRequestSummariesResult(status);
        }

        public Requests.LoadRequestSummariesResult createLoadRequestSummariesResult(final Status status) {
            return new Requests.LoadRequestSummariesResult() {
                @Override
                public Status a() {
                    return status;
                }

                @Override
                public void b() {

                }

            };
        }

        protected LoadRequestSummariesImpl() {
            super(null);
        }
    }

    /**
     * Returns a new list that is never null. A null Bundle, or one without a "requests" key, gives
     * an empty list. Otherwise every element is cast to GameRequest and copied in its original
     * order. For example, a Bundle whose "requests" holds two GameRequest objects yields a list of
     * size 2 containing those same two references.
     */
    @Override
    public ArrayList<GameRequest> a(Bundle extras) {
        ArrayList<GameRequest> retRequests = null;

        // The null check must come before containsKey, so that a null Bundle takes the empty
        // branch instead of being dereferenced.
        if (extras != null && extras.containsKey("requests")) {
            // The stored value must be an ArrayList, or this cast throws ClassCastException.
            ArrayList<?> gameRequests = 
                    (ArrayList<?>) extras.get("requests");
            retRequests = new ArrayList<GameRequest>();
            int ms = gameRequests.size();

            for (int mi = 0; mi < ms; ++mi) {
                // Each element must be a GameRequest, or this cast throws ClassCastException
                // partway through the loop.
                GameRequest ref = (GameRequest) gameRequests.get(mi);
                retRequests.add(ref);
            }
        } else {
            // An empty list is returned here instead of null, so callers can iterate the result
            // without checking it.
            retRequests = new ArrayList<GameRequest>();
        }

        return retRequests;
    }
}
