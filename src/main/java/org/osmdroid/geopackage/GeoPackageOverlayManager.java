/*
 * Wraps one GeoPackage feature table for map display and editing. The constructor reads the
 * table's name, spatial reference, geometry type, extent, columns and primary-key name from the
 * FeatureDao once, then builds a feature index stored in the GeoPackage. The manager can produce a
 * vector overlay or a tile overlay for the table, and it can create, update and delete rows. Each
 * successful write passes through a private hook that updates the index and then notifies the
 * optional listener. Exceptions are caught, sent to the listener's onError and printed, and the
 * method returns -1 or false.
 */
package org.osmdroid.geopackage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import mil.nga.geopackage.BoundingBox;
import mil.nga.geopackage.GeoPackage;
import mil.nga.geopackage.core.contents.Contents;
import mil.nga.geopackage.core.srs.SpatialReferenceSystem;
import mil.nga.geopackage.features.index.FeatureIndexManager;
import mil.nga.geopackage.features.index.FeatureIndexType;
import mil.nga.geopackage.features.user.FeatureColumn;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureRow;
import mil.nga.geopackage.geom.GeoPackageGeometryData;
import mil.nga.sf.Geometry;
import mil.nga.sf.GeometryEnvelope;
import mil.nga.sf.GeometryType;

import org.osmdroid.geopackage.tile.GeoPackageTileProvider;
import org.osmdroid.geopackage.tile.GeoPackageTileSource;
import org.osmdroid.geopackage.util.IGeoPackageLayerLoadListener;
import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;
import org.osmdroid.views.overlay.TilesOverlay;

public class GeoPackageOverlayManager {

	private Context context;
	private String layerName;
	private SpatialReferenceSystem spatialReference;
	private GeometryType geometryType;
	private FeatureDao featureDao;
	private BoundingBox layerExtent;
	private List<FeatureColumn> fieldList;
	private String pkColumnField;
	/**
	 * Set during construction. The create, update and delete hooks skip both reindexing and
	 * listener notification when this is null.
	 */
	FeatureIndexManager indexer;
	private IGeoPackageLayerLoadListener loadListener;
	GeoPackage geoPackage;
	/**
	 * The parameter is a table name. The subquery maps it to its srs_id in gpkg_contents, and the
	 * outer query returns that reference system's definition text.
	 */
	static final String SQL_QUERY_SPATIALREFERENCE = "SELECT definition "
			+ "FROM gpkg_spatial_ref_sys "
			+ "WHERE srs_id=(SELECT srs_id FROM gpkg_contents WHERE table_name=?)";

	public GeoPackageOverlayManager(Context ctx, GeoPackage geopkg,
                                    FeatureDao featureDao, IGeoPackageLayerLoadListener listener) {

		this.geoPackage = geopkg;
		this.featureDao = featureDao;
		this.layerName = featureDao.getTableName();
		this.spatialReference = featureDao.getGeometryColumns().getSrs();
		this.geometryType = featureDao.getGeometryType();
		this.layerExtent = featureDao.getBoundingBox();
		this.fieldList = featureDao.getTable().getColumns();
		this.pkColumnField = featureDao.getTable().getPkColumn().getName();
		this.loadListener = listener;
		this.context = ctx;

		// Indexing runs inside the constructor, so it must finish before any edit method can
		// update the index.
		initSpatialiteIndex();
	}

	private void initSpatialiteIndex() {
		indexer = new FeatureIndexManager(context, geoPackage, featureDao);
		// Keeps the index in the GeoPackage file's own tables.
		indexer.setIndexLocation(FeatureIndexType.GEOPACKAGE);

		indexer.index(true);
	}

	public GeoPackageOverlay createOverlay() {
		return GeoPackageOverlay.create(context, geoPackage, layerName);
	}

	public TilesOverlay createTilesOverlay() {
		GeoPackageTileSource source = GeoPackageTileSource.createTileSource(
				context, geoPackage, layerName);

		GeoPackageTileProvider provider = new GeoPackageTileProvider(
				new SimpleRegisterReceiver(context), source, null);

		TilesOverlay layer = new TilesOverlay(provider, context);
		return layer;
	}

	/**
	 *
	 * Setters and getters
	 *
	 */
	private void setSpatialReference(SpatialReferenceSystem spatialReferenceSystem) {
		this.spatialReference = spatialReferenceSystem;
	}
	public SpatialReferenceSystem getSpatialReference() {
		return spatialReference;
	}

