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
 * Migrates a survey GeoPackage whose SQLite user_version differs from VERSION by rebuilding shared
 * attribute and feature tables against a freshly created template database.
 */
public class GeopackagaDatabaseHelper {
    public static int VERSION = 10203;
    private static volatile GeopackagaDatabaseHelper mHelper;


    /**
     * Suffix that marks the template database; any file in the store directory whose name contains
     * it is deleted after migration, so it must not occur in real database names.
     */
    private String tempSaperator = "_TEMP_GPKG" + VERSION;

    /**
     * Double-checked lazy singleton; the volatile field keeps a partly built instance from being
     * seen by another thread.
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

    /**
     * Runs only when the current database's user version differs from VERSION. Opening the temp
     * database replaces the package held by SurveyManager, so the original is reopened by name at
     * the end.
     */
    public void updateDatabase(String storePath, String dbName) {
        GeoPackage geoPackage = SurveyManager.InstanceManger(null).getGeoPackage();
        if (geoPackage.getUserVersion() == VERSION) {
            return;
        } else {
            String tempName = dbName + tempSaperator;
            SurveyManager.InstanceManger(null).openOrCreateSurveyManager(storePath, tempName);
            GeoPackage tempGeoPackage = SurveyManager.InstanceManger(null).getGeoPackage();
            GeoPackageDatabase tempDb = tempGeoPackage.getDatabase();
            // The template gets VERSION before onUpgrade compares versions, so onUpgrade does its
            // work whenever the original differs.
            tempDb.setUserVersion(VERSION);
            onUpgrade(tempGeoPackage, geoPackage);
            File storeDir = new File(storePath);
            for (File file : storeDir.listFiles()) {
                if (file.getName().contains(tempSaperator)) {
                    file.delete();
                }
            }
            // Marking the original as current only after the tables are rebuilt means a run that
            // throws earlier is retried on the next call.
            geoPackage.getDatabase().setUserVersion(VERSION);
            SurveyManager.InstanceManger(null).reOpenDatabase(dbName);
        }
    }

