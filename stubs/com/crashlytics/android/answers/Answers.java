package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Crashlytics Answers (no registry serves it, and it reports to Fabric's servers):
 * keeps the events the app logs, in memory.
 */
public final class Answers {
    private static Answers instance;

    /** Every logged event, in order. */
    public final List<CustomEvent> events = Collections.synchronizedList(new ArrayList<>());

    private Answers() {
    }

    public static synchronized Answers getInstance() {
        if (instance == null) {
            instance = new Answers();
        }
        return instance;
    }

    public void logCustom(CustomEvent event) {
        events.add(event);
    }
}
