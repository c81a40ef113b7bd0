/*
 * Central tracker engine, reached through getInstance, that either acts on public calls at once or
 * holds them until its components arrive. The constructor starts two handler threads and builds an
 * Initializer. inject then receives the components, runs the queued actions in order, marks the
 * engine initialized and configures it. Each public method that changes state checks a volatile
 * flag without locking and, if the engine is not ready, rechecks under a lock and either runs the
 * action or queues it. With the enable_advanced_testing option, each call builds a separate engine
 * whose handler wrappers are created without a looper.
 */
package com.oblera.pulse.tracker.internal;

import android.os.HandlerThread;

import com.oblera.pulse.tracker.consents.Consents;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.internal.config.ConfigurationManager;
import com.oblera.pulse.tracker.internal.config.ConfigurationRefreshManager;
import com.oblera.pulse.tracker.internal.consents.client.ConsentsClient;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.event.dispatcher.DispatchManager;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.identity.livedata.LiveDataManager;
import com.oblera.pulse.tracker.internal.identity.manager.CisRefreshManager;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.startup.StartupManager;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;
import com.oblera.pulse.tracker.internal.user.UserManager;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;
import com.oblera.pulse.tracker.internal.utils.ObjectUtils;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Engine {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * engine.
     */
    private static volatile Engine instance;

    private final PulseEnvironment environment;
    /**
     * A LinkedList is not thread-safe on its own; every add and the drain happen inside
     * synchronized(this).
     */
    private final Queue<Runnable> runnables;
    private final Initializer initializer;

    private StartupManager startupManager;
    private IdentityClient identityClient;
    private EventClient eventClient;
    private NetworkTaskManager networkTaskManager;
    private ConfigurationManager configurationManager;
    private IdentificationManager identificationManager;
    private DispatchManager dispatchManager;
    private LiveDataManager liveDataManager;
    private ConsentsClient consentsClient;
    private CisRefreshManager cisRefreshManager;
    private ConfigurationRefreshManager configurationRefreshManager;

    /**
     * Set once, under the lock, after the queue is drained; because it is volatile, an unlocked
     * read that sees true also sees the components assigned in inject before it.
     */
    private volatile boolean isInitialized;

    private Engine(PulseEnvironment environment) {
        this.environment = environment;
        this.runnables = new LinkedList<>();

        if (Boolean.TRUE.equals(environment.getConfigurationOption("enable_advanced_testing"))) {
            this.initializer = new Initializer(this, HandlerWrapper.create(null), HandlerWrapper.create(null));
        } else { // If advanced testing is not enabled
            // Each thread is started before its looper is read, because HandlerThread.getLooper
            // returns null for a thread that is not alive.
            HandlerThread businessHandlerThread = new HandlerThread("BusinessThread", 1);
            businessHandlerThread.start();

            HandlerThread clientHandlerThread = new HandlerThread("ClientThread", 1);
            clientHandlerThread.start();
            this.initializer = new Initializer(this, HandlerWrapper.create(businessHandlerThread.getLooper()), HandlerWrapper.create(clientHandlerThread.getLooper()));
        }
    }

    /**
     * In testing mode every call returns a new, separately initialized engine and leaves the
     * static instance alone; otherwise the first call builds the shared engine and later calls
     * return it, ignoring the environment they pass.
     */
    public static Engine getInstance(PulseEnvironment environment) {
        if (Boolean.TRUE.equals(environment.getConfigurationOption("enable_advanced_testing"))) {
            return createInstance(environment);
        } else { // If advanced testing is not enabled
            // The unlocked check lets most calls skip the lock; the check inside it stops two
            // racing first callers from both creating an engine.
            if (instance == null) {
                synchronized (Engine.class) {
                    if (instance == null) {
                        instance = createInstance(environment);

                        return instance;
                    }
                }
            }

            return instance;
        }
    }

    private static Engine createInstance(PulseEnvironment environment) {
        Engine engine = new Engine(environment);
        // Starting only after the constructor has returned means every final field, including the
        // initializer, is set before initialization begins.
        engine.initialize();

        return engine;
    }

    /**
     * Starts the {@link Initializer}, which prepares the internal components of the engine.
     */
    private void initialize() {
        initializer.start();
    }

    private void postEventWithLatch(String event, CountDownLatch latch) {
        if (isInitialized) {
            postEventInternal(event, latch);
            return;
        }
        // The lock is the one the drain holds, so either the flag is already set and the event
        // goes straight through, or the event is queued before the drain reads the queue; none is
        // left behind.
        synchronized (this) {
            if (isInitialized) {
                postEventInternal(event, latch);
            } else {
                runnables.add(() -> postEventInternal(event, latch));
            }
        }
    }

    /**
     * Checks that the components were injected, processes the queued Runnable instances
     * and calls {@link ConfigurationManager#configure()}. Runs only once.
     */
    private void processQueuedRunnablesAndConfigure() {
        // Only these four components are checked; the others passed to inject may be null here.
        AssertionUtils.assertNotNull("IdentityClient is null.", identityClient);
        AssertionUtils.assertNotNull("EventClient is null.", eventClient);
        AssertionUtils.assertNotNull("NetworkTaskManager is null.", networkTaskManager);
        AssertionUtils.assertNotNull("ConfigurationManager is null.", configurationManager);

        synchronized (this) {
            if (!isInitialized) {
                // Actions run in the order they were queued, on the thread calling inject; public
                // calls made meanwhile wait on the lock and so run after every queued one.
                while (!runnables.isEmpty()) {
                    runnables.remove().run();
                }

                // Because the flag is set only after the drain, the fast paths cannot overtake
                // queued actions; a second inject replaces the components but neither replays the
                // queue nor configures again.
                isInitialized = true;
                configurationManager.configure();
            }
        }
    }

    /**
     * @return {@link PulseEnvironment} used by the engine.
     */
    public PulseEnvironment getPulseEnvironment() {
        return environment;
    }

    public void inject(StartupManager startupManager,
                       IdentityClient identityClient,
                       EventClient eventClient,
                       NetworkTaskManager networkTaskManager,
                       ConfigurationManager configurationManager,
                       IdentificationManager identificationManager,
                       DispatchManager dispatchManager,
                       LiveDataManager liveDataManager,
                       ConsentsClient consentsClient,
                       CisRefreshManager cisRefreshManager,
                       ConfigurationRefreshManager configurationRefreshManager) {
        this.startupManager = startupManager;
        this.identityClient = identityClient;
        this.eventClient = eventClient;
        this.networkTaskManager = networkTaskManager;
        this.configurationManager = configurationManager;
        this.identificationManager = identificationManager;
        this.dispatchManager = dispatchManager;
        this.liveDataManager = liveDataManager;
        this.consentsClient = consentsClient;
        this.cisRefreshManager = cisRefreshManager;
        this.configurationRefreshManager = configurationRefreshManager;

        processQueuedRunnablesAndConfigure();
    }

    @SuppressWarnings("unused")
    public void postEvent(String eventJson) {
        postEventWithLatch(eventJson, null);
    }

    @SuppressWarnings("unused")
    public void postEventBlocking(String eventJson, Long timeout, TimeUnit unit) {
        // Timeout and unit must come together or both be null; for example, (5, SECONDS) waits at
        // most five seconds, while (null, null) waits with no limit.
        AssertionUtils.assertTrue("If you want to set timeout, you must provide both value and unit. " +
                "Provided timeout: " + timeout + ", unit: " + unit, (timeout == null && unit == null) || (timeout != null && unit != null));

        CountDownLatch latch = new CountDownLatch(1);
        postEventWithLatch(eventJson, latch);

        try {
            if (timeout != null) {
                // The result of await is ignored, so an expired timeout returns just as a
                // countdown does.
                latch.await(timeout, unit);
            } else {
                latch.await();
            }
        } catch (InterruptedException ignore) {
            // Restores the interrupt flag that catching the exception cleared, so callers further
            // up can still see it.
            Thread.currentThread().interrupt();
        }
    }

    public void postEventInternal(String eventJson, CountDownLatch latch) {
        ObjectUtils.requireNonNull(eventClient).put(eventJson, latch);
    }

    public void resetEnvironmentId() {
        if (isInitialized) {
            resetEnvironmentIdInternal();
            return;
        }
        synchronized (this) {
            if (isInitialized) {
                resetEnvironmentIdInternal();
            } else {
                runnables.add(() -> resetEnvironmentIdInternal());
            }
        }
    }

    /**
     * The environment id is reset first, then the event session.
     */
    public void resetEnvironmentIdInternal() {
        ObjectUtils.requireNonNull(identityClient).resetEnvironmentId();
        ObjectUtils.requireNonNull(eventClient).resetSession();
    }

    /**
     * Not deferred through the queue: it reads networkTaskManager directly, and that field stays
     * null until inject has run.
     */
    public void retryNetworkOperations() {
        ObjectUtils.requireNonNull(networkTaskManager).retryNetworkOperations();
    }

    public void setConsents(Consents consents) {
        if (isInitialized) {
            ObjectUtils.requireNonNull(consentsClient).setConsents(consents);
            return;
        }
        synchronized (this) {
            if (isInitialized) {
                ObjectUtils.requireNonNull(consentsClient).setConsents(consents);
            } else {
                // The lambda reads consentsClient when it runs, after inject has set it, not when
                // it is queued.
                runnables.add(() -> ObjectUtils.requireNonNull(consentsClient).setConsents(consents));
            }
        }
    }

    public void setTracking(boolean trackingEnabled) {
        if (isInitialized) {
            setTrackingInternal(trackingEnabled);
            return;
        }
        synchronized (this) {
            if (isInitialized) {
                setTrackingInternal(trackingEnabled);
            } else {
                runnables.add(() -> setTrackingInternal(trackingEnabled));
            }
        }
    }

    public void setTrackingInternal(boolean trackingEnabled) {
        // 1 when tracking is enabled, 2 when disabled
        ObjectUtils.requireNonNull(identityClient).setTracking(trackingEnabled ? 1 : 2);
    }

    public void setUserAnonymous() {
        if (isInitialized) {
            setUserIdInternalAndResetSession(null);
            return;
        }
        synchronized (this) {
            if (isInitialized) {
                setUserIdInternalAndResetSession(null);
            } else {
                runnables.add(() -> setUserIdInternalAndResetSession(null));
            }
        }
    }

    public void setUserIdInternalAndResetSession(String userId) {
        // Read before the new id is set, so the comparison is made against the previously
        // processed user.
        String previousProcessedUserId = getPulseEnvironment().getUserIdLiveData().getValue();
        if (UserManager.isNewUser(previousProcessedUserId, userId)) {
            // When UserManager.isNewUser reports a change, the session is reset before the
            // identity client receives the new id; a null id, as from setUserAnonymous, goes
            // through the same check.
            ObjectUtils.requireNonNull(eventClient).resetSession();
        }
        ObjectUtils.requireNonNull(identityClient).setUserId(userId);
    }

    public void setUserIdentified(String userId) {
        if (isInitialized) {
            setUserIdInternalAndResetSession(userId);
            return;
        }
        synchronized (this) {
            if (isInitialized) {
                setUserIdInternalAndResetSession(userId);
            } else {
                runnables.add(() -> setUserIdInternalAndResetSession(userId));
            }
        }
    }
}