    /**
     * Despite the local names, the first argument is the template and the second the database
     * being migrated; oldV holds the template's version and newV the existing one. Returns false
     * and changes nothing when both versions match.
     */
    public boolean onUpgrade(GeoPackage newGeoPackage, GeoPackage oldGeoPackage) {
        int oldV = newGeoPackage.getUserVersion();
        int newV = oldGeoPackage.getUserVersion();
        if (oldV != newV) {
            List<String> newAttributesTables = newGeoPackage.getAttributesTables();

            List<String> oldAttributesTables = oldGeoPackage.getAttributesTables();

            for (String newAttributesTable : newAttributesTables) {
                if (oldAttributesTables.contains(newAttributesTable)) {
                    // The DAO from the template is passed as the "old" DAO, so its columns define
                    // the schema the existing table is rebuilt to.
                    AttributesDao oldAttributesDao = newGeoPackage.getAttributesDao(newAttributesTable);
                    AttributesDao newAttributesDao = oldGeoPackage.getAttributesDao(newAttributesTable);
                    onUpgrade(oldAttributesDao, newAttributesDao);
                }
            }

            List<String> oldFeatureTables = newGeoPackage.getFeatureTables();
            List<String> newFeatureTables = oldGeoPackage.getFeatureTables();
            for (String oldFeatureTable : oldFeatureTables) {
                if (newFeatureTables.contains(oldFeatureTable)) {
                    FeatureDao oldFeatureDao = newGeoPackage.getFeatureDao(oldFeatureTable);
                    FeatureDao newFeatureDao = oldGeoPackage.getFeatureDao(oldFeatureTable);
                    onUpgrade(oldFeatureDao, newFeatureDao);
                }
            }

            // Attribute tables found only in the existing database are renamed with a "_version_"
            // suffix and the existing version number.
            for (String newAttributesTable : oldAttributesTables) {
                if (!newAttributesTables.contains(newAttributesTable)) {
                    oldGeoPackage.execSQL(String.format("ALTER TABLE %s RENAME TO %s", newAttributesTable, newAttributesTable + "_version_" + newV));
                    oldGeoPackage.deleteTable(newAttributesTable);
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Rebuilds one table so its columns follow the reference DAO (oldDao): columns whose name
     * matches at the same position in the target are copied across in order; the rest are added
     * afterwards and filled by joining on ID.
     */
    private void onUpgrade(AttributesDao oldDao, AttributesDao newDao) {
        String oldTableName = oldDao.getTableName();
        int oldVersion = oldDao.getDatabaseConnection().getDb().getVersion();
        String oldBackup = oldTableName + "_version_" + oldVersion;

        GeoPackageDatabase geoPackageDatabase = newDao.getDatabaseConnection();
        AttributesRow oldRow = oldDao.newRow();
        AttributesRow newRow = newDao.newRow();
        String[] oldColumnNames = oldRow.getColumnNames();
        String[] newColumnNames = newRow.getColumnNames();
        boolean contained;
        StringBuilder sb = new StringBuilder();
        List<AttributesColumn> matchColumn = new ArrayList<>();
        List<AttributesColumn> addNewColumn = new ArrayList<>();
        // columns are matched by position
        int newIndex = 0;
        for (String oldColumnName : oldColumnNames) {
            try {
                if (oldColumnName.compareTo(newColumnNames[newIndex]) == 0) {
                    contained = true;
                    sb.append('[');
                    sb.append(oldColumnName);
                    sb.append(']');
                    sb.append(" , ");
                    matchColumn.add(oldRow.getColumn(oldColumnName));

                } else {
                    contained = false;
                }
            } catch (IndexOutOfBoundsException e) {
                // Runs when the reference table has more columns than the target; the surplus
                // columns are treated as new.
                e.printStackTrace();
                contained = false;
            }
            if (!contained) {

                addNewColumn.add(oldRow.getColumn(oldColumnName));
            }
            newIndex++;
        }

        // Nothing is rebuilt when both tables have the same column count and every name matches by
        // position.
        if (!matchColumn.isEmpty() && (oldColumnNames.length != newColumnNames.length || addNewColumn.size() != 0)) {


            //rename table
            geoPackageDatabase.execSQL(String.format("ALTER TABLE %s RENAME TO %s", oldTableName, oldBackup));
            // Trims the trailing " , " from the matched-column list so it can be used in both the
            // INSERT and the SELECT, e.g. "[ID] , [Name] , " becomes "[ID] , [Name] ".
            int index = sb.lastIndexOf(",");
            sb.delete(index, sb.length() - 1);

            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE ");
            sql.append(oldTableName);
            sql.append("(");
            for (int i = 0; i < matchColumn.size(); i++) {
                sql.append(CoreSQLUtils.quoteWrap(matchColumn.get(i).getName()));
                sql.append(" ");
                sql.append(matchColumn.get(i).getTypeName());
                if (matchColumn.get(i).isPrimaryKey()) {
                    // Only the primary key column gets this constraint; every other column keeps
                    // just its type name.
                    sql.append(" NOT NULL PRIMARY KEY AUTOINCREMENT");
                }

                if (i != matchColumn.size() - 1) {
                    sql.append(" ,");
                } else {
                    sql.append(");");
                }

            }
            geoPackageDatabase.execSQL(sql.toString());

            // Copies the matched columns by name from the renamed backup into the rebuilt table.
            String copySql = String.format("insert into [%s](%s) select %s from  %s", oldTableName, sb, sb, oldBackup);
            geoPackageDatabase.execSQL(copySql);

            for (AttributesColumn column : addNewColumn) {
                StringBuilder addColumnSql = new StringBuilder();
                addColumnSql.append("ALTER TABLE ");
                addColumnSql.append(CoreSQLUtils.quoteWrap(oldTableName));
                addColumnSql.append(" ADD COLUMN ");
                addColumnSql.append(CoreSQLUtils.quoteWrap(column.getName()));
                addColumnSql.append(" ");
                addColumnSql.append(column.getTypeName());
                addColumnSql.append(";");

                geoPackageDatabase.execSQL(addColumnSql.toString());
            }

            for (AttributesColumn column : addNewColumn) {
                boolean containsColumn = false;
                for (String newName : newColumnNames) {
                    if (newName.compareTo(column.getName()) == 0) {
                        containsColumn = true;
                        break;
                    }
                }
                if (containsColumn) {

                    // Fills each added column from the backup row with the same ID, and only when
                    // the target table already had a column by that name; otherwise the column
                    // stays null.
                    String copyData = String.format("update %s set %s = ( select %s from %s where %s.%s = %s.%s)", oldTableName,
                            column.getName(), column.getName(), oldBackup, oldTableName, "ID", oldBackup, "ID");
                    geoPackageDatabase.execSQL(copyData);
                }
            }


            // Dropping the backup last keeps the original rows available until every copy step has
            // run.
            geoPackageDatabase.execSQL(String.format("DROP TABLE %s", oldBackup));
        }
    }

    /**
     * Same rebuild as the attributes version, except rows are joined on FID for the copy-back.
     */
    private void onUpgrade(FeatureDao oldDao, FeatureDao newDao) {
        String oldTableName = oldDao.getTableName();
        int oldVersion = oldDao.getDatabaseConnection().getDb().getVersion();
        String oldBackup = oldTableName + "_version_" + oldVersion;

        GeoPackageDatabase geoPackageDatabase = newDao.getDatabaseConnection();
        FeatureRow oldRow = oldDao.newRow();
        FeatureRow newRow = newDao.newRow();
        String[] oldColumnNames = oldRow.getColumnNames();
        String[] newColumnNames = newRow.getColumnNames();
        boolean contained;
        StringBuilder sb = new StringBuilder();
        List<FeatureColumn> matchColumn = new ArrayList<>();
        List<FeatureColumn> addNewColumn = new ArrayList<>();
        // columns are matched by position
        int newIndex = 0;
        for (String oldColumnName : oldColumnNames) {
            try {
                if (oldColumnName.compareTo(newColumnNames[newIndex]) == 0) {
                    contained = true;
                    sb.append('[');
                    sb.append(oldColumnName);
                    sb.append(']');
                    sb.append(" , ");
                    matchColumn.add(oldRow.getColumn(oldColumnName));

                } else {
                    contained = false;
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                contained = false;
            }
            if (!contained) {

                addNewColumn.add(oldRow.getColumn(oldColumnName));
            }
            newIndex++;
        }

        if (!matchColumn.isEmpty() && (oldColumnNames.length != newColumnNames.length || addNewColumn.size() != 0)) {

            //rename table
            geoPackageDatabase.execSQL(String.format("ALTER TABLE %s RENAME TO %s", oldTableName, oldBackup));
            int index = sb.lastIndexOf(",");
            sb.delete(index, sb.length() - 1);

            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE ");
            sql.append(oldTableName);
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

            String copySql = String.format("insert into [%s](%s) select %s from  %s", oldTableName, sb, sb, oldBackup);
            geoPackageDatabase.execSQL(copySql);

            for (FeatureColumn column : addNewColumn) {
                StringBuilder addColumnSql = new StringBuilder();
                addColumnSql.append("ALTER TABLE ");
                addColumnSql.append(CoreSQLUtils.quoteWrap(oldTableName));
                addColumnSql.append(" ADD COLUMN ");
                addColumnSql.append(CoreSQLUtils.quoteWrap(column.getName()));
                addColumnSql.append(" ");
                addColumnSql.append(column.getTypeName());
                addColumnSql.append(";");

                geoPackageDatabase.execSQL(addColumnSql.toString());
            }

            for (FeatureColumn column : addNewColumn) {
                boolean containsColumn = false;
                for (String newName : newColumnNames) {
                    if (newName.compareTo(column.getName()) == 0) {
                        containsColumn = true;
                        break;
                    }
                }
                if (containsColumn) {

                    String copyData = String.format("update %s set %s = ( select %s from %s where %s.%s = %s.%s)", oldTableName,
                            column.getName(), column.getName(), oldBackup, oldTableName, "FID", oldBackup, "FID");
                    geoPackageDatabase.execSQL(copyData);
                }
            }


            geoPackageDatabase.execSQL(String.format("DROP TABLE %s", oldBackup));
        }
    }
}
