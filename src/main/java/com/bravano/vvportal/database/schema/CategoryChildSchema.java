/*
 * Creates the category_child_new table, either whole or in a legacy shape that a later step
 * extends. createTableLegacy followed by addCompanyAndAppColumns ends with the same columns as
 * createTable, but the four company and app columns sit at the end rather than after
 * category_child_id. Both create paths build the same composite index. A database gets only one of
 * them, because a second CREATE TABLE or CREATE INDEX with these names fails.
 */
package com.bravano.vvportal.database.schema;

import android.database.sqlite.SQLiteDatabase;

public class CategoryChildSchema {
    public static void createTable(SQLiteDatabase db) {
        // Every column has a default of 0 or empty text, so an insert that names only some columns
        // leaves no NULLs.
        db.execSQL("CREATE TABLE category_child_new"
                + "(category_child_id INTEGER DEFAULT 0,"
                + "category_child_app_id INTEGER DEFAULT 0,"
                + "category_child_app_identifier TEXT DEFAULT '',"
                + "category_child_company_id INTEGER DEFAULT 0,"
                + "category_child_company_identifier TEXT DEFAULT '',"
                + "category_channel_id INTEGER DEFAULT 0,"
                + "category_parent_id INTEGER DEFAULT 0,"
                + "category_name TEXT DEFAULT '',"
                + "category_book_count INTEGER DEFAULT 0,"
                + "category_open_book_count INTEGER DEFAULT 0,"
                + "category_order INTEGER DEFAULT 0,"
                + "category_cover_url TEXT DEFAULT '')"
        );
        // category_child_id is the leading column, so this index helps most when a query filters
        // on the child id, optionally narrowed by channel, parent and order in that sequence.
        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }

    /**
     * Only suits a table from createTableLegacy; on a table from createTable each ADD fails
     * because the column already exists. ALTER TABLE ADD gives every existing row the column
     * default, which is how companyId and the identifiers reach old rows.
     */
    public static void addCompanyAndAppColumns(SQLiteDatabase db, int companyId, String companyIdentifier, String appIdentifier) {
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT " + companyIdentifier);
        // A migrated table gets this fixed literal as its app id default, while createTable uses
        // 0, so rows inserted without an app id differ between fresh and migrated tables.
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT 1536650164");
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT " + appIdentifier);
    }

    public static void createTableLegacy(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE category_child_new"
                        + "(category_child_id INTEGER DEFAULT 0,"
                        + "category_channel_id INTEGER DEFAULT 0,"
                        + "category_parent_id INTEGER DEFAULT 0,"
                        + "category_name TEXT DEFAULT '',"
                        + "category_book_count INTEGER DEFAULT 0,"
                        + "category_open_book_count INTEGER DEFAULT 0,"
                        + "category_order INTEGER DEFAULT 0,"
                        + "category_cover_url TEXT DEFAULT '')"
        );
        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }
}
