/*
 * Checks the Room migration of the message database from version 1 to version 2. The test builds a
 * version-1 file by hand with the database's own open-helper delegate, inserts a card row whose
 * uid is the raw value '42', and marks the file as version 1. It then opens the file through Room
 * with HomeMsgMigration1To2 and finds the row by HomeMsg.encodeUid("42"). The migration must
 * therefore rewrite uids into their encoded form.
 */
package com.peltelin.driver.msg.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeMsgMigrationTest {

    @Test
    public void version1RowsAreKeyedByTheEncodedUid() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        // Builds the tables as version 1 defines them, so the insert below matches the old column
        // set.
        new HomeMsgDb_Impl.HomeMsgDbOpenHelperDelegate(null, 1).createAllTables(new FrameworkSQLiteDatabase(old));
        old.execSQL("INSERT INTO broadcastcard (msg_id, uid, read, scene_type, disappear_time, msg_type, msg_sub_type,"
                + " could_cancel, mShowInMsgList, posType, showType, pushTime, expireTime, portalType, urgent, redirect_type,"
                + " announceType, bc_type, needPublicParams, needShow) VALUES ('m', '42', 0,0,0,5,0,0,0,0,0,0,0,0,0,0,0,0,0,0)");
        // Room reads this version when it opens the file. It is what makes Room run the 1 to 2
        // migration.
        old.setVersion(1);
        old.close();

        HomeMsgDb db = Room.databaseBuilder(context, HomeMsgDb.class, "old.db")
                .addMigrations(new HomeMsgMigration1To2(1, 2)).allowMainThreadQueries().build();
        // Type 5 and sub-type 0 match the inserted row. Finding "m" under the encoded uid shows
        // the migration re-keyed it.
        assertEquals("m", db.getMsgDao().queryByTypeAndUid(5, 0, HomeMsg.encodeUid("42")).mMsgId);
        db.close();
    }
}
