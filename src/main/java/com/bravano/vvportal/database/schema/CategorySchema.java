/*
 * Creates category_new for categories, plus the steps that bring older copies up to date.
 * createTableLegacy is the oldest shape. addCoverColumns and addCompanyAndAppColumns touch
 * different columns, so together, in either order, they reach the column set of createTable.
 * Unlike category_child_new there is no parent column, and the index has three columns instead of
 * four.
 */
package com.bravano.vvportal.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class CategorySchema {
    /**
     * This path already includes the cover and company/app columns, so neither add method may run
     * on a table it made, since a repeated ADD fails.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new"
                + "(category_id INTEGER DEFAULT 0,"
                + "category_company_id INTEGER DEFAULT 0,"
                + "category_company_identifier TEXT DEFAULT '',"
                + "category_app_id INTEGER DEFAULT 0,"
                + "category_app_identifier TEXT DEFAULT '',"
                + "category_channel_id INTEGER DEFAULT 0,"
                + "category_name TEXT DEFAULT '',"
                + "category_book_count INTEGER DEFAULT 0,"
                + "category_open_book_count INTEGER DEFAULT 0,"
                + "category_order INTEGER DEFAULT 0,"
                + "category_cover_url TEXT DEFAULT '',"
                + "category_cover_pad TEXT DEFAULT '',"
                + "category_cover_phone TEXT DEFAULT '')"
        );
        // category_id leads, so lookups by id, optionally with channel and then order, can use
        // this index.
        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    public static void addCompanyAndAppColumns(SQLiteDatabase db, int companyId, String companyIdentifier, String appIdentifier) {
        // Existing rows receive companyId and the two identifiers as defaults. category_app_id
        // gets a fixed literal here but 0 in createTable.
        db.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + companyIdentifier);
        db.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1536650164");
        db.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + appIdentifier);
    }

    public static void createTableLegacy(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new"
                + "(category_id INTEGER DEFAULT 0,"
                + "category_channel_id INTEGER DEFAULT 0,"
                + "category_name TEXT DEFAULT '',"
                + "category_book_count INTEGER DEFAULT 0,"
                + "category_open_book_count INTEGER DEFAULT 0,"
                + "category_order INTEGER DEFAULT 0,"
                + "category_cover_url TEXT DEFAULT '')"
        );
        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    /**
     * Empty-text defaults match createTable, so old rows read the same as fresh rows that were
     * inserted without covers.
     */
    public static void addCoverColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE category_new ADD category_cover_pad TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE category_new ADD category_cover_phone TEXT DEFAULT ''");
    }
}
