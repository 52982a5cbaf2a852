package com.cytavio.android.base;

import org.greenrobot.eventbus.EventBus;

/**
 * The event bus the app's screens and managers post to and subscribe on (downloads, deleted
 * hikes). It is EventBus's default bus, so an event posted here reaches every subscriber of the
 * process that uses the default bus.
 */
public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
