/*
 * A class with only a private constructor, so it has no instances and no members.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

final class RewardsUtils {

    private RewardsUtils() {
    }
}
