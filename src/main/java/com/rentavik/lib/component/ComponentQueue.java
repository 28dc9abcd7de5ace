package com.rentavik.lib.component;

import com.rentavik.lib.network.beans.RequestData;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.persistance.PersistentResponse;
import com.rentavik.lib.ui.RentavikAdListener;
import com.rentavik.lib.ui.RentavikView;
import com.rentavik.lib.util.LoggerExt;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

/**
 * Runs ad components one after another, each one taken from the queue in
 * {@link ComponentQueue#executeMainQueue()}.
 */
public final class ComponentQueue {

    /**
     * Key of the response saver in the parameters passed to each queue element.
     */
    public static final String RESPONSE_SAVER_KEY = "responseSaver";

    /**
     * Key of the element's response data in the parameters passed to each queue element.
     */
    public static final String ADVERTISE_KEY = "advertise";

    /**
     * Key of the {@link android.content.Context} in the parameters passed to each queue element.
     */
    public static final String CONTEXT_KEY = "context";

    private static final String LOG_TAG = ComponentQueue.class.getSimpleName();
    static final LoggerExt LOGGER = LoggerExt.getInstance();
    ComponentHost currentController;
    ComponentCallback completionListener;
    Set<AdIdentifier> failedCollector;
    ComponentQueueElement currentElement;
    private Map<String, String> extras; //may be null
    private boolean stopped;
    private RentavikAdListener container;
    final RentavikView parentView;
    final RequestData fullRequestData;
    final LinkedList<ComponentQueueElement> queue;
    /**
     * This is the listener for the current component controller.
     */
    private final AdListListener controllerListener = new AdListListener() {
        // A failed collector must be set through setFailedCollector() before any controller
        // reports back, or this throws. An empty list adds nothing.
        private void collectFailed(List<AdIdentifier> failed) {
            if (failedCollector == null) {
                throw new IllegalArgumentException("Can not precess queue without parent failed to show collector!");
            }
            if (!failed.isEmpty()) {
                failedCollector.addAll(failed);
            }
        }

        // This is how the waterfall advances: the failures are recorded and the next element is
        // started, so one failed controller leads to the next reload.
        @Override
        public final void onAdsLoaded(List<AdIdentifier> failed) {
            collectFailed(failed);
            LOGGER.info(LOG_TAG, "Component was failed to show! Moving to next one...");
            logFailedComponents();
            executeMainQueue();
        }

        // The completion listener must be set before a controller reports an error code.
        @Override
        public final void onCountChanged(int errorCode) {
            completionListener.onErrorCode(errorCode);
        }

        // Unlike onAdsLoaded, this does not call executeMainQueue(), so execution ends here and
        // the elements still queued are only logged.
        @Override
        public final void onAdsRefreshed(List<AdIdentifier> failed) {
            collectFailed(failed);
            logNotShownComponents();
            logFailedComponents();
            LOGGER.info(LOG_TAG, "Component showing was tracked on server, stopping queue execution...");
        }
    };

    PersistentResponse<ResponseBean> responseSaver;

    /**
     * Constructs new instance of the component queue.
     *
     * @param queue           from which elements will be taken during forming waterfall
     * @param requestData     additional parameters which are required during decisions making
     * @param rentavikView     the parent view
     * @param responseSaver   used for storing response data
     * @see ComponentQueue#executeMainQueue()
     */
    public ComponentQueue(final Collection<ComponentQueueElement> queue,
                          RequestData requestData,
                          RentavikView rentavikView,
                          PersistentResponse<ResponseBean> responseSaver) {
        // These assertions throw on null arguments; responseSaver may be null.
        Assert.assertNotNull("Queue components can not be null!", queue);
        Assert.assertNotNull("Queue fullRequestData can not be null!", requestData);
        Assert.assertNotNull("Parent can not be null!", rentavikView);
        this.parentView = rentavikView;
        this.fullRequestData = requestData;
        // The given collection is copied, so polling here and clearing in stop() never change the
        // caller's collection.
        this.queue = new LinkedList<ComponentQueueElement>(queue);
        this.responseSaver = responseSaver;
    }

    /**
     * Takes elements from the queue until one of them creates a controller.
     * Elements that fail to create one are added to the failed collector.
     *
     * @return null if there are no more elements in the queue or successfully
     *         created instance
     */
    private ComponentHost tryNextController() {
        ComponentHost result = null;
        // currentElement is assigned before buildElementParams() reads it, so this order must
        // stay. Once the queue is empty, currentElement ends up null.
        while ((currentElement = queue.poll()) != null) {
            final Map<String, Object> map = buildElementParams();
            result = currentElement.createWrapper(map);
            if (result != null) {
                // The extras map is passed on as it was set, including null.
                result.setParameters(extras);
                break;
            }
            // An element that yields no controller is recorded with the publisher, the zone and
            // its crid. The failed collector must be set by now.
            failedCollector.add(new AdIdentifier(fullRequestData.getPublisher(),
                    fullRequestData.getZone(), currentElement.getResponseData().getCrid()));
            LOGGER.info(LOG_TAG, "{0} has been added to failed collector.", currentElement);
        }

        return result;
    }

