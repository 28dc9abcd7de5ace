/*
 * Pairs a User from the apiEvents package with a float rate through two accessors.
 */
package io.didomi.sdk;

import io.didomi.sdk.apiEvents.User;

public interface UserRate {
    User getUser();
    float getRate();
}
