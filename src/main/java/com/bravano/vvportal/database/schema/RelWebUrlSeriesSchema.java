/*
 * Defines rel_web_url_series, which links a web_url_id to a series_id with an order and a service
 * type and id. createTableLegacy makes the five-column form. addColumns then appends app_id and
 * series_secondary_status, which gives createTable's columns in a different order. Both create
 * paths build the same index.
 */
package com.bravano.vvportal.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class RelWebUrlSeriesSchema {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE rel_web_url_series"
                        + "(web_url_id INTEGER DEFAULT 0,"
                        + "series_id INTEGER DEFAULT 0,"
                        + "web_order INTEGER DEFAULT 0,"
                        + "service_type INTEGER DEFAULT 0,"
                        + "service_id INTEGER DEFAULT 0,"
                        + "series_secondary_status INTEGER DEFAULT 0,"
                        + "app_id INTEGER  DEFAULT 1536650164)"
        );
        // The index runs web_url_id, series_id, service_id, service_type; web_order is not part of
        // it, so ordering by it is not served by this index.
        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    /**
     * Run addColumns after this to reach the createTable shape; running it after createTable
     * instead fails on the first ADD.
     */
    public static void createTableLegacy(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE rel_web_url_series"
                        + "(web_url_id INTEGER DEFAULT 0,"
                        + "series_id INTEGER DEFAULT 0,"
                        + "web_order INTEGER DEFAULT 0,"
                        + "service_type INTEGER DEFAULT 0,"
                        + "service_id INTEGER DEFAULT 0)"
        );
        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    public static void addColumns(SQLiteDatabase db) {
        // Existing rows get the same app_id literal that createTable uses as its default.
        // Each ADD fails if the column already exists.
        db.execSQL("ALTER TABLE rel_web_url_series ADD app_id INTEGER DEFAULT 1536650164");
        db.execSQL("ALTER TABLE rel_web_url_series ADD series_secondary_status INTEGER DEFAULT 0");
    }
}
