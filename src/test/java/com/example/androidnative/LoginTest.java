package com.example.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradavik.gamesdk.dialog.MainLoginDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Harness h = new Harness();

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void guestLoginSendsResultZonesAndBindData() throws Exception {
        h.start(true);
        h.call("{\"func_name\":\"GameLogin\",\"sdklogin\":\"1\"}");
        assertTrue(h.top() instanceof MainLoginDialog);
        h.tap("guest_login");
        assertEquals(1, h.sent("LoginResult").size());
        assertEquals(h.session(), h.sent("LoginResult").get(0).getString("token"));
        assertNull(h.top());
        assertEquals("UTC-5,UTC+0,UTC+8", h.sent("OnGetZoneList").get(0).getString("zonelist"));
        assertEquals("0", h.sent("OnUseBindData").get(0).getString("bindgoogle"));
    }
}
