// Stand-in for New Relic's Gson instrumentation (the performance-monitoring agent, not served by
// any registry here): parses with the given Gson, measuring nothing.
package com.newrelic.agent.android.instrumentation;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonInstrumentation {

    public static <T> T fromJson(Gson gson, String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
