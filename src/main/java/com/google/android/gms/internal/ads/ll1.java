/*
 * Holds one adapter's initialization outcome and turns it into a JSONObject whose keys match the
 * field names.
 */
package com.google.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

final class ll1 {
    private final String adapterClassName;
    private final int status;
    private final String description;
    private final int initializationLatencyMillis;
    private final String version;

    /**
     * Argument order differs from field order: version comes second and status third.
     */
    public ll1(String adapterClassName, String version, int status, String description, int initializationLatencyMillis) {
        this.adapterClassName = adapterClassName;
        this.version = version;
        this.status = status;
        this.description = description;
        this.initializationLatencyMillis = initializationLatencyMillis;
    }

    /**
     * Builds a fresh object on each call, with status and latency as JSON numbers. JSONObject.put
     * removes a key when given null, so a null version or description leaves that key out.
     */
    public final JSONObject a() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("adapterClassName", this.adapterClassName);
        json.put("version", this.version);
        json.put("status", this.status);
        json.put("description", this.description);
        json.put("initializationLatencyMillis", this.initializationLatencyMillis);
        return json;
    }
}
