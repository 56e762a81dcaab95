/*
 * Checks the exact query that SendPoint sends to the local EventServer for an event, both when
 * SendMsg is called directly and when MainProxy.SendEvent is called. It also checks that SendEvent
 * rejects a parameter that is not a whole number.
 */
package com.utility;

import static org.junit.Assert.assertEquals;

import com.ixdafen.MainProxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendPointTest {
    @Rule
    public final EventServer events = new EventServer();

    @Test
    public void eachEventIsOneGetToTrackUrl() throws Exception {
        String query = "GET /track?app=wyfzl_MI&ver=1.0.0&channel=Android&uid=" + SendPoint.UserId;
        SendPoint.SendMsg("x");
        // A call with only a name sends par1=0 and par2=0.
        assertEquals(query + "&evt=x&par1=0&par2=0", events.await("x"));
        MainProxy.getInstance().SendEvent("lvl", "3", "7");
        assertEquals(query + "&evt=lvl&par1=3&par2=7", events.await("lvl"));
    }

    @Test(expected = NumberFormatException.class)
    public void sendEventParamsMustBeDecimalIntegers() {
        // The parameters are parsed as integers, so 7.5 throws NumberFormatException.
        MainProxy.getInstance().SendEvent("lvl", "3", "7.5");
    }
}
