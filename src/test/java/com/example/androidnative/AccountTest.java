/*
 * Robolectric tests that drive YCSdk through the shared Harness, which runs the main looper after
 * each call or tap until no server answer is pending. Each test calls start(true) first, so the
 * account server exists before any GameCall, and tearDown stops it. Each test checks the dialog on
 * top, the JSON messages sent to Unity, and what the account server recorded.
 */
package com.example.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dradavik.gamesdk.config.GameConfig;
import com.dradavik.gamesdk.dialog.CommAlertDialog;
import com.dradavik.gamesdk.dialog.ExitGameDialog;
import com.dradavik.gamesdk.dialog.FeedbackDialog;
import com.dradavik.gamesdk.dialog.NotificationDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit builds a new AccountTest for each test method, so each test gets its own Harness,
     * server and activity.
     */
    private final Harness h = new Harness();

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void initNoticeShowsWhenTheServerHasOne() throws Exception {
        h.start(true);
        // With no notice set on the server, start-up shows no dialog.
        assertNull(h.top());
        h.server.noticeTitle = "Maintenance";
        h.server.noticeContent = "Servers restart at noon";
        // restart builds a new activity, so the start-up check runs again and now finds the
        // notice.
        h.restart();
        assertTrue(h.top() instanceof NotificationDialog);
        assertEquals("Servers restart at noon", ((TextView) h.view("tv_notification_content")).getText().toString());
        h.tap("btn_confirm");
        assertNull(h.top());
    }

    @Test
    public void userCenterUsesTheBindFlagsCachedAtLogin() throws Exception {
        h.start(true);
        h.loginAsGuest();
        // The Google bind is made on the server after login, without the SDK taking part.
        h.server.accounts.get(h.userId()).googleId = "late@gmail.com";
        h.call("{\"func_name\":\"OpenUserCenter\"}");
        assertNull(h.top());
        assertFalse(GameConfig.getInstance().getBindUserInfo().isGoogleBind());
        // OpenUserCenter opens no dialog, still reports Google unbound and sends no second
        // OnUseBindData; the only one was sent at login.
        assertEquals(1, h.sent("OnUseBindData").size());
    }

    @Test
    public void feedbackChecksItsFormThenReachesTheServer() throws Exception {
        h.start(true);
        h.loginAsGuest();
        h.call("{\"func_name\":\"GameOpenCustomerService\"}");
        assertTrue(h.top() instanceof FeedbackDialog);
        // An empty form fails on the email first. The empty-feedback message appears only once the
        // email is valid, and nothing reaches the server until both checks pass.
        h.tap("btn_submit");
        assertEquals(h.string("caveman_email_invalid"), h.toast());
        h.type("edt_email", "eve@example.com");
        h.tap("btn_submit");
        assertEquals(h.string("caveman_feedback_empty"), h.toast());
        assertTrue(h.server.feedback.isEmpty());
        h.type("edt_feedback", "The shop button is hidden");
        h.tap("btn_submit");
        assertEquals(h.string("caveman_feedback_submit_success"), h.toast());
        assertEquals("The shop button is hidden", h.server.feedback.get(0).getString("content"));
        assertEquals(h.userId(), h.server.feedback.get(0).getString("user_id"));
    }

    @Test
    public void reportsAndEventsReachTheServer() throws Exception {
        h.start(true);
        h.loginAsGuest();
        String uid = h.userId();
        h.call("{\"func_name\":\"NewPlayer\"}");
        h.call("{\"func_name\":\"UserAuth\"}");
        String role = "\"uid\":\"r7\",\"name\":\"Grok\",\"serverId\":\"s1\",\"serverName\":\"One\"";
        h.call("{\"func_name\":\"GameReportUser\",\"actionType\":1,\"level\":\"20\"," + role + "}");
        h.call("{\"func_name\":\"GameReportUser\",\"actionType\":12,\"level\":\"5\"," + role + "}");
        h.call("{\"func_name\":\"GameReportUser\",\"actionType\":0,\"level\":\"1\"," + role + "}");
        h.call("{\"func_name\":\"GameReportUser\",\"actionType\":7,\"level\":\"1\"," + role + "}");
        // NewPlayer and UserAuth each log new_player, and the level 20 report logs level_20. Each
        // event is the user id, a space and the event name.
        assertEquals(List.of(uid + " new_player", uid + " new_player", uid + " level_20"), h.server.events);
        List<JSONObject> reports = h.server.reports;
        // Four GameReportUser calls leave three reports: the first has report_type 3 and Grok as
        // role_name, the second an empty role_id, the third r7 as role_name.
        assertEquals(3, reports.size());
        assertEquals(uid, reports.get(0).getString("user_id"));
        assertEquals("Grok", reports.get(0).getString("role_name"));
        assertEquals(3, reports.get(0).getInt("report_type"));
        assertEquals("", reports.get(1).getString("role_id"));
        assertEquals("r7", reports.get(2).getString("role_name"));
    }

    @Test
    public void setTimeZoneAsksFirstAndAnswersFromTheServer() throws Exception {
        h.start(true);
        h.loginAsGuest();
        // Right after a guest login the zone key is UTC+0, which every request below passes as
        // old_zone.
        assertEquals("UTC+0", h.sdk.CallStringFunc("{\"func_name\":\"GetCurrentZoneKey\"}"));
        String ask = "{\"func_name\":\"SetTimeZone\",\"zone\":\"%s\",\"old_zone\":\"UTC+0\",\"callback\":\"cb\"}";
        h.call(String.format(ask, "UTC+8"));
        // SetTimeZone asks for confirmation before anything reaches the server.
        assertTrue(h.top() instanceof CommAlertDialog);
        h.tap("btn_confirm");
        // After confirming, OnSetTimeZone answers code 1, the server stores UTC+8 and the SDK's
        // current key follows it.
        assertEquals("1", h.sent("OnSetTimeZone").get(0).getString("code"));
        assertEquals("UTC+8", h.server.accounts.get(h.userId()).zone);
        assertEquals("UTC+8", h.sdk.CallStringFunc("{\"func_name\":\"GetCurrentZoneKey\"}"));
        assertEquals("UTC-5,UTC+0,UTC+8", h.sdk.CallStringFunc("{\"func_name\":\"ZoneList\"}"));

        h.call(String.format(ask, "UTC-5"));
        h.tap("btn_cancel");
        h.call(String.format(ask, "UTC+3"));
        h.tap("btn_confirm");
        // Both later requests answer code 0. The UTC-5 one was cancelled; the confirmed UTC+3 one
        // names a zone outside the list with a stale old_zone, and the server keeps UTC+8.
        assertEquals("0", h.sent("OnSetTimeZone").get(1).getString("code"));
        assertEquals("0", h.sent("OnSetTimeZone").get(2).getString("code"));
        assertEquals("UTC+8", h.server.accounts.get(h.userId()).zone);
    }

    @Test
    public void exitGameCancelKeepsTheGameRunning() throws Exception {
        h.start(true);
        h.call("{\"func_name\":\"ExitGame\"}");
        assertTrue(h.top() instanceof ExitGameDialog);
        // Cancelling closes the exit dialog and leaves the activity not finishing.
        h.tap("btn_cancel");
        assertNull(h.top());
        assertFalse(h.sdk.isFinishing());
    }
}
