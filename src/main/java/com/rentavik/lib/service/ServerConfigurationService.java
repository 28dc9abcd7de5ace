/*
 * Fetches a publisher's JSON configuration map, keeps it in a static map persisted to a file, and
 * delivers that map to registered recipients on one low-priority worker thread. initService builds
 * the executor and file handler, queues a load task, then queues a delivery for every stored
 * recipient behind it; with one thread, tasks run in submission order. Recipients are held through
 * RecipientWrapper weak references, and addRecipient and removeRecipient queue or cancel their
 * deliveries. shutdown queues a final task that stops the pool and prunes recipients that have
 * been collected or report inactive.
 */
package com.rentavik.lib.service;

import android.content.Context;

import com.rentavik.lib.constants.UriConstants;
import com.rentavik.lib.persistance.ObjectSaveLoadHandler;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Service to retrieving rentavik server configuration settings
 * 
 */
public class ServerConfigurationService {
    
    static final String TAG = "ServerConfigurationService";
    
    static final LoggerExt LOG = LoggerExt.getInstance();
    
    /**
     * Changed only inside class-synchronized methods or blocks, including the block in the
     * shutdown task.
     */
    final static Set<RecipientWrapper> recipients = 
                        new HashSet<RecipientWrapper>();
    
    /**
     * The same map object is passed to every recipient and refilled in place, so a recipient that
     * keeps the reference sees later changes to it.
     */
    final static HashMap<String, Object> configuration = 
                        new HashMap<String, Object>();
    
    /**
     * Built by initService; the file name is "server_cfg_" followed by the publisher ID.
     */
    static ObjectSaveLoadHandler<HashMap<String, Object>> fileHandler;
    
    // whether the saved configuration should be loaded from the file
    static boolean useSavedConfiguration = true;
    
    /**
     * Null before initService and after shutdown; enqueueConfiguration and removeRecipient do
     * nothing while it is null.
     */
    static ThreadPoolExecutor executor;
    
    /**
     * When non-null, the load task uses this JSON instead of contacting the server.
     */
    static String testConfiguration;

    private ServerConfigurationService() {
    }

    /**
     * Add recipient to be updated with new configuration parameters
     * after server configuration service will configure
     */
    public synchronized static void addRecipient(ConfigRecipient recipient) {
        // A null recipient is ignored. A duplicate for the same live recipient is rejected by the
        // set, but a delivery is still queued, so that recipient receives the configuration again.
        if (recipient != null) {
            final RecipientWrapper wrapper = new RecipientWrapper(recipient);
            LOG.debug(TAG, "Adding new recipient {0}", recipient);
            if (!recipients.add(wrapper)) {
                LOG.debug(TAG, "This {0} recipient has already been added.",
                                recipient);
            }
            // Before initService the executor is null and nothing is queued here; initService
            // later queues deliveries for all stored recipients.
            enqueueConfiguration(wrapper);
        }
    }
    
    /**
     * One thread means load and delivery tasks never overlap and always run in submission order.
     */
    private static synchronized void createExecutor() {
        if (executor == null) {
            executor = (ThreadPoolExecutor) Executors
                            .newFixedThreadPool(1, new ThreadFactory() {
                                
                                @Override
                                public Thread newThread(Runnable r) {
                                    Thread thread = new Thread(r);
                                    Utils.lowerThreadPriority(thread);
                                    thread.setName("Configurator's thread");
                                    return thread;
                                }
                            });
            executor.setKeepAliveTime(300, TimeUnit.SECONDS);
        }
    }
    
    private static void createFileHandler(Context context, String publisherId) {
        // creating file handler
        fileHandler =
                        new ObjectSaveLoadHandler<HashMap<String, Object>>(
                                        context,
                                        "server_cfg_" + publisherId);
    }

