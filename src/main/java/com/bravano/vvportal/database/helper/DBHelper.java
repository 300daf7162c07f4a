/*
 * Builds the app's SQLite database and creates all six schema tables when the file is first made.
 * SQLiteOpenHelper calls onCreate only for a database with no stored version, then records
 * DATABASE_VERSION. Callers get the open database through getWritableDatabase, usually by way of
 * DBManager.
 */
package com.bravano.vvportal.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.database.schema.CategoryChildSchema;
import com.bravano.vvportal.database.schema.CategorySchema;
import com.bravano.vvportal.database.schema.ChannelSchema;
import com.bravano.vvportal.database.schema.RelWebUrlSeriesSchema;
import com.bravano.vvportal.database.schema.SeriesChannelNameSchema;
import com.bravano.vvportal.database.schema.SeriesSchema;

/**
 * Opens the app database, building every current table on first use.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "vvportal.db";
    /**
     * With this set to 1, onUpgrade runs only for a file whose stored version is below 1.
     */
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each schema class creates its own table, and possibly more objects, on the database
        // being created.
        CategorySchema.createTable(db);
        CategoryChildSchema.createTable(db);
        ChannelSchema.createTable(db);
        RelWebUrlSeriesSchema.createTable(db);
        SeriesSchema.createTable(db);
        SeriesChannelNameSchema.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
