package com.crashlytics.android.answers;

/**
 * Stand-in for Crashlytics Answers' custom event (no registry serves it, and it reports to
 * Fabric's servers): a named event.
 */
public class CustomEvent {
    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return eventName;
    }
}
