package com.dallevex.MPMhikesPresentation.base;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK's event bus: the default EventBus, on which the host and the SDK's screens post and
 * receive Events.SentEvent.
 */
public class GlobalBus {
    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
