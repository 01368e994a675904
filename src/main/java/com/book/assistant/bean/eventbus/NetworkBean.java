package com.book.assistant.bean.eventbus;

/**
 * Sticky event: the network became available (or not).
 */
public class NetworkBean {
    private final boolean available;

    public NetworkBean(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
