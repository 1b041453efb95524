package mil.nga.geopackage.attributes;

import mil.nga.geopackage.user.UserRow;

/** Replacement for the Android side of the NGA GeoPackage library 3.x: one row of an attributes table. */
public class AttributesRow extends UserRow<AttributesColumn, AttributesTable> {

    AttributesRow(AttributesTable table, int[] columnTypes, Object[] values) {
        super(table, columnTypes, values);
    }

    AttributesRow(AttributesTable table) {
        super(table);
    }
}
