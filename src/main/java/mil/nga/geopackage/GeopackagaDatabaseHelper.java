/*
 * Brings an existing GeoPackage's schema up to the number in VERSION, using a temporary package
 * opened next to it as the template. updateDatabase reads the stored user version and, if it
 * differs, opens the temporary package through SurveyManager, stamps it with VERSION and passes
 * both packages to the public onUpgrade. That method walks the attributes and feature tables the
 * two packages share and hands each pair of DAOs to a private overload. Each overload rebuilds one
 * table on the existing database: it renames the table to a backup, creates a new table from
 * position-matched columns, copies the rows, adds the remaining template columns, fills them by ID
 * or FID and drops the backup. Afterwards the temporary files are deleted and the existing
 * database is reopened by name.
 */
package mil.nga.geopackage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mil.nga.geopackage.attributes.AttributesColumn;
import mil.nga.geopackage.attributes.AttributesDao;
import mil.nga.geopackage.attributes.AttributesRow;
import mil.nga.geopackage.db.CoreSQLUtils;
import mil.nga.geopackage.db.GeoPackageDatabase;
import mil.nga.geopackage.features.user.FeatureColumn;
import mil.nga.geopackage.features.user.FeatureDao;
import mil.nga.geopackage.features.user.FeatureRow;

/**
 * One instance is shared through getInstance; besides the fixed temp suffix it keeps no state
 * between calls.
 */
public class GeopackagaDatabaseHelper {
    /**
     * Target user version. It is also baked into tempSaperator when the instance is built, so
     * reassigning it later leaves the suffix unchanged; for 10203 the suffix is _TEMP_GPKG10203.
     */
    public static int VERSION = 10203;
    /**
     * volatile is what lets the double-checked locking in getInstance hand a fully constructed
     * object to other threads.
     */
    private static volatile GeopackagaDatabaseHelper mHelper;


    /**
     * Appended to dbName to name the temporary template. It is later matched as a substring, so
     * every file in the store directory whose name contains it is deleted.
     */
    private String tempSaperator = "_TEMP_GPKG" + VERSION;

    /**
     * The unsynchronized null test skips the lock once the instance exists. The second test inside
     * the lock stops two threads that both saw null from each building an instance.
     */
    public static GeopackagaDatabaseHelper getInstance() {
        if (mHelper == null) {
            synchronized (GeopackagaDatabaseHelper.class) {
                if (mHelper == null) {
                    mHelper = new GeopackagaDatabaseHelper();
                }
            }
        }
        return mHelper;
    }

    public void updateDatabase(String storePath, String dbName) {
        // The package SurveyManager holds at this point is the existing database that gets
        // migrated.
        GeoPackage geoPackage = SurveyManager.InstanceManger(null).getGeoPackage();
        // A stored user version equal to VERSION means the schema is current, so no temporary
        // package is opened.
        if (geoPackage.getUserVersion() == VERSION) {
            return;
        } else {
            String tempName = dbName + tempSaperator;
            // Opening the temporary name is what supplies the template schema. getGeoPackage is
            // read again after this call, so the next line takes the package opened for tempName.
            SurveyManager.InstanceManger(null).openOrCreateSurveyManager(storePath, tempName);
            GeoPackage tempGeoPackage = SurveyManager.InstanceManger(null).getGeoPackage();
            GeoPackageDatabase tempDb = tempGeoPackage.getDatabase();
            // The existing package's version differs from VERSION here, so stamping the template
            // makes onUpgrade see two different versions, which it requires before touching any
            // table.
            tempDb.setUserVersion(VERSION);
            onUpgrade(tempGeoPackage, geoPackage);
            File storeDir = new File(storePath);
            // Deletes the temporary database and any other file in storePath whose name carries
            // the temp suffix.
            for (File file : storeDir.listFiles()) {
                if (file.getName().contains(tempSaperator)) {
                    file.delete();
                }
            }
            // The new version is written to the existing database only after migration. dbName is
            // then reopened, because SurveyManager was last asked to open the temporary name.
            geoPackage.getDatabase().setUserVersion(VERSION);
            SurveyManager.InstanceManger(null).reOpenDatabase(dbName);
        }
    }

