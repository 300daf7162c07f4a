/*
 * Creates series_channel_name, which keys a name text by page_id and target_app_id. It also offers
 * a background step that sets a default app id on existing rows through OtherTableDaoEx. The table
 * DDL runs on the caller's SQLiteDatabase, while the background step gets its own handle from
 * DBManager.
 */
package com.bravano.vvportal.database.schema;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.dao.OtherTableDaoEx;
import com.bravano.vvportal.database.helper.manager.DBManager;
import com.bravano.vvportal.database.helper.manager.DatabaseWrapper;
import com.bravano.vvportal.logs.LogCat;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class SeriesChannelNameSchema {
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series_channel_name"
                + "(page_id INTEGER DEFAULT 0,"
                + "target_app_id INTEGER DEFAULT 0,"
                + "name_text TEXT DEFAULT '')"
        );
        // page_id leads, so lookups by page alone or by page and target app can use this index.
        db.execSQL("CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(page_id,target_app_id)");
    }

    // Fills in the default app id for existing series channel names on an io thread.
    @SuppressLint("CheckResult")
    public static void migrateInBackground() {
        // Nothing runs until subscribe; subscribeOn moves the work to the io scheduler, so the
        // method returns at once. DAO errors are logged and swallowed, and finally pairs each
        // openDatabase with closeDatabase even on failure.
        Completable.create(e -> {
            DatabaseWrapper database = DBManager.getInstance().openDatabase();
            try {
                OtherTableDaoEx.addDefaultAppIdToSeriesChannelName(database, 1536650164);
            } catch (Exception ex) {
                LogCat.logException(ex);
            } finally {
                DBManager.getInstance().closeDatabase();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, LogCat::logException);
    }
}
