package mil.nga.geopackage.features.index;

import com.j256.ormlite.dao.CloseableIterator;

import java.io.IOException;
import java.util.Iterator;

import mil.nga.geopackage.extension.index.GeometryIndex;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureRow;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: the features found by an
 * index query, read one by one from the feature table.
 */
public class FeatureIndexResults implements Iterable<FeatureRow> {

    private final FeatureDao featureDao;
    private final CloseableIterator<GeometryIndex> geometryIndices;
    private final long count;

    FeatureIndexResults(FeatureDao featureDao, CloseableIterator<GeometryIndex> geometryIndices, long count) {
        this.featureDao = featureDao;
        this.geometryIndices = geometryIndices;
        this.count = count;
    }

    public long count() {
        return count;
    }

    @Override
    public Iterator<FeatureRow> iterator() {
        return new Iterator<FeatureRow>() {
            @Override
            public boolean hasNext() {
                return geometryIndices.hasNext();
            }

            @Override
            public FeatureRow next() {
                return featureDao.queryForIdRow(geometryIndices.next().getGeomId());
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    public void close() {
        try {
            geometryIndices.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
