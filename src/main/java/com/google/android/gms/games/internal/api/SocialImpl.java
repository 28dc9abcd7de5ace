/*
 * Defines the two abstract call bases behind the social API: one yields invite-loading results and
 * the other yields invite-update results. Concrete calls such as SocialImpl$1 to $5 supply only
 * doExecute. The base turns a failure Status into a Status-only result object through its
 * to...Result method.
 */
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.social.Social;

public class SocialImpl implements Social {

    /**
     * Base for calls whose result type is Social.LoadInvitesResult, used by SocialImpl$5.
     */
    static abstract class LoadSocialInvitesImpl extends Games.BaseGamesApiMethodImpl<Social.LoadInvitesResult> {

        /**
         * Failure path: delegates to toLoadInvitesResult, so the result holds just the given
         * Status and no invites.
         */
        @Override
        public Social.LoadInvitesResult createFailedResult(Status status) {
            return toLoadInvitesResult(status);
        }

        public Social.LoadInvitesResult toLoadInvitesResult(final Status status) {
            return new SocialImpl$LoadSocialInvitesImpl$1(this, status);
        }

        /**
         * Passes null to the BaseGamesApiMethodImpl constructor, and the shown subclasses declare
         * no constructor of their own.
         */
        protected LoadSocialInvitesImpl() {
            super(null);
        }

    }

    /**
     * Base for calls whose result type is Social.InviteUpdateResult, used by SocialImpl$1 to $4.
     */
    static abstract class SocialInviteUpdateImpl extends Games.BaseGamesApiMethodImpl<Social.InviteUpdateResult> {

        @Override
        public Social.InviteUpdateResult createFailedResult(Status status) {
            return toInviteUpdateResult(status);
        }

        public Social.InviteUpdateResult toInviteUpdateResult(final Status status) {
            return new SocialImpl$SocialInviteUpdateImpl$1(this, status);
        }

        protected SocialInviteUpdateImpl() {
            super(null);
        }

    }

}
