/*
 * Defines the series table, with names, cover images, prices, sell status, validity, intro and
 * page id, plus steps that append columns to older copies. createTable already has every column,
 * so each add step suits only a table without that column. The page-id index is a separate public
 * method because it can only be built once series_page_id exists.
 */
package com.bravano.vvportal.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class SeriesSchema {
    /**
     * Needs the series_page_id column. On a migrated table, call it after
     * addIntroAndPageIdColumns; createTable calls it after its CREATE TABLE for the same reason.
     */
    public static void createPageIdIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX tbl_series_pi ON series(series_page_id)");
    }

    public static void createTable(SQLiteDatabase db) {
        // The two prices are REAL, so they come back as floating values. update_time and
        // series_valid_period are INTEGER.
        db.execSQL("CREATE TABLE series"
                + "(series_id INTEGER DEFAULT 0,"
                + "series_app_id INTEGER DEFAULT 0,"
                + "series_identifier TEXT DEFAULT '',"
                + "series_company_id INTEGER DEFAULT 0,"
                + "series_company_identifier TEXT DEFAULT '',"
                + "series_name TEXT DEFAULT '',"
                + "series_short_name TEXT DEFAULT '',"
                + "series_type INTEGER DEFAULT 0,"
                + "series_cover TEXT DEFAULT '',"
                + "series_book_id TEXT DEFAULT '',"
                + "series_sell_status INTEGER DEFAULT 0,"
                + "series_current_price REAL DEFAULT 0,"
                + "series_original_price REAL DEFAULT 0,"
                + "series_url TEXT DEFAULT '',"
                + "series_channel_cover TEXT DEFAULT '',"
                + "series_thumb TEXT DEFAULT '',"
                + "update_time INTEGER DEFAULT 0,"
                + "series_valid_period INTEGER DEFAULT 0,"
                + "series_intro TEXT DEFAULT '',"
                + "series_page_id INTEGER DEFAULT 0,"
                + "secondary_status INTEGER DEFAULT 0)"
        );
        // A single-column index for lookups by series_id alone.
        db.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
        createPageIdIndex(db);
    }

    public static void addValidPeriodColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
    }

    public static void addSecondaryStatusColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0");
    }

    public static void addIntroAndPageIdColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");
    }

    public static void addShortNameColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
    }

    /**
     * Old rows get a fixed literal as series_app_id, while createTable defaults the column to 0.
     * Rows inserted without an app id therefore differ between fresh and migrated tables.
     */
    public static void addAppIdColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_app_id INTEGER  DEFAULT 1536650164");
    }
}
