package com.rentavik.lib.component;

/**
 * This Class {@code RentavikQueueElement} is the queue element for Rentavik
 * demands. It creates a {@link RentavikNetworkController} for its config.
 */
final class RentavikQueueElement extends ComponentQueueElement {
    // =========================== CONSTRUCTOR =============================
    /**
     * Instantiates a new RentavikQueueElement object.
     *
     * @param placementId the place/slot id for the view.
     * @param adName the Name of the Adaptor Component.
     * @param factoryName the Name of the Adaptor Factory Component.
     */
    RentavikQueueElement(
            final String placementId,
            final String adName,
            final String factoryName) {
        // The three ids are passed up unchanged.
        super(placementId, adName, factoryName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final AdaptorController createController(ComponentConfig configs) {
        // A new controller is created on every call; none is cached or reused.
        return new RentavikNetworkController(configs);
    }
}
