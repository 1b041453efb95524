/*
 * Carries one refresh flag that is set at construction and read through isRefresh.
 */
package com.peldeno.utils;

public class LayerRefresh {
    boolean refresh;

    public LayerRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