    /**
     * Builds the task that gets configuration JSON, from the server or the test string, and parses
     * it. Only when parsing yields a map does it replace the shared map's contents and save them.
     * The handler is captured now, so a later initService with another publisher does not change
     * where this task saves. Any exception, including a network failure, ends the task silently,
     * and a failure before the replace leaves the map unchanged.
     */
    private static Runnable createLoadCfgRunnable(final String publisherId) {
        final ObjectSaveLoadHandler<HashMap<String, Object>> handler =
                        fileHandler;
        final Runnable readTask = new Runnable() {
            public void run() {
                try {
                    // Interrupt status is checked before the request and again before the map is
                    // touched, so an interrupted worker, as after shutdownNow, stops without
                    // applying a result.
                    Thread ownThread = Thread.currentThread();
                    String configJson;
                    /*
                     * if test configuration is not set, then loading real
                     * configuration from the server, otherwise the test one will
                     * be applied
                     */
                    if (testConfiguration == null) {
                        // check is thread interrupted - stop execution
                        if (ownThread.isInterrupted()) {
                            LOG.debug(TAG, "Cancel configuration task");
                            return;
                        }
                        // The request goes to the primary host, and the path is confService with
                        // the publisher ID and the device ID as query parameters; for publisher
                        // "p1" the path ends in "?pub=p1&deviceId=" followed by the device ID.
                        HttpHost host = new HttpHost(UriConstants.getInstance().getPrimaryHostUrl());
                        String confURL =
                                        UriConstants.confService + "?pub="
                                                        + publisherId
                                                        + "&deviceId="
                                                        + Utils.getDeviceId();
                        HttpGet get = new HttpGet(confURL);
                        HttpResponse response =
                                        Utils.makeRequest(host, get);
                        configJson =
                                        EntityUtils.toString(response
                                                        .getEntity());
                        LOG.debug(TAG, "Recieved configuration {0} from server.", configJson);
                    } else {
                        configJson = testConfiguration;
                        LOG.debug(TAG, "Test configuration {0} applied.", configJson);
                    }
                    // check is thread interrupted - stop execution
                    if (ownThread.isInterrupted()) {
                        return;
                    }

                    // Parsed before the map is cleared, so a parse failure keeps the current
                    // configuration and nothing is saved.
                    Map<String, Object> newConfigMap =
                                    Utils.fromJson(configJson);
                    if (newConfigMap == null) {
                        LOG.warn(TAG, "Configuration from server is not valid JSON.");
                        return;
                    }
                    // put new configuration to Map
                    ServerConfigurationService.configuration.clear();
                    // The map was cleared just before this, so keys missing from the new JSON do
                    // not survive from the saved or earlier configuration.
                    ServerConfigurationService.configuration
                                    .putAll(newConfigMap);
                    // serialize
                    handler.save(ServerConfigurationService.configuration);
                } catch (Exception e) {
                    // nothing to do
                }
            }
        };
        return readTask;
    }

    /**
     * The field is read when the load task runs, so setting it affects every load that runs
     * afterwards.
     */
    static void enableTestConfiguration(String configuration) {
        testConfiguration = configuration;
    }
    
    /**
     * A task is queued only while a live executor exists; otherwise the wrapper's task is left
     * unchanged. The Future is stored after submit, so the delivery may already be running with a
     * null task.
     */
    private static void enqueueConfiguration(RecipientWrapper wrapper) {
        if (executor != null && !executor.isShutdown()) {
            Future<?> task = executor.submit(wrapper);
            wrapper.setTask(task);
            ServerConfigurationService.LOG.debug(TAG, "Working queue size {0}",
                            executor.getQueue().size());
        }
    }

    /**
     * The copy is taken under the class lock, so callers can iterate it while other threads change
     * the set.
     */
    static synchronized Set<RecipientWrapper> getRecipientsSnapshot() {
        return new HashSet<RecipientWrapper>(recipients);
    }

    /**
     * Linear search using the recipient's equals; wrappers whose recipient has been collected are
     * skipped, and null means no match.
     */
    private static RecipientWrapper getWrapperByRecepient(
                    ConfigRecipient recipient) {
        final Set<RecipientWrapper> set = getRecipientsSnapshot();
        RecipientWrapper desiredWrapper = null;
        for (RecipientWrapper wrapper : set) {
            ConfigRecipient stored = wrapper.getRecipient();
            if (stored != null && stored.equals(recipient)) {
                desiredWrapper = wrapper;
                break;
            }
        }
        return desiredWrapper;
    }

