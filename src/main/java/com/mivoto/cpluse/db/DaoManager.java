/*
 * Wraps a greenDAO setup over a separate file, ruili.db. A lazily built manager creates the master
 * on the first getDaoMaster call, using a writable connection, and creates one session from it on
 * the first getDaoSession call. setContext must come before that first getDaoMaster call, because
 * the helper is built with the stored context.
 */
package com.mivoto.cpluse.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mivoto.cpluse.gen.DaoMaster;
import com.mivoto.cpluse.gen.DaoSession;

/**
 * greendao
 */
public class DaoManager {
    public static final String tag = DaoManager.class.getSimpleName();

    private Context context;

    /**
     * The helper and master are static, so they belong to the class rather than to a manager
     * object.
     */
    private static MySQLiteOpenHelper openHelper;

    private static DaoMaster daoMaster;

    private DaoSession daoSession;

    private static volatile DaoManager instance;

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                instance = new DaoManager();
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    public DaoMaster getDaoMaster() {
        if (null == daoMaster) {
            openHelper = new MySQLiteOpenHelper(context, "ruili.db", null);
            daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        }
        return daoMaster;
    }


    /**
     * Hands every caller the same session, creating the master first if it is missing.
     */
    public DaoSession getDaoSession() {
        if (null == daoSession) {
            if (null == daoMaster) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }


    public static class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
        public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * On a schema version change this only logs; no tables are altered.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.e("upgrade", "upgrade run success");
        }
    }

}
