/*
 * Carries one integer message code, set at construction.
 */
package com.garnovex.event;

public class ProgressBarEvent {
    protected int mnMessage = -1;

    public  ProgressBarEvent(int imessage)
    {
        mnMessage = imessage;
    }

    public  int getMessage()
    {
        return mnMessage;
    }

}
