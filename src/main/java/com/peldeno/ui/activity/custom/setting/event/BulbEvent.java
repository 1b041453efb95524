/*
 * Event that carries one int compensation state, set in the constructor and read back unchanged.
 */
package com.peldeno.ui.activity.custom.setting.event;

public class BulbEvent {
    private int compensateState;

    public BulbEvent(int compensateState) {
        this.compensateState = compensateState;
    }

    public int getCompensateState() {
        return compensateState;
    }
}