    /**
     * Starts the next {@link ComponentHost} with
     * {@link ComponentHost#reload()} method call after attaching the listeners
     * and informing {@link ComponentCallback#onViewReady(com.rentavik.lib.component.ComponentHost)}.<br/>
     * If there are no further controllers then
     * {@link ComponentCallback#onComplete()} is invoked.
     */
    public final void executeMainQueue() {
        LOGGER.info(LOG_TAG, "Executing main queue...");
        // After stop(), later calls, including those from onAdsLoaded, do nothing, and
        // onComplete() is never raised.
        if (!stopped) {
            currentController = tryNextController();
            if (currentController != null) {
                // Listeners are attached and onViewReady() is sent before reload(), so callbacks
                // raised during reload already reach them.
                attachListeners();
                notifyListener();
                currentController.reload();
            } else {
                LOGGER.info(LOG_TAG, "No more components in queue.");
                // onComplete() is raised only when the queue has run dry without stop(). The
                // completion listener must be set.
                completionListener.onComplete();
            }
        } else {
            LOGGER.info(LOG_TAG, "Queue was stopped.");
        }
    }

    /**
     * Sets {@link ComponentCallback} for the queue. Must be set before call
     * {@link ComponentQueue#executeMainQueue()} for the first
     * item in the queue.<br/>
     *
     * @param callback an instance of the listener
     */
    public final void setListener(final ComponentCallback callback) {
        this.completionListener = callback;
    }

    /**
     * Sets {@link RentavikAdListener} which is passed to the current
     * {@link ComponentHost#setAdListener(RentavikAdListener)}.
     *
     * @param container an instance of the listener
     */
    public final void setContainer(RentavikAdListener container) {
        this.container = container;
    }

    /**
     * Sets extras which are passed to
     * {@link ComponentHost#setParameters(Map)} of each controller created
     * from the queue.
     *
     * @param extras map to be applied; is not copied so it may be
     *               accessed later; may be <code>null</code>
     */
    public final void setExtras(final Map<String, String> extras) {
        this.extras = extras;
    }

    /**
     * Sets the collector of components that failed to show.
     * @param failedCollector receives results associated with failed to show components
     */
    public final void setFailedCollector(Set<AdIdentifier> failedCollector) {
        this.failedCollector = failedCollector;
        LOGGER.info(LOG_TAG, "New failed to show items collector was set");
    }

    /**
     * This is called after a show was tracked, so anything still in the queue was skipped rather
     * than failed.
     */
    final void logNotShownComponents() {
        if (!queue.isEmpty()) {
            final StringBuilder sb = new StringBuilder();
            for (ComponentQueueElement element : queue) {
                sb.append(element.toString());
            }
            LOGGER.info(LOG_TAG, "Components that were not shown because one of them had been already shown successfully: {0}", sb);
        } else {
            LOGGER.info(LOG_TAG, "All advertise components were handled.");
        }
    }

    final void logFailedComponents() {
        // This requires a failed collector, even when no failure was reported.
        if (!failedCollector.isEmpty()) {
            final StringBuilder sb = new StringBuilder();
            for (AdIdentifier id : failedCollector) {
                sb.append(id.toString()).append("\n");
            }
            LOGGER.info(LOG_TAG, "Failed to show components are: {0}", sb.toString());
        }
    }

    /**
     * The flag is set first, so a failure callback raised by release() does not start another
     * element. currentController keeps its reference after release.
     */
    public final void stop() {
        stopped = true;
        queue.clear();
        if (currentController != null) {
            currentController.release();
        }
    }

    private Map<String, Object> buildElementParams() {
        // Each element gets a fresh map with the context, its own response data and the response
        // saver.
        final Map<String, Object> map = new HashMap<String, Object>(5);
        map.put(CONTEXT_KEY, parentView.getContext());
        map.put(ADVERTISE_KEY, currentElement.getResponseData());
        map.put(RESPONSE_SAVER_KEY, responseSaver);
        return map;
    }

    private void notifyListener() {
        if (completionListener != null) {
            completionListener.onViewReady(currentController);
        }
    }

    private void attachListeners() {
        currentController.attachTo(parentView);
        currentController.setAdListListener(controllerListener);
        currentController.setView(container);
    }

    private Set<AdIdentifier> getFailedCollector() {
        return failedCollector;
    }

    private ComponentHost getCurrentController() {
        return currentController;
    }

}
