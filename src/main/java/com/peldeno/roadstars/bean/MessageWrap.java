package com.peldeno.roadstars.bean;

import com.peldeno.utils.methods.SideSlopItem;

import java.util.List;

/**
 * EventBus message carrying the reloaded plate list of a side-slope template to its list page.
 */
public class MessageWrap {
    private final List<SideSlopItem> plateList;

    /**
     * Private: instances come only from getInstance. The list is kept by reference, so later
     * changes to it show through.
     */
    private MessageWrap(List<SideSlopItem> plateList) {
        this.plateList = plateList;
    }

    public static MessageWrap getInstance(List<SideSlopItem> plateList) {
        return new MessageWrap(plateList);
    }

    public List<SideSlopItem> getPlateList() {
        return plateList;
    }
}
