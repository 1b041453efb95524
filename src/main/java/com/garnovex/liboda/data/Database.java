/*
 * Wraps a native database handle and opens its block tables and its text style table. When the
 * database is invalid it returns wrappers with pointer 0 instead of null. Block tables also
 * receive this database's pointer so that later appends can pass it back to native code.
 */
package com.garnovex.liboda.data;

import com.garnovex.liboda.jni.DatabaseJni;

public class Database extends NativeObject {

    public static final int ShareDenyReadWrite = 0x10;
    public static final int ShareDenyWrite = 0x20;
    public static final int ShareDenyRead = 0x30;
    public static final int ShareDenyNo = 0x40;

    public Database(long cPtr) {
        super(cPtr);
    }

    public void writeFile(String fileName, int fileType, int version) {
        // Does nothing when the database pointer is 0, and no error is reported.
        if (isValid()) {
            DatabaseJni.writeFile(cPtr, fileName, fileType, version);
        }
    }

    public BlockTable openDefaultBlockTable(int openMode) {
        long blockTable = 0;
        if (isValid()) {
            // Same as openBlockTable(BlockTable.MODEL_SAPCE, openMode).
            blockTable = DatabaseJni.openBlockTable(cPtr, BlockTable.MODEL_SAPCE, openMode);
            // getHandle() is this database's cPtr; BlockTable keeps it for appendEntity.
            return new BlockTable(blockTable, this.getHandle());
        }else {
            // Both pointers are 0, so the result's isValid() is false.
            return new BlockTable(0,0);
        }
    }

    public BlockTable openBlockTable(String tableName, int openMode) {
        long blockTable = 0;
        if (isValid()) {
            blockTable = DatabaseJni.openBlockTable(cPtr, tableName, openMode);
            return new BlockTable(blockTable, this.getHandle());
        }else {
            return new BlockTable(0,0);
        }
    }

    public  TextStyleTable openTextStyleTable(int openMode){
        long textStyleTableCptr = 0;
        if(isValid()){
            // The wrapper is built with ownership, so deleting or finalizing it frees the native
            // table.
            textStyleTableCptr = DatabaseJni.openTextStyleTable(cPtr,openMode);
            return new TextStyleTable(textStyleTableCptr);
        }else{
            return new TextStyleTable(0);
        }
    }

    public DbObjectId textStyleTableId(){
        // The native value is used directly as the id; an invalid database gives id 0.
        if(isValid()){
            long textStyleTableIdCptr = 0;
            textStyleTableIdCptr = DatabaseJni.textStyleTableId(cPtr);
            return new DbObjectId(textStyleTableIdCptr);
        }else{
            return new DbObjectId(0);
        }
    }

}