    /**
     * Migrates geoPackage, the existing database, to the tables of templateGeoPackage, the
     * template. Returns false and changes nothing when both versions match.
     */
    public boolean onUpgrade(GeoPackage templateGeoPackage, GeoPackage geoPackage) {
        int templateVersion = templateGeoPackage.getUserVersion();
        int version = geoPackage.getUserVersion();
        // Only tables present under the same name in both packages are rebuilt. Template tables
        // missing from the existing package are not created here.
        if (templateVersion != version) {
            List<String> templateAttributesTables = templateGeoPackage.getAttributesTables();

            List<String> attributesTables = geoPackage.getAttributesTables();

            for (String templateAttributesTable : templateAttributesTables) {
                if (attributesTables.contains(templateAttributesTable)) {
                    // The DAO from the template is passed first, so its columns define the schema
                    // the existing table is rebuilt to.
                    AttributesDao templateAttributesDao = templateGeoPackage.getAttributesDao(templateAttributesTable);
                    AttributesDao attributesDao = geoPackage.getAttributesDao(templateAttributesTable);
                    onUpgrade(templateAttributesDao, attributesDao);
                }
            }

            // Feature tables get the same rebuild. Unlike attributes tables, existing feature
            // tables absent from the template are left in place.
            List<String> templateFeatureTables = templateGeoPackage.getFeatureTables();
            List<String> featureTables = geoPackage.getFeatureTables();
            for (String templateFeatureTable : templateFeatureTables) {
                if (featureTables.contains(templateFeatureTable)) {
                    FeatureDao templateFeatureDao = templateGeoPackage.getFeatureDao(templateFeatureTable);
                    FeatureDao featureDao = geoPackage.getFeatureDao(templateFeatureTable);
                    onUpgrade(templateFeatureDao, featureDao);
                }
            }

            // Attributes tables no longer in the template are renamed with the existing version as
            // suffix; for example, Notes at version 10100 becomes Notes_version_10100.
            for (String attributesTable : attributesTables) {
                if (!templateAttributesTables.contains(attributesTable)) {
                    geoPackage.execSQL(String.format("ALTER TABLE %s RENAME TO %s", attributesTable, attributesTable + "_version_" + version));
                    geoPackage.deleteTable(attributesTable);
                }
            }

            // Returns true whenever the versions differ, even if no table needed changes.
            return true;
        }

        return false;
    }

