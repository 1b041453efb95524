/*
 * Opens a code dictionary database copied from the app's assets and answers lookups on the
 * sys_jcode2 table, grouped by drawmode into type 0 (drawmode 1 or 2) and any other type (drawmode
 * 3 or 4). Callers get the single instance from getInstance and must call initDatabase before any
 * query, because that call opens the database, caches the layer-name lists and loads the
 * recent-code list. Query methods read the shared sqLiteDatabase and map result columns by
 * position into CodeBean objects. A most-recent-first list of up to 30 used codes is kept in
 * memory and saved as JSON in the project's config directory on every change.
 */
package mil.nga.geopackage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldeno.bean.CodeBean;
import com.garnovex.project.ProjectManage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class DBManager3 {
    /**
     * Set only when the instance is first created, so a context passed to later getInstance calls
     * is ignored.
     */
    private static Context mContext;
    private static DBManager3 dbManager;
    private String DB_NAME = "JCODE.db";
    private SQLiteDatabase sqLiteDatabase = null;
    /**
     * Keyed 0, 1 and 2 by initDatabase, and read back by getLayerNames with the same keys.
     */
    private HashMap<Integer, ArrayList<String>> layerNameList;
    private String table = "sys_jcode2";
    /**
     * Ordered most recent first and deduplicated by JCODE; it stays null until loadRecentCode
     * runs.
     */
    private ArrayList<CodeBean> recentCodes ;
    /*********************************单例模式方法****************************************/
    public static DBManager3 getInstance(Context context) {
        // The null check is repeated inside the lock so that two threads arriving together still
        // create only one instance.
        if(dbManager ==null){
            synchronized (DBManager3.class){
                if(dbManager == null){
                    dbManager = new DBManager3();
                    mContext = context;
                }
            }
        }
        return dbManager;
    }


    public SQLiteDatabase initDBManager(){
        // The working copy lives in the external cache directory, so whatever file is already
        // there is deleted and copied again from the assets on every call.
        String dbPathName = mContext.getExternalCacheDir()+"/"+DB_NAME;
        File normalFile = new File(dbPathName);
        if(normalFile.exists())
            normalFile.delete();
        //初始化数据库
        File file = new File(dbPathName);
        // If the copy throws an IOException, the trace is printed and the database is still
        // opened, so a missing asset gives an empty or partial database rather than an exception.
        if (!file.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(dbPathName);
                InputStream in = mContext.getAssets().open("Dic/"+DB_NAME);
                byte[] buffer = new byte[1024];
                int readBytes = 0;
                while ((readBytes = in.read(buffer)) != -1)
                    out.write(buffer, 0, readBytes);
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return SQLiteDatabase.openOrCreateDatabase(dbPathName, null);
    }

    /**
     * Must run before any query method, since the database field and recentCodes are null until
     * this call sets them.
     */
    public void initDatabase(String dbName) {
        //设置数据库文件名
        DB_NAME = dbName;
        // Calls through the singleton, which is the same object as this one.
        sqLiteDatabase = dbManager.initDBManager();
        if(sqLiteDatabase == null)
           return;
        layerNameList = new HashMap<>();
        ArrayList<String> allLayer = new ArrayList<>();
        ArrayList<String> polyLayer = new ArrayList<>();
        ArrayList<String> pointLayer = new ArrayList<>();
        // LIKE against a literal with no wildcards works as a plain equality test on drawmode
        // here.
        String sql = "select distinct casslayerch from "+table+" where drawmode like '1' or drawmode like '2' order by layerorder";
        Cursor cursor =  sqLiteDatabase.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            polyLayer.add(cursor.getString(0));
        }
        layerNameList.put(0,polyLayer);
        sql = "select distinct casslayerch from "+table+" where drawmode like '3' or drawmode like '4'order by layerorder";
        cursor =  sqLiteDatabase.rawQuery(sql, null);
        pointLayer = new ArrayList<>();
        while (cursor.moveToNext()) {
            pointLayer.add(cursor.getString(0));
        }
        layerNameList.put(1,pointLayer);
        // Key 2 is filled by a query with the same drawmode filter as key 1, so both keys hold the
        // same layer list.
        sql = "select distinct casslayerch from "+table+" where drawmode like '3' or drawmode like '4' order by layerorder";
        cursor =  sqLiteDatabase.rawQuery(sql, null);
        allLayer = new ArrayList<>();
        while (cursor.moveToNext()) {
            allLayer.add(cursor.getString(0));
        }
        layerNameList.put(2,allLayer);
        // Loads the recent codes last, after the database has been opened.
        loadRecentCode();
    }

    private Cursor queryCursor(String sql, SQLiteDatabase db, String[] selection, String s, String[] args, Object o, Object o1, Object o2) {
       return db.query(sql, selection, s, args, null,null,null);
    }

    /**
     * Any type other than 0, 1 or 2 gives null, so callers have to handle a missing list.
     */
    public ArrayList<String> getLayerNames(int type) {
        if(type==0){
            return layerNameList.get(0);
        }else if(type==1){
            return layerNameList.get(1);
        }else if(type==2){
            return layerNameList.get(2);
        }
        return  null;
    }

    /**
     * Returns only the CASSTYPE column, in layer and type order. Because curLayer is bound into a
     * LIKE, a % or _ inside it works as a wildcard, and SQLite's LIKE ignores case for ASCII
     * letters.
     */
    public ArrayList<String> getCassNames(String curLayer, int type) {
        String sql;
        if (type == 0)
            sql = "select distinct CASSTYPE, casslayerch from "+table+"  where casslayerch like ? and (drawmode like '1' or drawmode like '2') order by layerorder, tYPEORDER";
        else
            sql = "select distinct CASSTYPE, casslayerch from "+table+"  where casslayerch like ? and ( drawmode like '3' or drawmode like '4' ) order by layerorder, tYPEORDER";
        // String.valueOf turns a null layer into the text "null", so a null argument matches no
        // layer rather than failing the bind.
        Cursor cursor =  sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(curLayer)});
        ArrayList<String> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        return list;
    }

    public ArrayList<CodeBean> getCurrentSelectCodes(String curLayer,String currentCass, int type) {
        ArrayList<CodeBean> list = new ArrayList<>();
        String sql;
        if (type == 0)
            sql = "select * from "+table+"  where casslayerch like ? and casstype like ? and (drawmode like '1' or drawmode like '2' ) order by DISPLAYORDER";
        else
            sql = "select * from "+table+"  where casslayerch like ? and casstype like ? and ( drawmode like '3' or drawmode like '4')  order by DISPLAYORDER";
        // Both values are bound for LIKE; type 0 selects drawmode 1 or 2, and every other type
        // value selects drawmode 3 or 4.
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(curLayer), String.valueOf(currentCass)});
        while (cursor.moveToNext()) {
            CodeBean item = new CodeBean();
            // Rows with a null first column (JCODE) are skipped, so the list can be shorter than
            // the cursor.
            if(cursor.getString(0) == null){
                continue;
            }
            // Columns are read by position 0 through 12, so this mapping depends on the column
            // order of sys_jcode2 and must change with it.
            item.setJCODE(cursor.getString(0));
            item.setALIASNAME(cursor.getString(1));
            item.setCASSCODE(cursor.getString(2));
            item.setCASSLAYER(cursor.getString(3));
            item.setCASSLAYERCH(cursor.getString(4));
            item.setCASSTYPE(cursor.getString(5));
            item.setUSERCODE(cursor.getString(6));
            item.setUSERNAME(cursor.getString(7));
            item.setUSERLAYER(cursor.getString(8));
            item.setDRAWMODE(cursor.getString(9));
            item.setDISPLAYORDER(cursor.getString(10));
            item.setLAYERORDER(cursor.getString(11));
            item.setTYPEORDER(cursor.getString(12));
            list.add(item);
        }
        return list;
    }

    /**
     * Works like getCurrentSelectCodes without the layer and type filters and without skipping
     * rows whose JCODE is null.
     */
    public ArrayList<CodeBean> getAllCodes(int type) {
        ArrayList<CodeBean> list = new ArrayList<>();
        String sql ;
        if(type == 0)
            sql = String.format("select * from "+table+"  where (drawmode like '1' or drawmode like '2' ) order by DISPLAYORDER");
        else
            sql = String.format("select * from "+table+"  where ( drawmode like '3' or drawmode like '4')  order by DISPLAYORDER");
        Cursor cursor =  sqLiteDatabase.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            CodeBean item = new CodeBean();
            item.setJCODE(cursor.getString(0));
            item.setALIASNAME(cursor.getString(1));
            item.setCASSCODE(cursor.getString(2));
            item.setCASSLAYER(cursor.getString(3));
            item.setCASSLAYERCH(cursor.getString(4));
            item.setCASSTYPE(cursor.getString(5));
            item.setUSERCODE(cursor.getString(6));
            item.setUSERNAME(cursor.getString(7));
            item.setUSERLAYER(cursor.getString(8));
            item.setDRAWMODE(cursor.getString(9));
            item.setDISPLAYORDER(cursor.getString(10));
            item.setLAYERORDER(cursor.getString(11));
            item.setTYPEORDER(cursor.getString(12));
            list.add(item);
        }
        return list;
    }

    /**
     * An empty or null text returns an empty list before the database is touched.
     */
    public ArrayList<CodeBean> search(String text, int type) {
        ArrayList<CodeBean> list  = new ArrayList<>();
        if(TextUtils.isEmpty(text)){
            return list;
        }
        String sql ;
        if (type == 0) {
            sql = "select * from " + table + "  where (JCODE like ? or ALIASNAME like ?)and (drawmode like '1' or drawmode like '2' ) order by DISPLAYORDER";
        } else {
            sql = "select * from " + table + "  where (JCODE like ? or ALIASNAME like ?)and (drawmode like '3' or drawmode like '4' ) order by DISPLAYORDER";
        }
        // The same text is bound to both JCODE and ALIASNAME. No wildcards are added, so "A1" only
        // matches a code or alias equal to A1, ignoring ASCII case, while "A1%" also matches A10
        // and A1B.
        Cursor cursor =  sqLiteDatabase.rawQuery(sql, new String[]{text, text});
        while (cursor.moveToNext()) {
            CodeBean item = new CodeBean();
            item.setJCODE(cursor.getString(0));
            item.setALIASNAME(cursor.getString(1));
            item.setCASSCODE(cursor.getString(2));
            item.setCASSLAYER(cursor.getString(3));
            item.setCASSLAYERCH(cursor.getString(4));
            item.setCASSTYPE(cursor.getString(5));
            item.setUSERCODE(cursor.getString(6));
            item.setUSERNAME(cursor.getString(7));
            item.setUSERLAYER(cursor.getString(8));
            item.setDRAWMODE(cursor.getString(9));
            item.setDISPLAYORDER(cursor.getString(10));
            item.setLAYERORDER(cursor.getString(11));
            item.setTYPEORDER(cursor.getString(12));
            list.add(item);
        }
        return list;
    }

    public ArrayList<CodeBean> search(String key,String value, int type) {
        ArrayList<CodeBean> list  = new ArrayList<>();
        if(TextUtils.isEmpty(key)){
            return list;
        }
        // A key that does not name a column of the table returns an empty list, so only real
        // column names ever reach the formatted SQL.
        String column = findColumnName(key);
        if(column == null){
            return list;
        }
        String sql ;
        // key is a column name and cannot be bound, so it is matched against the table's columns; the value is bound as a parameter
        if (type == 0) {
            sql = String.format("select * from " + table + "  where %s like ? and (drawmode like '1' or drawmode like '2' ) order by DISPLAYORDER", column);
        } else {
            sql = String.format("select * from " + table + "  where %s like ? and (drawmode like '3' or drawmode like '4' ) order by DISPLAYORDER", column);
        }
        // A null value becomes the text "null" and is matched literally.
        Cursor cursor =  sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(value)});
        while (cursor.moveToNext()) {
            CodeBean item = new CodeBean();
            item.setJCODE(cursor.getString(0));
            item.setALIASNAME(cursor.getString(1));
            item.setCASSCODE(cursor.getString(2));
            item.setCASSLAYER(cursor.getString(3));
            item.setCASSLAYERCH(cursor.getString(4));
            item.setCASSTYPE(cursor.getString(5));
            item.setUSERCODE(cursor.getString(6));
            item.setUSERNAME(cursor.getString(7));
            item.setUSERLAYER(cursor.getString(8));
            item.setDRAWMODE(cursor.getString(9));
            item.setDISPLAYORDER(cursor.getString(10));
            item.setLAYERORDER(cursor.getString(11));
            item.setTYPEORDER(cursor.getString(12));
            list.add(item);
        }
        return list;
    }

    private String findColumnName(String name) {
        // The "limit 0" query returns no rows but still reports the table's column names. The
        // match ignores case and returns the table's own spelling, so "jcode" resolves to the
        // stored column name.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from " + table + " limit 0", null);
        try {
            for (String column : cursor.getColumnNames()) {
                if (column.equalsIgnoreCase(name)) {
                    return column;
                }
            }
        } finally {
            // Closed in finally so the cursor is released on the early return as well.
            cursor.close();
        }
        return null;
    }

    public SQLiteDatabase getSqLiteDatabase(){
        return sqLiteDatabase;
    }

    /**
     * Only drops the reference without calling close. Query methods then need initDatabase again
     * before they can run.
     */
    public void destroy(){
       sqLiteDatabase = null;
    }

    /**
     * Hands out the live list, so changes made by a caller show up in the saved recent codes the
     * next time they are written.
     */
    ArrayList<CodeBean> getallRecentCode(){
        return recentCodes;
    }

    /**
     * Filters the cached list by DRAWMODE using the same type split as the queries, keeping
     * most-recent-first order. compareTo returning 0 means the strings are equal.
     */
    public ArrayList<CodeBean> getRecentCode(int type) {
        ArrayList<CodeBean> list = new ArrayList<>();
        for(int i=0;i<recentCodes.size();i++){
            if(type == 0){
                if(recentCodes.get(i).getDRAWMODE().compareTo("1") == 0 || recentCodes.get(i).getDRAWMODE().compareTo("2") == 0){
                    list.add(recentCodes.get(i));
                }
            }else {
                if(recentCodes.get(i).getDRAWMODE().compareTo("3") == 0 || recentCodes.get(i).getDRAWMODE().compareTo("4") == 0|| recentCodes.get(i).getDRAWMODE().compareTo("4") == 0){
                    list.add(recentCodes.get(i));
                }
            }
        }
        return  list;
    }

    public void addToRecentCode(CodeBean codeBean) {
        CodeBean target = null;
        // Entries are matched by JCODE only, so a bean with the same code replaces the old entry
        // even if its other fields differ.
        for(CodeBean item:recentCodes){
            if(item.getJCODE().equals(codeBean.getJCODE())){
                target = item;
                break;
            }
        }
        if(target==null){
           // New or repeated codes both end up at index 0, so the list stays ordered most recent
           // first.
           recentCodes.add(0,codeBean);
        }else{
            recentCodes.remove(target);
            recentCodes.add(0,codeBean);
        }
        int recentCodeNumber = 30;
        // After one insert the size is at most 31, so removing index 30 drops the oldest entry.
        // For example, 30 entries plus a new code gives 31, and the 31st is removed. A repeated
        // code keeps the size unchanged.
        if(recentCodes.size()> recentCodeNumber){
            recentCodes.remove(recentCodeNumber);
        }
        // Every change is written out at once, so the file always matches the in-memory list.
        saveRecentCode();
    }

    private void saveRecentCode() {
        File file = new File(ProjectManage.GetInstance().GetConfigDataDirectory());
        // When the project's config directory does not exist, nothing is written and the list
        // lives only in memory.
        if(!file.exists()) return;
        File recent = new File(file,"recentCode.json");
        // The old file is deleted first so the new JSON fully replaces it.
        if(recent.exists())
            recent.delete();
        Gson gson = new Gson();
        String output = gson.toJson(recentCodes);
        try {
            FileOutputStream out = new FileOutputStream(recent);
            out.write(output.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from initDatabase. It always leaves recentCodes non-null, whether the directory or
     * file is missing, empty or unreadable.
     */
    private void loadRecentCode() {
        File file = new File(ProjectManage.GetInstance().GetConfigDataDirectory());
        // If the directory is missing, recentCodes starts as an empty list.
        if(!file.exists()) {
            recentCodes = new ArrayList<>();
            return;
        }
        File recent = new File(file,"recentCode.json");
        FileInputStream in =null;
        BufferedReader reader =null;
        StringBuffer sb = new StringBuffer();
        try {
            in = new FileInputStream(recent);
            reader = new BufferedReader(new InputStreamReader(in));
            String line = reader.readLine();
            // Lines are joined without separators, which is fine for JSON because line breaks in
            // it are only whitespace.
            while (line!=null){
                sb.append(line);
                line = reader.readLine();
            }
            Gson gson = new Gson();
            // Gson returns null for empty content, which is why the null check follows.
            recentCodes = gson.fromJson(sb.toString(), new TypeToken<ArrayList<CodeBean>>() {}.getType());
            if(recentCodes==null){
                recentCodes = new ArrayList<>();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            recentCodes = new ArrayList<>();
        } catch (IOException e) {
            e.printStackTrace();
            recentCodes = new ArrayList<>();
        }
    }
}
