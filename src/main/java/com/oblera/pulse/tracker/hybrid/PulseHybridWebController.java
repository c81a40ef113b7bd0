/*
 * Connects the scripts of a WebView page to the native tracker. Setup turns on JavaScript, exposes
 * a bridge object named AndroidPulseTracker and makes this object the WebView's client. On each
 * page start it writes the latest JWE token into window.__nativeJwe__ and defines
 * window.pulseEventHandler, which forwards page events into the bridge. A LiveData observer keeps
 * that token current between page loads, and each forwarded event is optionally rewritten before
 * it goes to the listener given at setup.
 */
package com.oblera.pulse.tracker.hybrid;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.oblera.pulse.tracker.HybridWebController;
import com.oblera.pulse.tracker.JsonObjectFactories;
import com.oblera.pulse.tracker.environment.PulseEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public class PulseHybridWebController extends WebViewClient implements HybridWebController {

    private static final String ACTOR = "actor";
    private static final String SESSION = "session";
    private static final String DEVICE = "device";
    private static final String JWE_IDS = "jweIds";
    private static final String ENVIRONMENT_ID = "environmentId";

    private PulseEnvironment pulseEnvironment;
    private WebView webView;
    private String jweToken;
    private Boolean automaticEventTransform;
    private PulseHybridEventListener pulseHybridEventListener;
    /**
     * Kept in one field so that removeObserver receives the same instance that was added; a fresh
     * method reference would not match it.
     */
    private final Observer<String> jweObserver = this::updateJweToken;

    @Override
    public void setupWebController(PulseEnvironment pulseEnvironment, WebView webView, boolean automaticEventTransform, PulseHybridEventListener pulseHybridEventListener) {
        this.pulseEnvironment = pulseEnvironment;
        this.pulseHybridEventListener = pulseHybridEventListener;
        this.webView = webView;
        this.automaticEventTransform = automaticEventTransform;

        // The observer is registered before the WebView is set up, so a token the LiveData already
        // holds can reach jweToken before the first page starts.
        observeJweChanges();
        setupWebView();
    }
    // region jwe management
    // Bound to the screen that holds the WebView, where it has one, so the observer goes when that
    // screen is destroyed; a repeated setup replaces the earlier observer.
    private void observeJweChanges() {
        LiveData<String> jweTokens = pulseEnvironment.getJweTokenLiveData();
        jweTokens.removeObserver(jweObserver);
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(webView);
        if (owner != null) jweTokens.observe(owner, jweObserver); else jweTokens.observeForever(jweObserver);
    }

    private void updateJweToken(String jweToken) {
        this.jweToken = jweToken;
    }

    private void setupNativeJweToken(WebView webView, String jweToken){
        final String script = "window.__nativeJwe__ = '" + jweToken + "';";
        webView.evaluateJavascript(script, null);
    }
    // endregion

    // region web view communication setup
    private void setupTrackerHybridMode(WebView webView) {
        // Uses the token held at this moment; a token that arrives later reaches the page only on
        // the next page start.
        setupNativeJweToken(webView, jweToken);
        setupWebTrackerConnection(webView);
    }

    private void setupWebTrackerConnection(WebView webView) {
        // A page script calls window.pulseEventHandler(event), and the arrow function passes the
        // event to handleEvent on the bridge registered under AndroidPulseTracker in setupWebView.
        String script = "window.pulseEventHandler = (event) => " +
                        "{ AndroidPulseTracker.handleEvent(event); }";
        webView.evaluateJavascript(script, null);
    }
    // endregion

    // region web view intercept setup
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // The name must match the identifier used by the injected script; the page can call only
        // methods annotated with @JavascriptInterface.
        webView.addJavascriptInterface(new PulseEventHandler(), "AndroidPulseTracker");
        webView.setWebViewClient(this);
    }

    /**
     * Example: {"session":"s1","actor":{"id":"a"},"device":{"jweIds":"j","os":"x"}} comes out with
     * session "0", actor replaced by a new JsonObjectFactories.createActor() value, and device
     * {"os":"x","jweIds":"0","environmentId":"0"}; Gson throws if the input is not a JSON object.
     */
    private String transformInterceptedEvent(String interceptedEvent) {
        // Parse the event
        JsonObject event = JsonParser.parseString(interceptedEvent).getAsJsonObject();
        Map<String, JsonElement> members = event.asMap();

        // Add new session
        if (event.get(SESSION) != null)
            event.remove(SESSION);
        event.addProperty(SESSION, "0");
        // Add new actor
        if (event.get(ACTOR) != null)
            event.remove(ACTOR);
        event.add(ACTOR, JsonObjectFactories.createActor());
        // Ensure device exists
        if (event.get(DEVICE) != null) {
            // An existing device must itself be a JSON object; its other fields are kept, and only
            // the two identifier fields are dropped before they are set again below.
            event.getAsJsonObject(DEVICE).remove(JWE_IDS);
            event.getAsJsonObject(DEVICE).remove(ENVIRONMENT_ID);
        } else {
            event.add(DEVICE, new JsonObject());
        }
        // Reset jweIds on device
        ((JsonObject) members.get(DEVICE)).addProperty(JWE_IDS, "0");
        // Reset environmentId on device
        ((JsonObject) members.get(DEVICE)).addProperty(ENVIRONMENT_ID, "0");

        return event.toString();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);

        // Runs on every page start because a newly loaded document does not keep the window
        // properties set on the previous one.
        setupTrackerHybridMode(webView);
    }
    // endregion

    // region JavaScript interface
    public class PulseEventHandler {
        private PulseEventHandler() {}

        @JavascriptInterface
        public void handleEvent(String rawEvent) {
            // WebView calls @JavascriptInterface methods on a background thread, so the transform
            // and the listener run there rather than on the main thread.
            String processedEvent = automaticEventTransform ? transformInterceptedEvent(rawEvent) : rawEvent;

            // inform the listener with the processed event
            pulseHybridEventListener.onPulseHybridEventIntercepted(processedEvent);
        }
    }
    // endregion

}
