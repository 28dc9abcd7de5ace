package io.didomi.sdk;

/**
 * ConsentSelectionListener
 * <p>
 * A listener that extends ConsentListener with enable and disable callbacks.
 * </p>
 */
public interface ConsentSelectionListener extends ConsentListener {
    /**
     * Both callbacks take only the purpose ID string, with no status value.
     */
    void enable(String purposeId);

    void disable(String purposeId);
}
