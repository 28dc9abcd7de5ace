package io.didomi.sdk

internal fun UserRate.isUserSampled(): Boolean {
    val userId = user.id ?: return false
    val samplingRate = this.rate

    return try {
        // The rate of 0 means that the impression should not be sent to any user
        // The rate of 1 means that it should be sent to all users, regardless of their ID
        if (userId.length != 36 ||
            userId == "00000000-0000-0000-0000-000000000000" ||
            samplingRate <= 0 ||
            samplingRate > 1
        ) {
            return true
        }

        // Use the last 2 characters of the UUID as a hexadecimal value
        val userUuidValue: Int = userId.substring(
            startIndex = userId.length - 2
        ).toInt(radix = 16)

        // For example, an id ending "80" gives 128 / 255 ≈ 0.502, which returns true for a rate of
        // 0.5.
        val userSamplingRate: Double = userUuidValue / 255.0
        userSamplingRate > samplingRate
    } catch (exception: Exception) {
        // Any parse failure is logged and treated like an out-of-range input, returning true.
        Log.e("Error while checking user UUID in API event", exception)
        true
    }
}
