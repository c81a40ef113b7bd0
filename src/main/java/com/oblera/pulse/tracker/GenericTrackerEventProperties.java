/*
 * Fills a given JSON object with the common fields of a tracker event, taken from the environment,
 * and returns that same object. Deploy stage and tag are written first. Then come provider, a
 * fixed ID, actor, creation time, device and tracker, and location is added only when the factory
 * returns one.
 */
package com.oblera.pulse.tracker;

import com.oblera.pulse.tracker.environment.DeployStage;
import com.oblera.pulse.tracker.environment.PulseEnvironment;

import java.util.Date;

import com.google.gson.JsonObject;

/**
 * Immutable class that knows how to build a tracker event from provided pulseEnvironment.
 */
class GenericTrackerEventProperties implements Transform {

    public GenericTrackerEventProperties() {
    }

    @Override
    public JsonObject apply(JsonObject root, PulseEnvironment pulseEnvironment) {
        String deployStage = pulseEnvironment.getDeployStage();
        // The stage is left out when it is null or equals DeployStage.PRO, so production events
        // carry no deployStage key.
        if (deployStage != null && !DeployStage.PRO.equals(deployStage)) {
            root.addProperty("deployStage", deployStage);
        }
        String deployTag = pulseEnvironment.getDeployTag();
        if (deployTag != null) {
            root.addProperty("deployTag", deployTag);
        }
        root.add("provider", JsonObjectFactories.createProvider(pulseEnvironment));
        // Gson's add and addProperty replace an existing member, so any of these keys already
        // present in root are overwritten.
        root.addProperty("@id", "0");
        root.add("actor", JsonObjectFactories.createActor());
        root.addProperty("creationDate", Helpers.formatDate(new Date()));
        root.add("device", JsonObjectFactories.createDevice(pulseEnvironment));
        root.add("tracker", JsonObjectFactories.createTracker(pulseEnvironment));
        JsonObject locationJson = JsonObjectFactories.createGeoCoordinates(pulseEnvironment);
        if (locationJson != null) {
            root.add("location", locationJson);
        }
        return root;
    }
}
