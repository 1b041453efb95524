/*
 * Opens or creates the SQLite file behind the saved NTRIP profiles and hands out the one
 * NetBlueItemsDao bound to it. The first getInstance call builds the helper and opens the writable
 * database on the calling thread. Later calls return the same object.
 */
package com.garnovex.gnss.database;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The program's own database (gnss_self.db) holding the saved NTRIP profiles.
 */
public class SelfDbManager {
    private static SelfDbManager mSelfDbManager = null;
    private NetBlueItemsDao mBlueDao;

    public static synchronized SelfDbManager getInstance(Context context) {
        if (mSelfDbManager == null) {
            mSelfDbManager = new SelfDbManager(context.getApplicationContext());
        }
        return mSelfDbManager;
    }

    private SelfDbManager(Context context) {
        // Schema version 1 with only onCreate, so the table is made when the file is first
        // created.
        DatabaseOpenHelper helper = new DatabaseOpenHelper(context, "gnss_self.db", 1) {
            @Override
            public void onCreate(Database db) {
                NetBlueItemsDao.createTable(db, true);
            }
        };
        // getWritableDb opens the file here, inside the first getInstance call; a failure to open
        // surfaces there as an exception.
        mBlueDao = new NetBlueItemsDao(new DaoConfig(helper.getWritableDb(), NetBlueItemsDao.class));
    }

    public NetBlueItemsDao getBlueDao() {
        return mBlueDao;
    }
}
