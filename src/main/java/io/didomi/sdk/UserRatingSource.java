/*
 * Contract for types that supply a User together with a float rate.
 */
package io.didomi.sdk;

import io.didomi.sdk.apiEvents.User;

public interface UserRatingSource {
    User getUser();
    float getRate();
}
