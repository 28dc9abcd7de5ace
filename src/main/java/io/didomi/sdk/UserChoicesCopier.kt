/*
 * Copies the four purpose ID sets from UserChoices into the provider. Each one becomes a new
 * mutable set, so later changes on either side do not affect the other.
 */
package io.didomi.sdk

internal fun UserChoices.copyChoicesTo(userChoicesInfoProvider: UserChoicesInfoProvider) {
    userChoicesInfoProvider.enabledPurposeIds = enabledPurposes.toMutableSet()
    userChoicesInfoProvider.disabledPurposeIds = disabledPurposes.toMutableSet()
    userChoicesInfoProvider.enabledLegitimatePurposeIds =
        enabledLegitimatePurposes.toMutableSet()
    userChoicesInfoProvider.disabledLegitimatePurposeIds =
        disabledLegitimatePurposes.toMutableSet()
}