	public String getLayerName() {
		return layerName;
	}

	public GeometryType getGeometryType() {
		return geometryType;
	}

	public BoundingBox getLayerExtent() {
		return layerExtent;
	}
	public org.osmdroid.util.BoundingBox getBoundingBox() {

		// transform the layer extent to WGS84 (EPSG:4326)
		GeometryEnvelope envelope = featureDao.getProjection()
				.getTransformation(4326L)
				.transform(layerExtent.buildEnvelope());
		// osmdroid takes north, east, south, west. For example, an envelope with minX -10, maxX 5,
		// minY 40, maxY 50 becomes (50, 5, 40, -10).
		return new org.osmdroid.util.BoundingBox(envelope.getMaxY(), envelope.getMaxX(), envelope.getMinY(), envelope.getMinX());

	}
	public List<FeatureColumn> getFieldList() {
		return fieldList;
	}

	public String getPkColumnField() {
		return pkColumnField;
	}

	public FeatureDao getFeatureDao() {
		return featureDao;
	}

	/**
	 * Create a new empty feature row from the featureDao
	 */
	public FeatureRow createEmptyFeature() {
		FeatureRow newRow = featureDao.newRow();
		return newRow;
	}

	/**
	 * Builds a row whose geometry is tagged with the geometry column's srs id, copies each map
	 * entry by column name, then inserts it through createNewFeature(FeatureRow). A null map
	 * throws inside the try, and the method returns -1.
	 */
	public long createNewFeature(Geometry geom, Map<String, Object> fields) {
		long newRowId = -1;

		try {
			FeatureRow newRow = featureDao.newRow();
			GeoPackageGeometryData geomData = new GeoPackageGeometryData(
					featureDao.getGeometryColumns().getSrsId());
			geomData.setGeometry(geom);
			newRow.setGeometry(geomData);

			for (String key : fields.keySet()) {
				System.out.println("key= " + key + " and value= "
						+ fields.get(key));

				newRow.setValue(key, fields.get(key));
			}
			newRowId = createNewFeature(newRow);

		} catch (Exception e) {
			onError(this, e);
		}

		return newRowId;
	}

	/**
	 * The id comes from insert. If indexing or the listener throws afterwards, the error is
	 * reported but the inserted id is still returned.
	 */
	public long createNewFeature(FeatureRow newRow) {
		long newRowId = -1;
		try {
			newRowId = featureDao.insert(newRow);
			onCreate(newRow);
		} catch (Exception e) {
			onError(this, e);
		}

		return newRowId;

	}

	/**
	 * Loads the row, replaces only the geometry inside its existing geometry data (so the srs id
	 * is kept) and saves it. A null row or null geometry data throws inside the try, and the
	 * method returns -1.
	 */
	public long updateFeatureShape(long id, Geometry g) {
		long newRowId = -1;
		try {
			FeatureRow newRow = featureDao.queryForIdRow(id);
			newRow.getGeometry().setGeometry(g);
			newRowId = updateFeature(newRow);
		} catch (Exception e) {
			onError(this, e);
		}

		return newRowId;

	}

	/**
	 * The result starts as the given id and changes to -1 only when an exception reaches this
	 * catch. Failures caught inside updateFeature(FeatureRow) therefore still return the original
	 * id here.
	 */
	public long updateFeatureAttributes(long id, Map<String, Object> attributes) {
		long newRowId = id;
		try {
			FeatureRow newRow = featureDao.queryForIdRow(id);

			for (String key : attributes.keySet()) {
				System.out.println("key= " + key + " and value= "
						+ attributes.get(key));

				newRow.setValue(key, attributes.get(key));
			}
			updateFeature(newRow);

		} catch (Exception e) {
			onError(this, e);
			newRowId = -1;
		}

		return newRowId;

	}

	/**
	 * Applies the geometry and attribute changes to one loaded row, so both are written in a
	 * single update. The return rule matches updateFeatureAttributes.
	 */
	public long updateFeature(long id, Geometry geom,
                              Map<String, Object> attributes) {
		long newRowId = id;
		try {
			FeatureRow newRow = featureDao.queryForIdRow(id);
			newRow.getGeometry().setGeometry(geom);

			for (String key : attributes.keySet()) {
				System.out.println("key= " + key + " and value= "
						+ attributes.get(key));

				newRow.setValue(key, attributes.get(key));
			}
			updateFeature(newRow);

		} catch (Exception e) {
			onError(this, e);
			newRowId = -1;
		}

		return newRowId;

	}

