package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

import java.util.function.BiConsumer;

/**
 * Stand-in for the APICloud engine's script call (the engine is a host program that is not
 * served): the call's params, and the script's callback, which gets each answer as (ret, err).
 * Once an answer deletes the callback, later answers are dropped.
 */
public class UZModuleContext {

    private final JSONObject params;
    private BiConsumer<JSONObject, JSONObject> callback;

    public UZModuleContext(JSONObject params, BiConsumer<JSONObject, JSONObject> callback) {
        this.params = params;
        this.callback = callback;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public int optInt(String name, int fallback) {
        return params.optInt(name, fallback);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return params.optBoolean(name, fallback);
    }

    public double optDouble(String name) {
        return params.optDouble(name);
    }

    public double optDouble(String name, double fallback) {
        return params.optDouble(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public void success(JSONObject ret, boolean delete) {
        answer(ret, null, delete);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        answer(ret, err, delete);
    }

    private void answer(JSONObject ret, JSONObject err, boolean delete) {
        if (callback != null) {
            callback.accept(ret, err);
        }
        if (delete) {
            callback = null;
        }
    }
}
