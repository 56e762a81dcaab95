/*
 * Checks that MyApplication, which Robolectric created before the test, stores a UserId of 32
 * lowercase hex digits under the UserId preference and gives SendPoint the same value. It also
 * checks that a second onCreate keeps the stored id rather than making a new one.
 */
package com.ixdafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.utility.SendPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void userIdIsMadeOnceAndKept() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        String stored = app.getSharedPreferences("UserId", Context.MODE_PRIVATE).getString("UserId", null);
        assertTrue(stored, stored.matches("[0-9a-f]{32}"));
        assertEquals(stored, SendPoint.UserId);

        app.onCreate();
        assertEquals(stored, SendPoint.UserId);
        // MD5 returns lowercase hex; the expected value is the standard MD5 digest of abc.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MyApplication.MD5("abc"));
    }
}