    /**
     * The executor and file handler must exist before the load task is built, because the task
     * captures fileHandler. Calling again while the executor is live reuses it and queues another
     * load.
     */
    public synchronized static void initService(Context context,
                    String publisherId) {
        // creating executor
        createExecutor();
        createFileHandler(context, publisherId);
        // creating runnable that loads the configuration from the server
        final Runnable runnable = createLoadCfgRunnable(publisherId);

        final ObjectSaveLoadHandler<HashMap<String, Object>> handler =
                        fileHandler;
        final ThreadPoolExecutor worker = executor;
        // running read task
        executor.execute(new Runnable() {
            public void run() {
                final HashMap<String, Object> loadedConfig =
                                (useSavedConfiguration) ? handler.load() : null;
                if (loadedConfig != null) {
                    ServerConfigurationService.LOG.debug(TAG,
                                    "Loaded saved configuration {0} from fs.", loadedConfig);
                    ServerConfigurationService.configuration
                                    .putAll(loadedConfig);
                    useSavedConfiguration = false;
                    // With a saved copy, the server fetch is queued again behind the deliveries
                    // submitted below, so recipients first receive the saved values. Without one,
                    // the fetch runs inline and the deliveries see its result.
                    worker.execute(runnable);
                } else {
                    runnable.run();
                }
            }
        });

        // put saved configuration options to the registered recipients
        final Set<RecipientWrapper> set = getRecipientsSnapshot();
        // These are submitted after the load task, so on the single thread each delivery runs
        // after it.
        for (RecipientWrapper wrapper : set) {
            enqueueConfiguration(wrapper);
        }
    }

    /**
     * Removes rentavik configuration recipient from bridge-configuration,
     * canceling all runtime tasks involving in configuring this recipient,
     * regardless of the fact that task can be or already done.
     */
    public synchronized static void removeRecipient(ConfigRecipient recipient) {
        // Before initService or after shutdown the executor is null, so this does nothing and the
        // recipient stays in the set.
        if (recipient != null && executor != null) {
            RecipientWrapper recWrapper = getWrapperByRecepient(recipient);
            if (recWrapper != null) {
                LOG.debug(TAG, "Removing recipient {0}", recipient);
                recipients.remove(recWrapper);
                if (recWrapper.hasTask()) {
                    final BlockingQueue<Runnable> queue = executor.getQueue();
                    // A delivery that has not started will not run once cancelled, and one in
                    // progress is interrupted. The cancelled task stays in the queue until the
                    // worker takes it, so the logged size may not drop.
                    recWrapper.getTask().cancel(true);
                    LOG.debug(TAG, "Working queue size {0}", queue.size());
                }
            }
        }
    }

    /**
     * Exceptions thrown by a recipient are logged and swallowed, so one throwing recipient does
     * not end the worker's task.
     */
    static void safeApplyConfiguration(ConfigRecipient recipient) {
        if (recipient != null) {
            try {
                ServerConfigurationService.LOG
                                .info(TAG,
                                                "Running configuration for {0}",
                                                recipient);
                recipient.applyConfiguration(configuration);
            } catch (Exception e) {
                ServerConfigurationService.LOG.logException(TAG, e);
            }
        }
    }

    /**
     * executor is cleared first, so new add and remove calls stop queueing at once. The shutdown
     * task runs after the work already queued; shutdownNow then drops anything queued after it and
     * interrupts the worker.
     */
    public synchronized static void shutdown() {
        if (executor != null) {
            final ExecutorService executorService = executor;
            executor = null;
            // shutting down from within the worker so queued tasks run first
            executorService.execute(new Runnable() {
                public void run() {
                    ServerConfigurationService.LOG.debug(TAG,
                                    "Shutting down configurator service...");
                    executorService.shutdownNow();
                    // The next initService will read the saved file again.
                    useSavedConfiguration = true;
                    // Takes the class lock because recipients is otherwise changed only inside
                    // synchronized static methods.
                    synchronized (ServerConfigurationService.class) {
                        final Set<RecipientWrapper> set = getRecipientsSnapshot();
                        for (RecipientWrapper wrapper : set) {
                            final ConfigRecipient recipient =
                                            wrapper.getRecipient();
                            // Wrappers whose recipient has been collected or reports inactive are
                            // dropped; active ones stay and receive deliveries on the next
                            // initService.
                            if (recipient == null) {
                                recipients.remove(wrapper);
                            } else if (!recipient.isActive()) {
                                recipients.remove(wrapper);
                            }
                        }
                    }
                }
            });
        }
    }
}