    /**
     * Rebuilds one table so its columns follow the template DAO (templateDao): columns whose name
     * matches at the same position in the target (dao) are copied across in order; the rest are
     * added afterwards and filled by joining on ID.
     */
    private void onUpgrade(AttributesDao templateDao, AttributesDao dao) {
        String tableName = templateDao.getTableName();
        int templateVersion = templateDao.getDatabaseConnection().getDb().getVersion();
        // The backup name carries the version reported by the template's connection: Point_T at
        // 10203 becomes Point_T_version_10203. All SQL below runs on dao's connection; the
        // template only supplies column definitions.
        String backupTableName = tableName + "_version_" + templateVersion;

        GeoPackageDatabase geoPackageDatabase = dao.getDatabaseConnection();
        AttributesRow templateRow = templateDao.newRow();
        AttributesRow row = dao.newRow();
        String[] templateColumnNames = templateRow.getColumnNames();
        String[] columnNames = row.getColumnNames();
        boolean contained;
        StringBuilder sb = new StringBuilder();
        List<AttributesColumn> matchColumn = new ArrayList<>();
        List<AttributesColumn> addNewColumn = new ArrayList<>();
        // columns are matched by position
        int columnIndex = 0;
        // Example: template columns ID, Name, Code, X against existing columns ID, Name, X.
        // Indexes 0 and 1 match, so matchColumn is ID, Name and sb becomes "[ID] , [Name] , ".
        // Code differs from X at index 2 and goes to addNewColumn. At index 3 the existing array
        // has no entry, so X goes there too.
        for (String templateColumnName : templateColumnNames) {
            try {
                if (templateColumnName.compareTo(columnNames[columnIndex]) == 0) {
                    contained = true;
                    sb.append('[');
                    sb.append(templateColumnName);
                    sb.append(']');
                    sb.append(" , ");
                    matchColumn.add(templateRow.getColumn(templateColumnName));

                } else {
                    contained = false;
                }
            } catch (IndexOutOfBoundsException e) {
                // Indexing past the end of columnNames throws ArrayIndexOutOfBoundsException, a
                // subclass of IndexOutOfBoundsException, whenever the template has more columns
                // than the existing table; that column is then treated as new.
                e.printStackTrace();
                contained = false;
            }
            if (!contained) {

                addNewColumn.add(templateRow.getColumn(templateColumnName));
            }
            columnIndex++;
        }

        // The table is rebuilt only when at least one position matched and the layouts differ.
        // Identical layouts skip it, and so does a table that matches at no position, such as one
        // with every column renamed.
        if (!matchColumn.isEmpty() && (templateColumnNames.length != columnNames.length || addNewColumn.size() != 0)) {


            //rename table
            geoPackageDatabase.execSQL(String.format("ALTER TABLE %s RENAME TO %s", tableName, backupTableName));
            // Deletes only the final comma and keeps the spaces, so "[ID] , [Name] , " becomes
            // "[ID] , [Name]  ", a list usable in both INSERT and SELECT.
            int index = sb.lastIndexOf(",");
            sb.delete(index, sb.length() - 1);

            StringBuilder sql = new StringBuilder();
            // The new table holds only the matched columns, in template order and with the
            // template's type names; unmatched columns are added afterwards.
            sql.append("CREATE TABLE ");
            sql.append(tableName);
            sql.append("(");
            for (int i = 0; i < matchColumn.size(); i++) {
                sql.append(CoreSQLUtils.quoteWrap(matchColumn.get(i).getName()));
                sql.append(" ");
                sql.append(matchColumn.get(i).getTypeName());
                // In SQLite, AUTOINCREMENT is accepted only on an INTEGER PRIMARY KEY, so the
                // template's key column type must be INTEGER.
                if (matchColumn.get(i).isPrimaryKey()) {
                    sql.append(" NOT NULL PRIMARY KEY AUTOINCREMENT");
                }

                if (i != matchColumn.size() - 1) {
                    sql.append(" ,");
                } else {
                    sql.append(");");
                }

            }
            geoPackageDatabase.execSQL(sql.toString());

            // Explicit column lists copy the matched columns position for position, key values
            // included.
            String copySql = String.format("insert into [%s](%s) select %s from  %s", tableName, sb, sb, backupTableName);
            geoPackageDatabase.execSQL(copySql);

            // ADD COLUMN appends after the matched columns. With template ID, A, B and existing
            // ID, X, B, only ID and B match, so the final order is ID, B, A.
            for (AttributesColumn column : addNewColumn) {
                StringBuilder addColumnSql = new StringBuilder();
                addColumnSql.append("ALTER TABLE ");
                addColumnSql.append(CoreSQLUtils.quoteWrap(tableName));
                addColumnSql.append(" ADD COLUMN ");
                addColumnSql.append(CoreSQLUtils.quoteWrap(column.getName()));
                addColumnSql.append(" ");
                addColumnSql.append(column.getTypeName());
                addColumnSql.append(";");

                geoPackageDatabase.execSQL(addColumnSql.toString());
            }

            // Only added columns whose name exists somewhere in the old table are filled, by
            // matching ID values between the new table and the backup. In the example above, X
            // gets its old values while Code stays NULL.
            for (AttributesColumn column : addNewColumn) {
                boolean containsColumn = false;
                for (String columnName : columnNames) {
                    if (columnName.compareTo(column.getName()) == 0) {
                        containsColumn = true;
                        break;
                    }
                }
                if (containsColumn) {

                    String copyData = String.format("update %s set %s = ( select %s from %s where %s.%s = %s.%s)", tableName,
                            column.getName(), column.getName(), backupTableName, tableName, "ID", backupTableName, "ID");
                    geoPackageDatabase.execSQL(copyData);
                }
            }


            // The backup is dropped last because the update statements above still read from it.
            geoPackageDatabase.execSQL(String.format("DROP TABLE %s", backupTableName));
        }
    }