	public long updateFeature(FeatureRow newRow) {
		// The row's id is returned on success and minus one on failure.
		long newRowId = -1;
		try {
			featureDao.update(newRow);
			// The id is read only after update returns, so a thrown update leaves -1. If the
			// onUpdate hook throws, the id is still returned.
			newRowId = newRow.getId();
			onUpdate(newRow);
		} catch (Exception e) {
			onError(this, e);
		}

		return newRowId;

	}

	/**
	 * Delete one feature from the GeoPackage and from its index
	 */
	public boolean deleteFeature(long id) throws FileNotFoundException {
		try {
			FeatureRow row = featureDao.queryForIdRow(id);
			if (row != null)
				featureDao.deleteById(id);
			onDelete(row);
			return true;
		} catch (Exception e) {

			onError(this, e);
			return false;
		}
	}

	public boolean deleteFeature(FeatureRow feature)
			throws FileNotFoundException {
		try {
			return deleteFeature(feature.getId());
		} catch (Exception e) {

			onError(this, e);
			return false;
		}
	}

	/**
	 * Returns one flag per input id, in the same order. Each deletion is attempted on its own, so
	 * one failure does not stop the rest. An empty array gives an empty result.
	 */
	public boolean[] deleteFeatures(long[] ids) throws FileNotFoundException {

		boolean[] result = new boolean[ids.length];
		int cont = 0;
		for (long id : ids) {
			try {
				result[cont] = deleteFeature(id);
			} catch (Exception e) {
				result[cont] = false;
			}
			cont++;
		}

		return result;
	}


	/**
	 * Stamps the table's contents entry with the current time and writes it back. It uses the
	 * package and DAO passed in, not the manager's own fields.
	 */
	public void updateLastChange(GeoPackage geoPackage, FeatureDao featureDao)
			throws SQLException {

		Contents contents = featureDao.getGeometryColumns().getContents();
		contents.setLastChange(new Date());
		geoPackage.getContentsDao().update(contents);
	}
	/**
	 * Try to get the spatial reference from the gpkg_spatial_ref_sys
	 */
	protected SpatialReferenceSystem getLayerSpatialReference(String fullFilePath, String tableName) {


		// 1- Get a projection for this layer
		featureDao.getProjection();
		String definition = null;

		// 2- Try to get the srs definition from the spatialite database
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			// Opens the file directly with Android's SQLite API, separately from the GeoPackage
			// connection, and runs the spatial reference query for tableName.
			db = SQLiteDatabase.openDatabase(fullFilePath,
					null, SQLiteDatabase.OPEN_READWRITE);

			c = db.rawQuery(SQL_QUERY_SPATIALREFERENCE,
					new String[]{tableName});

			if (c != null && c.getCount() > 0) {
				if (c.moveToFirst()) {
					definition = c.getString(0);

					if (!TextUtils.isEmpty(definition)) {
						return null;
					}
				}
			}
		} catch (Exception ex) {

			ex.printStackTrace();
			onError(this, ex);

		} finally {
			// The database and cursor are closed in finally, so both the early return and
			// exceptions release them.
			if (db != null) {
				db.close();
			}
			if (c != null) {
				c.close();
			}
		}


		return null;

	}

	/**
	 * Method to distribute errors and log them
	 */
	private void onError(GeoPackageOverlayManager layerManager, Exception ex) {
		// The listener is optional, but the stack trace is printed in every case.
		if (loadListener != null)
			loadListener.onError(layerManager, ex);
		ex.printStackTrace();
	}

	private void onCreate(FeatureRow newRow) {
		// All three hooks follow the same order: update the index first, then notify the listener.
		if (indexer != null) {
			indexer.index(newRow);
			if (loadListener != null)
				loadListener.onCreate(this, newRow);

		}
	}

	private void onUpdate(FeatureRow newRow) {
		if (indexer != null) {
			indexer.index(newRow);
			if (loadListener != null)
				loadListener.onUpdate(this, newRow);

		}
	}

	private void onDelete(FeatureRow row) {
		if (indexer != null) {
			// The row is already gone from the table, so only its index entry, found by id, is
			// removed here.
			indexer.deleteIndex(row.getId());
			if (loadListener != null)
				loadListener.onDelete(this, row);

		}
	}
}
