package com.peldeno.event;

/**
 * Measurement data received from the GNSS broadcast.
 */
public class MsmtDataEvent {
    private final String data;

    /**
     * Stores the broadcast text as given; null is not checked.
     */
    public MsmtDataEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
