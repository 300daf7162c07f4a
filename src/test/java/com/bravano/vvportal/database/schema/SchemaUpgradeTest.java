/*
 * Verifies the schema upgrade paths. Each test builds a table on `fresh` with createTable and an
 * older form of it on `old`, runs the add methods on `old`, and compares sorted column sets. A row
 * inserted before the upgrade then shows the values that the upgrade filled in. Both databases
 * live in memory and are closed after every test. The cipher test works on files instead and reads
 * them back through Android's SQLiteDatabase.
 */
package com.bravano.vvportal.database.schema;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

/**
 * Each upgrade path must end with the same columns that createTable builds, and existing rows
 * must get the default app id.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemaUpgradeTest {
    /** The channel columns that no add method adds. */
    private static final String OLD_CHANNEL = "CREATE TABLE channel(channel_id INTEGER DEFAULT 0,"
            + "channel_name TEXT DEFAULT '',channel_show_type INTEGER DEFAULT 0,"
            + "channel_show_in_client INTEGER DEFAULT 0,channel_type INTEGER DEFAULT 0,"
            + "channel_order INTEGER DEFAULT 0,channel_series_id TEXT DEFAULT '',"
            + "channel_location INTEGER DEFAULT 0,channel_identifier TEXT DEFAULT '')";

    /**
     * create(null) gives a private in-memory database, and JUnit makes a new instance for each
     * test.
     */
    private final SQLiteDatabase fresh = SQLiteDatabase.create(null);
    private final SQLiteDatabase old = SQLiteDatabase.create(null);

    @After
    public void close() {
        fresh.close();
        old.close();
    }

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> columns = new TreeSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                columns.add(c.getString(1) + " " + c.getString(2));
            }
        }
        return columns;
    }

    /**
     * stringForQuery returns the first column of the first row, and throws if the query has no
     * rows.
     */
    private static String row(SQLiteDatabase db, String sql) {
        return DatabaseUtils.stringForQuery(db, sql, null);
    }

    @Test
    public void categoryChildLegacyTableReachesCurrentColumns() {
        CategoryChildSchema.createTable(fresh);
        CategoryChildSchema.createTableLegacy(old);
        // The row exists before the upgrade, so the check covers rows that were already stored as
        // well as new ones.
        old.execSQL("INSERT INTO category_child_new(category_child_id) VALUES (5)");

        // The identifier arguments carry their own SQL quotes. Traced: company id 12, identifier
        // c12, app identifier app, and an app id the test never passes, 1536650164.
        CategoryChildSchema.addCompanyAndAppColumns(old, 12, "'c12'", "'app'");

        assertEquals(columns(fresh, "category_child_new"), columns(old, "category_child_new"));
        // SQLite's || turns NULL into a NULL result, so any unfilled column makes this assertion
        // fail.
        assertEquals("12|c12|1536650164|app", row(old, "SELECT category_child_company_id||'|'||"
                + "category_child_company_identifier||'|'||category_child_app_id||'|'||"
                + "category_child_app_identifier FROM category_child_new"));
    }

    @Test
    public void categoryLegacyTableReachesCurrentColumns() {
        CategorySchema.createTable(fresh);
        CategorySchema.createTableLegacy(old);
        old.execSQL("INSERT INTO category_new(category_id) VALUES (5)");

        CategorySchema.addCompanyAndAppColumns(old, 7, "'c7'", "'app'");
        // Only after both add methods have run does the table match createTable.
        CategorySchema.addCoverColumns(old);

        assertEquals(columns(fresh, "category_new"), columns(old, "category_new"));
        assertEquals("7|c7|1536650164|app", row(old, "SELECT category_company_id||'|'||"
                + "category_company_identifier||'|'||category_app_id||'|'||category_app_identifier"
                + " FROM category_new"));
    }

    @Test
    public void olderChannelTableReachesCurrentColumns() {
        ChannelSchema.createTable(fresh);
        old.execSQL(OLD_CHANNEL);
        old.execSQL("INSERT INTO channel(channel_id) VALUES (5)");

        // The argument order here is app identifier, company identifier, company id. The expected
        // row "3|c3|1536650164|app" shows where each value lands.
        ChannelSchema.addCompanyColumns(old, "'app'", "'c3'", 3);
        ChannelSchema.addPageLineCountColumn(old);
        ChannelSchema.addOrgAndImageColumns(old);
        ChannelSchema.addPageLayoutColumns(old);
        ChannelSchema.addPicturePositionColumn(old);
        ChannelSchema.addSplitColumns(old);
        ChannelSchema.addViewAndStyleColumns(old);

        // The seven add calls above, in this sequence, must give exactly the columns of
        // createTable.
        assertEquals(columns(fresh, "channel"), columns(old, "channel"));
        assertEquals("3|c3|1536650164|app", row(old, "SELECT channel_company||'|'||"
                + "channel_company_identifier||'|'||channel_app_id||'|'||channel_app_identifier"
                + " FROM channel"));
    }

    /**
     * Gives a file path under the app's database directory. The parent directories are created
     * first so that opening a file there can succeed.
     */
    private static String cipherDatabase(String name) {
        File file = RuntimeEnvironment.getApplication().getDatabasePath(name);
        file.getParentFile().mkdirs();
        return file.getPath();
    }

    @Test
    public void sqlCipherChannelTableMatchesAndroidOne() {
        String path = cipherDatabase("cipher.db");
        ChannelSchema.createTable(net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(path, "key"));
        ChannelSchema.createTable(fresh);
        String oldPath = cipherDatabase("old_cipher.db");
        net.sqlcipher.database.SQLiteDatabase oldCipher =
                net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(oldPath, "key");
        oldCipher.execSQL(OLD_CHANNEL);
        // The same upgrade runs through the net.sqlcipher type here and through the Android type
        // on the next lines, so the two results can be compared.
        ChannelSchema.addOrgAndImageColumnsCipher(oldCipher);
        old.execSQL(OLD_CHANNEL);
        ChannelSchema.addOrgAndImageColumns(old);

        // Both files are reopened read-only with Android's SQLiteDatabase so that the same column
        // and row helpers can inspect them. The try block closes them.
        try (SQLiteDatabase written = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(oldPath, null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(columns(fresh, "channel"), columns(written, "channel"));
            // This compares the stored CREATE INDEX text, so the index name, table and columns
            // must all match.
            String index = "SELECT sql FROM sqlite_master WHERE name='tbl_channel_l_o_ci'";
            assertEquals(row(fresh, index), row(written, index));
            // The result is checked against `old` and not `fresh`, because only
            // addOrgAndImageColumns has run.
            assertEquals(columns(old, "channel"), columns(upgraded, "channel"));
        }
    }

    @Test
    public void relWebUrlSeriesLegacyRowsGetDefaultAppId() {
        RelWebUrlSeriesSchema.createTable(fresh);
        RelWebUrlSeriesSchema.createTableLegacy(old);
        old.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (5)");

        RelWebUrlSeriesSchema.addColumns(old);

        assertEquals(columns(fresh, "rel_web_url_series"), columns(old, "rel_web_url_series"));
        // The pre-existing row receives the app id 1536650164 without being given one.
        assertEquals("1536650164", row(old, "SELECT app_id FROM rel_web_url_series"));
    }

    @Test
    public void olderSeriesTableReachesCurrentColumnsAndIndexes() {
        SeriesSchema.createTable(fresh);
        old.execSQL("CREATE TABLE series(series_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT '',"
                + "series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT '',"
                + "series_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT '',"
                + "series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0,"
                + "series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0,"
                + "series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',"
                + "series_thumb TEXT DEFAULT '',update_time INTEGER DEFAULT 0)");
        // Of the series indexes, the older table starts with tbl_series_si only. createPageIdIndex
        // adds the other one that createTable builds.
        old.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
        old.execSQL("INSERT INTO series(series_id) VALUES (5)");

        SeriesSchema.addValidPeriodColumn(old);
        SeriesSchema.addSecondaryStatusColumn(old);
        SeriesSchema.addIntroAndPageIdColumns(old);
        SeriesSchema.createPageIdIndex(old);
        SeriesSchema.addShortNameColumn(old);
        SeriesSchema.addAppIdColumn(old);

        assertEquals(columns(fresh, "series"), columns(old, "series"));
        // Joins the SQL of the series indexes in name order, so both index sets must match
        // statement for statement.
        String indexes = "SELECT group_concat(sql, ';') FROM "
                + "(SELECT sql FROM sqlite_master WHERE type='index' AND tbl_name='series' ORDER BY name)";
        assertEquals(row(fresh, indexes), row(old, indexes));
        assertEquals("1536650164", row(old, "SELECT series_app_id FROM series"));
    }
}
