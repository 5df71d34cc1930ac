// Stand-in for an Answers custom event (see Answers.java).
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomEvent {

    final String mName;
    final Map<String, Object> mAttributes = new LinkedHashMap<>();

    public CustomEvent(String name) {
        mName = name;
    }

    /**
     * Unlike Answers, no validation or attribute cap here.
     */
    public void putCustomAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    public void putCustomAttribute(String key, Number value) {
        mAttributes.put(key, value);
    }
}
