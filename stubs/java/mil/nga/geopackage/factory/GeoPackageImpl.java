package mil.nga.geopackage.factory;

import android.database.Cursor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mil.nga.geopackage.BoundingBox;
import mil.nga.geopackage.GeoPackage;
import mil.nga.geopackage.GeoPackageException;
import mil.nga.geopackage.attributes.AttributesColumn;
import mil.nga.geopackage.attributes.AttributesDao;
import mil.nga.geopackage.attributes.AttributesTable;
import mil.nga.geopackage.core.contents.Contents;
import mil.nga.geopackage.db.CoreSQLUtils;
import mil.nga.geopackage.db.GeoPackageDataType;
import mil.nga.geopackage.db.GeoPackageDatabase;
import mil.nga.geopackage.db.GeoPackageTableCreator;
import mil.nga.geopackage.features.columns.GeometryColumns;
import mil.nga.geopackage.features.user.FeatureColumn;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureTable;
import mil.nga.geopackage.tiles.matrix.TileMatrix;
import mil.nga.geopackage.tiles.matrixset.TileMatrixSet;
import mil.nga.geopackage.tiles.user.TileDao;
import mil.nga.geopackage.user.UserColumn;
import mil.nga.geopackage.user.UserTable;
import mil.nga.geopackage.user.UserUniqueConstraint;
import mil.nga.sf.GeometryType;
import mil.nga.sf.proj.Projection;

/**
 * Replacement for the Android side of the NGA GeoPackage library 3.x: an open GeoPackage on an
 * Android SQLite database. The core does the GeoPackage tables; this class reads user tables'
 * columns (PRAGMA table_info) to build their DAOs.
 */
public class GeoPackageImpl extends GeoPackageCoreImpl implements GeoPackage {

    private final GeoPackageDatabase database;

    public GeoPackageImpl(String name, String path, GeoPackageDatabase database, boolean writable) {
        super(name, path, database, new GeoPackageTableCreator(database), writable);
        this.database = database;
    }

    @Override
    public GeoPackageDatabase getDatabase() {
        return database;
    }

    @Override
    public GeoPackageDatabase getConnection() {
        return database;
    }

