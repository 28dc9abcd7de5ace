package com.rentavik.lib.component;

/**
 * Rentavik specific component queue element implementation
 *
 */
class RentavikComponentQueueElement extends ComponentQueueElement {

    /**
     * Creates a new instance of {@link RentavikComponentQueueElement}.
     *
     * @param rentavikViewId identifier of parent entity which request created
     *            this component queue element
     * @param networkName this is Rentavik component queue element network name
     * @param factoryClassName this is Rentavik component factory class name
     */
    RentavikComponentQueueElement(String rentavikViewId, String networkName, String factoryClassName) {
        super(rentavikViewId, networkName, factoryClassName);
    }

    /**
     * Rentavik-hosted creatives get a RentavikAdaptorController, which adds click-result handling
     * for IClickTracker adaptors.
     */
    @Override
    protected AdaptorController createAdaptorController(ControllerConfig config) {
        return new RentavikAdaptorController(config);
    }
}
