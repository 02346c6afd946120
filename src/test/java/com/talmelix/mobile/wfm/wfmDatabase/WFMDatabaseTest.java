package com.talmelix.mobile.wfm.wfmDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WFMDatabaseTest {

    /** The login record as LoginActivity stores it and the drawer header reads it back. */
    @Test
    public void loginRecordIsStoredReadAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        WFMDatabase db = WFMDatabase.getInstance(context);
        db.open();
        db.deleteLoginData();
        db.insertLoginCredentials("tech1", "secret", "tok", "ATCTEST", "ATC Test", "1");

        Cursor cursor = db.getLoginCredentials();
        assertTrue(cursor.moveToNext());
        assertEquals("tech1", cursor.getString(cursor.getColumnIndex("UserName")));
        assertEquals("ATC Test", cursor.getString(cursor.getColumnIndex("AccountName")));
        cursor.close();

        db.deleteLoginData();
        cursor = db.getLoginCredentials();
        assertFalse(cursor.moveToNext());
        cursor.close();
        db.close();
    }
}
