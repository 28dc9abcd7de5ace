package com.rentavik.lib.component;

import java.util.List;

/**
 * Component queue lifecycle listener
 *
 */
class ComponentQueueLifecycleListener implements
        IAdaptorController.IComponentQueueLifecycleListener {

    final ComponentQueue queue;

    /**
     * Creates a new instance of {@link ComponentQueueLifecycleListener} based
     * on provided {@link ComponentQueue} instance.
     * @param componentQueue
     */
    ComponentQueueLifecycleListener(ComponentQueue componentQueue) {
        queue = componentQueue;
    }

    /**
     * Throws if the queue has no failed collector; items must not be null.
     */
    private void handleFailedItems(List<FailedToShow> items) {
        if (queue.mFailedToShow == null) {
            throw new IllegalArgumentException("Can not precess queue without parent failed to show collector!");
        }
        if (!items.isEmpty()) {
            queue.mFailedToShow.addAll(items);
        }
    }

    /**
     * Collects failed items and then tries to execute next component.
     * @param items items failed to show
     */
    @Override
    public void failedToShow(List<FailedToShow> items) {
        handleFailedItems(items);
        ComponentQueue.LOG.logInfo("ComponentQueue", "Component was failed to show! Moving to next one...");
        queue.printFailedToShowComponents();
        // Moves the queue to its next element; an exhausted queue then asks the server again.
        queue.execute();
    }

    /**
     * This method starts autorefresh.
     * @param frequency delay between refresh intervals.
     */
    @Override
    public void startAutorefreshByParam(int frequency) {
        // Requires the queue's component change listener to be set.
        queue.mComponentQueueListener.scheduleRequest(frequency);
    }

    /**
     * Method is called when the component was successfully shown. Collects
     * failed items and prints the un-shown and failed components.
     * @param items items failed to show
     */
    @Override
    public void successToshow(List<FailedToShow> items) {
        // Does not call execute: the queue stays on the shown component and the remaining elements
        // stay queued.
        handleFailedItems(items);
        queue.printUnshownComponents();
        queue.printFailedToShowComponents();
        ComponentQueue.LOG.logInfo("ComponentQueue", "Component showing was tracked on server, stopping queue execution...");
    }
}