    /**
     * Same rebuild as the attributes overload, applied to feature tables, except that the fill
     * joins rows on FID instead of ID.
     */
    private void onUpgrade(FeatureDao templateDao, FeatureDao dao) {
        String tableName = templateDao.getTableName();
        int templateVersion = templateDao.getDatabaseConnection().getDb().getVersion();
        String backupTableName = tableName + "_version_" + templateVersion;

        GeoPackageDatabase geoPackageDatabase = dao.getDatabaseConnection();
        FeatureRow templateRow = templateDao.newRow();
        FeatureRow row = dao.newRow();
        String[] templateColumnNames = templateRow.getColumnNames();
        String[] columnNames = row.getColumnNames();
        boolean contained;
        StringBuilder sb = new StringBuilder();
        List<FeatureColumn> matchColumn = new ArrayList<>();
        List<FeatureColumn> addNewColumn = new ArrayList<>();
        // columns are matched by position
        int columnIndex = 0;
        for (String templateColumnName : templateColumnNames) {
            try {
                if (templateColumnName.compareTo(columnNames[columnIndex]) == 0) {
                    contained = true;
                    sb.append('[');
                    sb.append(templateColumnName);
                    sb.append(']');
                    sb.append(" , ");
                    matchColumn.add(templateRow.getColumn(templateColumnName));

                } else {
                    contained = false;
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                contained = false;
            }
            if (!contained) {

                addNewColumn.add(templateRow.getColumn(templateColumnName));
            }
            columnIndex++;
        }

        if (!matchColumn.isEmpty() && (templateColumnNames.length != columnNames.length || addNewColumn.size() != 0)) {

            //rename table
            geoPackageDatabase.execSQL(String.format("ALTER TABLE %s RENAME TO %s", tableName, backupTableName));
            int index = sb.lastIndexOf(",");
            sb.delete(index, sb.length() - 1);

            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE ");
            sql.append(tableName);
            sql.append("(");
            for (int i = 0; i < matchColumn.size(); i++) {
                sql.append(CoreSQLUtils.quoteWrap(matchColumn.get(i).getName()));
                sql.append(" ");
                sql.append(matchColumn.get(i).getTypeName());
                if (matchColumn.get(i).isPrimaryKey()) {
                    sql.append(" NOT NULL PRIMARY KEY AUTOINCREMENT");
                }

                if (i != matchColumn.size() - 1) {
                    sql.append(" ,");
                } else {
                    sql.append(");");
                }

            }
            geoPackageDatabase.execSQL(sql.toString());

            String copySql = String.format("insert into [%s](%s) select %s from  %s", tableName, sb, sb, backupTableName);
            geoPackageDatabase.execSQL(copySql);

            for (FeatureColumn column : addNewColumn) {
                StringBuilder addColumnSql = new StringBuilder();
                addColumnSql.append("ALTER TABLE ");
                addColumnSql.append(CoreSQLUtils.quoteWrap(tableName));
                addColumnSql.append(" ADD COLUMN ");
                addColumnSql.append(CoreSQLUtils.quoteWrap(column.getName()));
                addColumnSql.append(" ");
                addColumnSql.append(column.getTypeName());
                addColumnSql.append(";");

                geoPackageDatabase.execSQL(addColumnSql.toString());
            }

            for (FeatureColumn column : addNewColumn) {
                boolean containsColumn = false;
                for (String columnName : columnNames) {
                    if (columnName.compareTo(column.getName()) == 0) {
                        containsColumn = true;
                        break;
                    }
                }
                if (containsColumn) {

                    // The new table and the backup are joined through their FID columns, so each
                    // row gets back the value it held before.
                    String copyData = String.format("update %s set %s = ( select %s from %s where %s.%s = %s.%s)", tableName,
                            column.getName(), column.getName(), backupTableName, tableName, "FID", backupTableName, "FID");
                    geoPackageDatabase.execSQL(copyData);
                }
            }


            geoPackageDatabase.execSQL(String.format("DROP TABLE %s", backupTableName));
        }
    }
}
