/*
 * Runs the series_channel_name migration against the helper's real database file. The io scheduler
 * is replaced so that the background work finishes before assertions run. The tests expect the
 * database to be closed afterwards, both on success and on failure.
 */
package com.bravano.vvportal.database.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.bravano.vvportal.database.helper.DBHelper;
import com.bravano.vvportal.database.helper.manager.DBManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SeriesChannelNameSchemaTest {
    private final DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // Work scheduled on Schedulers.io() now runs on the test thread before the call returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // A fresh manager wraps this helper, with its open count at zero.
        DBManager.initializeInstance(helper);
        // This is the same database object the manager's helper caches, so a helper.close made
        // through the manager also closes this handle.
        db = helper.getWritableDatabase();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void migrateGivesDefaultAppIdToRowsWithoutOne() {
        // Row 1 keeps the column default for target_app_id, while row 2 already has 7.
        db.execSQL("INSERT INTO series_channel_name(page_id, name_text) VALUES (1, 'a')");
        db.execSQL("INSERT INTO series_channel_name(page_id, target_app_id) VALUES (2, 7)");

        SeriesChannelNameSchema.migrateInBackground();

        assertFalse(db.isOpen());
        // Page 1 received 1536650164 and page 2 kept 7. getReadableDatabase reopens the database
        // that the migration closed.
        assertEquals("1:1536650164,2:7", DatabaseUtils.stringForQuery(helper.getReadableDatabase(),
                "SELECT group_concat(page_id||':'||target_app_id) FROM "
                        + "(SELECT * FROM series_channel_name ORDER BY page_id)", null));
    }

    @Test
    public void failedMigrateIsLoggedAndClosesDatabase() {
        // Without the table the migration's SQL fails, and the test expects a logged
        // SQLiteException under LogCat's tag.
        db.execSQL("DROP TABLE series_channel_name");

        SeriesChannelNameSchema.migrateInBackground();

        assertFalse(db.isOpen());
        assertTrue(ShadowLog.getLogsForTag("vvportal").stream().anyMatch(log -> log.throwable instanceof SQLiteException));
    }
}
