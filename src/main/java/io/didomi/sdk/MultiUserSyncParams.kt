/*
 * Carries the agent, device, SDK, source, key and domain values plus the users to sync in one
 * request. Equality and hashing use only the six string fields, so the users array and extraParams
 * never affect them.
 */
package io.didomi.sdk

internal class MultiUserSyncParams(
    val agent: String,
    val deviceId: String,
    val sdkVersion: String,
    val sourceType: String,
    val users: Array<DidomiUserParameters>,
    val apiKey: String,
    val domain: String
) {
    /**
     * Mutable map that callers fill after construction; it is left out of equals, hashCode and
     * toString.
     */
    val extraParams = mutableMapOf<String, String>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means that a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as MultiUserSyncParams

        if (agent != other.agent) return false
        if (deviceId != other.deviceId) return false
        if (sdkVersion != other.sdkVersion) return false
        if (sourceType != other.sourceType) return false
        if (apiKey != other.apiKey) return false
        if (domain != other.domain) return false

        return true
    }

    /**
     * Hashes the same six fields that equals compares, so equal instances share a hash.
     */
    override fun hashCode(): Int {
        var result = agent.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + sdkVersion.hashCode()
        result = 31 * result + sourceType.hashCode()
        result = 31 * result + apiKey.hashCode()
        result = 31 * result + domain.hashCode()
        return result
    }

    override fun toString(): String {
        return "MultiUserSyncParams(" +
                "agent=$agent, " +
                "deviceId=$deviceId, " +
                "sdkVersion=$sdkVersion, " +
                "sourceType=$sourceType, " +
                "users=${users.contentToString()}, apiKey=$apiKey, domain=$domain" +
                ")"
    }
}
