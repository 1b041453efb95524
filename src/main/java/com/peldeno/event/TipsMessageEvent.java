package com.peldeno.event;

/**
 * A tip for the main screen, given by its message code.
 */
public class TipsMessageEvent {
    private final int message;

    /**
     * Keeps the message code as given; no range is checked here.
     */
    public TipsMessageEvent(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
