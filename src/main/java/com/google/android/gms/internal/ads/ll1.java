package com.google.android.gms.internal.ads;

import org.json.JSONException;
import org.json.JSONObject;

final class ll1 {
    private final String a;
    private final int c;
    private final String d;
    private final int e;
    private final String b;

    public ll1(String clickable, String likeButton, int background, String align, int payloadOffset) {
        this.a = clickable;
        this.b = likeButton;
        this.c = background;
        this.d = align;
        this.e = payloadOffset;
    }

    /**
     * Keys are fixed. status and initializationLatencyMillis are written as numbers and the rest
     * as strings. A null string field leaves its key out.
     */
    public final JSONObject a() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("adapterClassName", this.a);
        json.put("version", this.b);
        json.put("status", this.c);
        json.put("description", this.d);
        json.put("initializationLatencyMillis", this.e);
        return json;
    }
}
