/*
 * Fills a given JSON object with the fields of a tracker event and returns that same object. It
 * writes fixed ID and session values, a schema identifier and the creation time, then actor,
 * provider, device and tracker from the factories. Optional location, deploy stage and deploy tag
 * come last. Unlike GenericTrackerEventProperties, it also writes schema and session, and it
 * writes the deploy fields at the end.
 */
package com.oblera.pulse.tracker;

import com.oblera.pulse.tracker.environment.DeployStage;
import com.oblera.pulse.tracker.environment.PulseEnvironment;

import java.util.Date;

import com.google.gson.JsonObject;

/**
 * Immutable class that knows how to build a tracker event from provided pulseEnvironment. Match TrackerEvent schema.
 */
public class TrackerEventProperties implements Transform {

    private static final String PROVIDER = "provider";
    private static final String ID = "@id";
    private static final String ACTOR = "actor";
    private static final String CREATION_DATE = "creationDate";
    private static final String DEVICE = "device";
    private static final String LOCATION = "location";
    private static final String DEPLOY_STAGE = "deployStage";
    private static final String DEPLOY_TAG = "deployTag";
    private static final String TRACKER = "tracker";
    private static final String SCHEMA = "schema";
    private static final String SESSION = "session";
    /**
     * Schema identifier written under SCHEMA in every event this transform produces.
     */
    private static final String SCHEMA_VALUE = "http://schema.tracker.example/events/tracker-event.json/351.json";

    public TrackerEventProperties() {
    }

    @Override
    public JsonObject apply(JsonObject root, PulseEnvironment pulseEnvironment) {
        root.addProperty(ID, "0");
        root.addProperty(SCHEMA, SCHEMA_VALUE);
        // The date is taken when apply runs, so each event gets its own creation time, formatted
        // by Helpers.formatDate.
        root.addProperty(CREATION_DATE, Helpers.formatDate(new Date()));
        root.addProperty(SESSION, "0");
        root.add(ACTOR, JsonObjectFactories.createActor());
        root.add(PROVIDER, JsonObjectFactories.createProvider(pulseEnvironment));
        root.add(DEVICE, JsonObjectFactories.createDevice(pulseEnvironment));
        root.add(TRACKER, JsonObjectFactories.createTracker(pulseEnvironment));
        JsonObject locationJson = JsonObjectFactories.createGeoCoordinates(pulseEnvironment);
        if (locationJson != null) {
            root.add(LOCATION, locationJson);
        }
        String deployStage = pulseEnvironment.getDeployStage();
        // The stage is omitted when it is null or equals DeployStage.PRO; the tag below is written
        // whenever it is non-null.
        if (deployStage != null && !DeployStage.PRO.equals(deployStage)) {
            root.addProperty(DEPLOY_STAGE, deployStage);
        }
        String deployTag = pulseEnvironment.getDeployTag();
        if (deployTag != null) {
            root.addProperty(DEPLOY_TAG, deployTag);
        }
        return root;
    }
}
