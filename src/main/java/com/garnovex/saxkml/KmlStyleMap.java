/*
 * Each setter keeps the caller's reference and the getters return it unchanged; the id and the
 * pair list stay null until set.
 */
package com.garnovex.saxkml;

import java.util.List;

/**
 * A KML StyleMap: its id and its pairs of key (normal, highlight) and style id.
 */
public class KmlStyleMap {
    private String id;
    private List<Pair> pairList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Pair> getPairList() {
        return pairList;
    }

    public void setPairList(List<Pair> pairList) {
        this.pairList = pairList;
    }

    /**
     * One map entry; from outside only its style id can be read, while the key can only be
     * written.
     */
    public static class Pair {
        private String key;
        private String styleUrl;

        public void setKey(String key) {
            this.key = key;
        }

        public String getStyleUrl() {
            return styleUrl;
        }

        public void setStyleUrl(String styleUrl) {
            this.styleUrl = styleUrl;
        }
    }
}
