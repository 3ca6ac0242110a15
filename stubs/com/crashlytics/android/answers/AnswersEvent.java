// Stand-in for Fabric Answers (analytics service, not served by any registry here): the base of
// the events the app logs. Attributes are kept with the event.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent> {

    final Map<String, Object> attributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T putCustomAttribute(String key, Number value) {
        attributes.put(key, value);
        return (T) this;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public String getName() {
        return getClass().getSimpleName();
    }
}
