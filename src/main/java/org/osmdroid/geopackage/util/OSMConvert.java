/*
 * Declares one method taking a geopackage BoundingBox and returning the osmdroid BoundingBox type.
 */
package org.osmdroid.geopackage.util;

import org.osmdroid.util.BoundingBox;

public class OSMConvert {

    public BoundingBox getBoundingBox(mil.nga.geopackage.BoundingBox box) {
        return null;
    }
}
