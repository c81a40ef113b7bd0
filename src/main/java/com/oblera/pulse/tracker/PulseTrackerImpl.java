/*
 * Builds events by walking a chain of trackers and posts them through a shared Engine. The public
 * constructor makes a root with no parent and no transform; update makes a child holding its
 * creator and one Transform. Each tracker gets its parent's event, applies its own transform, then
 * merges the caller's properties, so the root alone yields an empty object. All trackers in a
 * chain share the root's engine, environment and global reference.
 */
package com.oblera.pulse.tracker;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblera.pulse.tracker.consents.Consents;
import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.oblera.pulse.tracker.hybrid.PulseHybridEventListener;
import com.oblera.pulse.tracker.internal.Engine;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Pulse tracker - main class for tracking events.
 */
public class PulseTrackerImpl implements GlobalPulseTracker {

    private final PulseEnvironment pulseEnvironment;
    private final Engine engine;
    private final Transform transform;
    /**
     * Null only for the root; getEventFromParent recurses through parent until it reaches it.
     */
    private final PulseTrackerImpl parent;
    /**
     * Points to the root tracker: the root sets it to itself, and each child copies its parent's
     * value.
     */
    private final GlobalPulseTracker global;

    public PulseTrackerImpl(PulseEnvironment pulseEnvironment, Engine engine) {
        this.pulseEnvironment = pulseEnvironment;
        this.engine = engine;
        global = this;
        parent = null;
        transform = null;
    }

    /**
     * Copies each entry of json2 into json1, and on a shared key json2's value wins. json1 is
     * changed in place and returned.
     */
    private JsonObject mergeProperties(JsonObject json1, JsonObject json2) {
        for (Map.Entry<String, JsonElement> entry : json2.entrySet()) {
            json1.add(entry.getKey(), entry.getValue());
        }
        return json1;
    }

    /**
     * For a chain of root, a child with transform T1 and a grandchild with T2, the grandchild's
     * event is T2(T1({})) with properties merged last. Caller properties therefore override any
     * field set by a transform.
     */
    private JsonObject buildEvent(JsonObject properties) {
        JsonObject event = getEventFromParent();
        event = applyTransform(event);
        if (properties != null) {
            event = mergeProperties(event, properties);
        }
        return event;
    }

    private JsonObject getEventFromParent() {
        if (parent != null) {
            // The parent builds with null properties, so only its transform chain contributes.
            return parent.buildEvent(null);
        }
        return new JsonObject();
    }

    private JsonObject applyTransform(JsonObject event) {
        return transform != null ? transform.apply(event, pulseEnvironment) : event;
    }

    @Override
    public void track() {
        track(null);
    }

    @Override
    public void track(JsonObject properties) {
        JsonObject event = buildEvent(properties);
        engine.postEvent(event.toString());
    }

    @Override
    public void trackBlocking() {
        trackBlocking(null, null, null);
    }

    @Override
    public void trackBlocking(JsonObject properties, Long timeout, TimeUnit timeUnit) {
        JsonObject event = buildEvent(properties);
        // Builds the same event as track, but hands it to postEventBlocking with the given timeout
        // and unit passed as they are, nulls included.
        engine.postEventBlocking(event.toString(), timeout, timeUnit);
    }

    @Override
    public JsonObject build(JsonObject properties) {
        return buildEvent(properties);
    }

    @Override
    public PulseTracker update(Transform transform) {
        // Leaves this tracker unchanged; the child's events are this tracker's events with the new
        // transform applied on top.
        return new PulseTrackerImpl(pulseEnvironment, engine, this, transform);
    }

    @Override
    public GlobalPulseTracker global() {
        return global;
    }

    @Override
    public PulseEnvironment getPulseEnvironment() {
        return pulseEnvironment;
    }

    @Override
    public void setConsents(Consents consents) {
        engine.setConsents(consents);
    }

    @Override
    public void setUserIdentified(String user) {
        engine.setUserIdentified(user);
    }

    @Override
    public void setUserAnonymous() {
        engine.setUserAnonymous();
    }

    @Override
    public void resetEnvironmentId() {
        engine.resetEnvironmentId();
    }

    public void retryNetworkOperations() {
        engine.retryNetworkOperations();
    }

    @Override
    public void enableTracking(boolean enableTracking) {
        engine.setTracking(enableTracking);
    }

    @Override
    public void setupHybridMode(WebView webView,
                                HybridWebController hybridWebController,
                                boolean shouldTrackNativeAppEvent,
                                PulseHybridEventListener pulseHybridEventListener) {
        hybridWebController.setupWebController(pulseEnvironment,
                webView,
                shouldTrackNativeAppEvent,
                pulseHybridEventListener);

        // setupWebController has already run at this point. The WebView's client is replaced only
        // when the controller is also a WebViewClient; otherwise a warning is logged and the
        // WebView keeps its current client.
        if (hybridWebController instanceof WebViewClient) {
            webView.setWebViewClient((WebViewClient) hybridWebController);
        } else {
            Log.w("PULSE", "Passed HybridWebController parameter is not an instance of WebViewClient");
        }
    }

    private PulseTrackerImpl(PulseEnvironment pulseEnvironment, Engine engine, PulseTrackerImpl parent, Transform transform) {
        this.pulseEnvironment = pulseEnvironment;
        this.engine = engine;
        this.global = parent.global;
        this.parent = parent;
        this.transform = transform;
    }
}
