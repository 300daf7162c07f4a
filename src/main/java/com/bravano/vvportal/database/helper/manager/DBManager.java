package com.bravano.vvportal.database.helper.manager;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one open database between its users. Each openDatabase is paired with a closeDatabase,
 * and the database is closed when the last user closes it.
 */
public class DBManager {
    private static DBManager instance;

    private final SQLiteOpenHelper helper;
    private int openCount;
    private DatabaseWrapper database;

    private DBManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        instance = new DBManager(helper);
    }

    public static synchronized DBManager getInstance() {
        return instance;
    }

    public synchronized DatabaseWrapper openDatabase() {
        if (openCount++ == 0) {
            database = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (--openCount == 0) {
            helper.close();
        }
    }
}
