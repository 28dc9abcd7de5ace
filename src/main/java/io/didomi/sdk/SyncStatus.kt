package io.didomi.sdk

/**
 * Value object: two statuses are equal when both the signature and the sync enums match.
 */
internal class SyncStatus(
    private val signature: SignatureStatus,
    private val sync: SyncState
) {

    /**
     * The messages are private; toString prints enum names, not messages.
     */
    enum class SignatureStatus(private val message: String) {
        // Signature has been requested but has failed
        Failed("DCS signature request failed"),

        // Signature result is invalid
        InvalidResult("DCS signature result is invalid"),

        // Signature has not been requested
        NotRequested("DCS signature not requested"),

        // Signature is not required
        NotRequired("DCS signature not required"),

        // Signature has been requested and has succeeded
        Success("DCS signature success")
    }

    enum class SyncState(private val message: String) {
        // Sync is disabled from configuration
        Disabled("Sync is disabled from the configuration"),

        // Sync has failed
        Failed("Sync failed"),

        // User is new and has no consent
        NewUser("New User - no consent"),

        // Sync is not required
        NotRequired("Sync not required"),

        // Sync has successfully completed, but consent was already synced
        SuccessAlreadySynced("Consent is already synced - no change needed"),

        // Sync has successfully completed, but returned consent status does not change user's consent status
        SuccessSameStatus("Consent was successfully synced but consent status is the same"),

        // Sync has successfully completed, and the returned consent status has been applied
        SuccessStatusApplied("Consent was successfully synced and updated"),

        // Sync has successfully completed, but consent was too old and has been reset
        SuccessStatusTooOld("Consent was successfully synced but too old - reset consent"),
    }

    /**
     * Compares the same two fields that hashCode combines, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncStatus) return false
        if (signature != other.signature) return false
        return sync == other.sync
    }

    override fun hashCode(): Int {
        // For example, hashes 3 and 4 give 31 * 3 + 4 = 97.
        return 31 * signature.hashCode() + sync.hashCode()
    }

    /**
     * Prints enum constant names, such as SyncStatus(signature=Success, sync=Failed).
     */
    override fun toString(): String {
        return "SyncStatus(signature=$signature, sync=$sync)"
    }

}
