/*
 * Checks that the manager's first open builds the complete schema, and that the shared database
 * stays open until the last paired close.
 */
package com.bravano.vvportal.database.helper.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.helper.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    private final DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());

    @Test
    public void openDatabaseHoldsEveryCurrentTable() {
        // initializeInstance builds a new manager with a zero open count, so this test does not
        // depend on earlier ones.
        DBManager.initializeInstance(helper);
        DBManager.getInstance().openDatabase();

        // The helper keeps the database that the manager opened, so this handle sees the same
        // schema.
        SQLiteDatabase db = helper.getReadableDatabase();
        // Expects thirteen sqlite_master names, sorted and comma-joined; names starting with
        // android or sqlite are filtered out.
        assertEquals("category_child_new,category_new,channel,rel_web_url_series,series,"
                        + "series_channel_name,tbl_category_child_new_id_ci_pi_or,tbl_category_new_id_ci_or,"
                        + "tbl_channel_l_o_ci,tbl_rel_web_url_series_id_ty_or_st_si,tbl_series_channel_name_pi_tai,"
                        + "tbl_series_pi,tbl_series_si",
                DatabaseUtils.stringForQuery(db, "SELECT group_concat(name) FROM (SELECT name FROM sqlite_master"
                        + " WHERE name NOT LIKE 'android%' AND name NOT LIKE 'sqlite%' ORDER BY name)", null));
        DBManager.getInstance().closeDatabase();
    }

    @Test
    public void databaseClosesWhenLastUserCloses() {
        DBManager.initializeInstance(helper);
        DBManager.getInstance().openDatabase();
        DBManager.getInstance().openDatabase();
        // Two opens leave the count at 2, and the helper returns its cached open database here.
        SQLiteDatabase db = helper.getWritableDatabase();

        // The count drops from 2 to 1 and the helper is not closed.
        DBManager.getInstance().closeDatabase();
        assertTrue(db.isOpen());
        // The count drops from 1 to 0, which calls helper.close and closes this same handle.
        DBManager.getInstance().closeDatabase();
        assertFalse(db.isOpen());
    }
}
