/*
 * Event that carries one int cooperation target, set in the constructor and returned unchanged by
 * getEDM.
 */
package com.peldeno.ui.activity.custom.setting.event;

public class CooperationTargetEvent {
    private int cooperationTarget;

    public CooperationTargetEvent(int cooperationTarget) {
        this.cooperationTarget = cooperationTarget;
    }

    public int getEDM() {
        return cooperationTarget;
    }
}
