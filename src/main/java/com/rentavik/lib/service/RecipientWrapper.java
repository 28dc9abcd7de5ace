/*
 * Holds a ConfigRecipient through a weak reference, so the service's recipient set does not keep
 * it alive, and also serves as the task the executor runs to deliver configuration. Calls forward
 * to the recipient while it is reachable; once it is collected they do nothing or return a
 * default. Equality and hash follow the wrapped recipient, so a HashSet rejects a second wrapper
 * for the same live recipient.
 */
package com.rentavik.lib.service;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Wrapper to keep ref to recipient, to track it was recycled or not
 * just by adding it the {@link java.util.Set}
 * 
 */
final class RecipientWrapper extends WeakReference<ConfigRecipient>
                implements ConfigRecipient, Runnable {

    /**
     * Future from the executor, stored right after submission; run checks it so that a cancelled
     * delivery is skipped.
     */
    private Future<?> pendingTask;

    RecipientWrapper(ConfigRecipient recipient) {
        super(recipient);
    }

    final ConfigRecipient getRecipient() {
        return get();
    }

    /**
     * Once the recipient is collected, the configuration is dropped without error.
     */
    public void applyConfiguration(Map<String, Object> configuration) {
        final ConfigRecipient recipient = get();
        if (recipient != null) {
            recipient.applyConfiguration(configuration);
        }
    }

    final void setTask(Future<?> task) {
        pendingTask = task;
    }

    final Future<?> getTask() {
        return pendingTask;
    }

    final boolean hasTask() {
        return pendingTask != null;
    }

    /**
     * A collected recipient counts as inactive, which lets the shutdown task prune its wrapper.
     */
    public boolean isActive() {
        final ConfigRecipient recipient = get();
        return recipient != null ? recipient.isActive() : false;
    }

    /**
     * o must be a RecipientWrapper for the cast to succeed. Two live recipients compare by their
     * own equals; if either has been collected, the comparison falls back to Object identity of
     * the wrappers.
     */
    public boolean equals(Object o) {
        final ConfigRecipient thisRecipient = get();
        final ConfigRecipient oRecipient =
                        ((RecipientWrapper) o).get();
        if (thisRecipient != null
                        && oRecipient != null) {
            return thisRecipient.equals(oRecipient);
        }
        return super.equals(o);
    }

    /**
     * Uses the recipient's hash while it is reachable and the wrapper's identity hash after
     * collection, matching the two cases in equals.
     */
    public int hashCode() {
        final ConfigRecipient recipient = get();
        return recipient != null ? recipient.hashCode() : super.hashCode();
    }

    /**
     * Runs on the configurator thread. If run starts before setTask has stored the Future,
     * pendingTask is still null and the delivery proceeds as if not cancelled.
     */
    public void run() {
        final ConfigRecipient recipient = get();
        if (recipient != null) {
            if (pendingTask == null || !pendingTask.isCancelled()) {
                ServerConfigurationService.safeApplyConfiguration(recipient);
            } else {
                ServerConfigurationService.LOG
                                .debug(ServerConfigurationService.TAG,
                                                "Skipping config task for {0} due it was cancelled",
                                                recipient);
            }
        }
    }

    public String toString() {
        final ConfigRecipient recipient = get();
        return recipient != null ? recipient.toString() : "no recipient";
    }
}
