package com.bravano.vvportal.dao;

import com.bravano.vvportal.database.helper.manager.DatabaseWrapper;

public class OtherTableDaoEx {
    /**
     * Gives every series channel name that still has the column default 0 the given app id.
     */
    public static void addDefaultAppIdToSeriesChannelName(DatabaseWrapper database, int appId) {
        database.execSQL("UPDATE series_channel_name SET target_app_id = ? WHERE target_app_id = 0",
                new Object[]{appId});
    }
}
