package com.bravano.vvportal.database.helper.manager;

import android.database.sqlite.SQLiteDatabase;

/**
 * What DBManager.openDatabase hands out: the open database of the app.
 */
public class DatabaseWrapper {
    private final SQLiteDatabase db;

    public DatabaseWrapper(SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }
}
