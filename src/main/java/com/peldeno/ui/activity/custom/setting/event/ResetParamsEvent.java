/*
 * Event that wraps one Parmas instance; getParmas returns the same reference the constructor
 * received.
 */
package com.peldeno.ui.activity.custom.setting.event;

import com.peldeno.contentProvider.Parmas;

public class ResetParamsEvent {

    private Parmas parmas;

    public ResetParamsEvent(Parmas parmas) {
        this.parmas = parmas;
    }

    public Parmas getParmas() {
        return parmas;
    }
}