    /** Column index, name, type, not null, default and primary key flag of each column. */
    private List<Object[]> readColumns(String tableName) {
        List<Object[]> columns = new ArrayList<Object[]>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(\"" + tableName + "\")", null);
        try {
            while (cursor.moveToNext()) {
                String dflt = cursor.isNull(4) ? null : cursor.getString(4);
                columns.add(new Object[]{cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3) == 1, dflt, cursor.getInt(5) == 1});
            }
        } finally {
            cursor.close();
        }
        if (columns.isEmpty()) {
            throw new GeoPackageException("Table does not exist or has no columns: " + tableName);
        }
        return columns;
    }

    private static GeoPackageDataType dataType(String type) {
        // Any length in parentheses, as in TEXT(50), is cut off and never becomes the column's
        // max, unlike the library's table reader, which keeps it as the max.
        int paren = type.indexOf('(');
        return GeoPackageDataType.fromName((paren > 0 ? type.substring(0, paren) : type).trim().toUpperCase());
    }

    private static Object defaultValue(String dflt) {
        if (dflt != null && dflt.length() > 1 && dflt.startsWith("'") && dflt.endsWith("'")) {
            return dflt.substring(1, dflt.length() - 1);
        }
        return dflt;
    }

    /**
     * Creates a user table as the core's table creator does, and also gives each column its
     * default value, which the core 3.1.0 leaves out of the table: an insert that leaves out a
     * NOT NULL column then gets the default. An empty default is no number, so a column of
     * another type than TEXT gets none for it.
     */
    @Override
    public void createUserTable(UserTable<? extends UserColumn> table) {
        verifyWritable();
        if (database.tableExists(table.getTableName())) {
            throw new GeoPackageException("Table already exists and can not be created: " + table.getTableName());
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE " + CoreSQLUtils.quoteWrap(table.getTableName()) + " (");
        for (int i = 0; i < table.columnCount(); i++) {
            UserColumn column = table.getColumn(i);
            sql.append(i > 0 ? ",\n" : "\n").append(CoreSQLUtils.quoteWrap(column.getName()))
                    .append(" ").append(column.getTypeName());
            if (column.getMax() != null) sql.append("(").append(column.getMax()).append(")");
            if (column.isNotNull()) sql.append(" NOT NULL");
            if (column.isPrimaryKey()) sql.append(" PRIMARY KEY AUTOINCREMENT");
            Object value = column.getDefaultValue();
            if (value != null && (column.getDataType() == GeoPackageDataType.TEXT || !"".equals(value))) {
                sql.append(" DEFAULT '").append(value.toString().replace("'", "''")).append("'");
            }
        }
        for (UserUniqueConstraint<? extends UserColumn> unique : table.getUniqueConstraints()) {
            sql.append(",\n  UNIQUE (");
            for (int i = 0; i < unique.getColumns().size(); i++) {
                sql.append(i > 0 ? ", " : "").append(unique.getColumns().get(i).getName());
            }
            sql.append(")");
        }
        database.execSQL(sql.append("\n);").toString());
    }

    @Override
    public FeatureDao getFeatureDao(String tableName) {
        GeometryColumns geometryColumns;
        try {
            List<GeometryColumns> list = getGeometryColumnsDao().queryForEq(GeometryColumns.COLUMN_TABLE_NAME, tableName);
            if (list.isEmpty()) {
                throw new GeoPackageException("No feature table " + tableName);
            }
            geometryColumns = list.get(0);
        } catch (SQLException e) {
            throw new GeoPackageException("Failed to read the geometry columns of " + tableName, e);
        }
        List<FeatureColumn> columns = new ArrayList<FeatureColumn>();
        for (Object[] c : readColumns(tableName)) {
            int index = (Integer) c[0];
            String name = (String) c[1];
            if ((Boolean) c[5]) {
                columns.add(FeatureColumn.createPrimaryKeyColumn(index, name));
            } else if (name.equalsIgnoreCase(geometryColumns.getColumnName())) {
                columns.add(FeatureColumn.createGeometryColumn(index, name,
                        GeometryType.fromName(((String) c[2]).toUpperCase()), (Boolean) c[3], null));
            } else {
                columns.add(FeatureColumn.createColumn(index, name, dataType((String) c[2]), (Boolean) c[3], defaultValue((String) c[4])));
            }
        }
        return new FeatureDao(getName(), database, new FeatureTable(tableName, columns), geometryColumns);
    }

    @Override
    public AttributesDao getAttributesDao(String tableName) {
        List<AttributesColumn> columns = new ArrayList<AttributesColumn>();
        for (Object[] c : readColumns(tableName)) {
            int index = (Integer) c[0];
            String name = (String) c[1];
            columns.add((Boolean) c[5] ? AttributesColumn.createPrimaryKeyColumn(index, name)
                    : AttributesColumn.createColumn(index, name, dataType((String) c[2]), (Boolean) c[3], defaultValue((String) c[4])));
        }
        AttributesTable table = new AttributesTable(tableName, columns);
        try {
            Contents contents = getContentsDao().queryForId(tableName);
            if (contents != null) {
                table.setContents(contents);
            }
        } catch (SQLException e) {
            throw new GeoPackageException("Failed to read the contents of " + tableName, e);
        }
        return new AttributesDao(getName(), database, table);
    }

    @Override
    public TileDao getTileDao(String tableName) {
        try {
            TileMatrixSet tileMatrixSet = getTileMatrixSetDao().queryForId(tableName);
            if (tileMatrixSet == null) {
                throw new GeoPackageException("No tile table " + tableName);
            }
            List<TileMatrix> tileMatrices = getTileMatrixDao().queryBuilder().orderBy(TileMatrix.COLUMN_ZOOM_LEVEL, true)
                    .where().eq(TileMatrix.COLUMN_TABLE_NAME, tableName).query();
            return new TileDao(database, tableName, tileMatrixSet, tileMatrices);
        } catch (SQLException e) {
            throw new GeoPackageException("Failed to read the tile matrices of " + tableName, e);
        }
    }

    /**
     * The manual flag is ignored here, and the box comes from the feature DAO; the library instead
     * takes it from the feature index, only when the table is indexed or manual is true, and
     * otherwise gives null.
     */
    @Override
    protected BoundingBox getFeatureBoundingBox(Projection projection, String table, boolean manual) {
        return getFeatureDao(table).getBoundingBox(projection);
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }
}
