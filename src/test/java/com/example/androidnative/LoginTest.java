/*
 * Robolectric tests of the login flows: guest, email, Google, silent login, logout, registration
 * and password reset, all driven by taps and typing on the SDK's dialogs. Harness.restart builds a
 * new activity against the same account server. What the SDK saved, such as the session and the
 * last sign-in method, carries over, while messages to Unity keep piling up. For that reason the
 * second LoginResult is read at index 1.
 */
package com.example.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradavik.gamesdk.dialog.ForgetPasswordDialog;
import com.dradavik.gamesdk.dialog.LimeLoginDialog;
import com.dradavik.gamesdk.dialog.LimeRegisterDialog;
import com.dradavik.gamesdk.dialog.MainLoginDialog;
import com.dradavik.gamesdk.dialog.RecentLoginDialog;
import com.dradavik.gamesdk.dialog.ResetPasswordDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * With sdklogin set to 1 a login dialog opens even when a session is saved; without it the SDK
     * first tries the saved session.
     */
    private static final String LOGIN = "{\"func_name\":\"GameLogin\",\"sdklogin\":\"1\"}";
    private final Harness h = new Harness();

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void guestLoginSendsResultZonesAndBindData() throws Exception {
        h.start(true);
        h.call(LOGIN);
        assertTrue(h.top() instanceof MainLoginDialog);
        h.tap("guest_login");
        // One guest tap sends exactly one LoginResult, whose token is the session the SDK stored.
        assertEquals(1, h.sent("LoginResult").size());
        assertEquals(h.session(), h.sent("LoginResult").get(0).getString("token"));
        assertNull(h.top());
        // Login also sends the zone list and the bind flags, with Google unbound for a fresh
        // guest.
        assertEquals("UTC-5,UTC+0,UTC+8", h.sent("OnGetZoneList").get(0).getString("zonelist"));
        assertEquals("0", h.sent("OnUseBindData").get(0).getString("bindgoogle"));
    }

    @Test
    public void emailLoginKeepsDialogOnWrongPasswordAndIsRecentNextStart() throws Exception {
        h.start(true);
        // The account is made through ApiClient before the UI opens: send_code, then register with
        // the code the server printed.
        h.account("ann@example.com", "secret1");
        h.call(LOGIN);
        h.tap("lime_login");
        h.type("edt_email", "ann@example");
        h.tap("caveman_login_button");
        // An address with no dot after the @ part is refused locally.
        assertEquals(h.string("caveman_email_invalid"), h.toast());
        h.type("edt_email", "ann@example.com");
        h.type("edt_pwd", "short");
        h.tap("caveman_login_button");
        // The password message is formatted with the allowed range 6 to 16; "short" has 5
        // characters.
        assertEquals(String.format(h.string("caveman_pwd_invalid"), 6, 16), h.toast());
        h.type("edt_pwd", "secret2");
        h.tap("caveman_login_button");
        // The server's own error text is shown as the toast, and the email dialog stays open for
        // another try.
        assertEquals("Wrong password", h.toast());
        assertTrue(h.top() instanceof LimeLoginDialog);
        h.type("edt_pwd", "secret1");
        h.tap("caveman_login_button");
        assertEquals(1, h.sent("LoginResult").size());
        assertNull(h.top());

        h.restart();
        h.call(LOGIN);
        assertTrue(h.top() instanceof RecentLoginDialog);
        // After a restart the recent dialog puts the last method used first, so its first button
        // carries the lime_login tag.
        assertEquals("lime_login", h.view("sign_in_button_1").getTag());
        h.tap("lime_login");
        assertTrue(h.top() instanceof LimeLoginDialog);
    }

    @Test
    public void googleLoginFailsWithoutAccountAndSignsInTheDevicesAccount() throws Exception {
        h.start(true);
        h.call(LOGIN);
        h.tap("google_sign_in_button");
        // With no com.google account on the device, the login fails with the no-account reason and
        // the main dialog stays.
        assertEquals(h.string("caveman_no_account"), h.sent("LoginFailed").get(0).getString("reason"));
        assertTrue(h.top() instanceof MainLoginDialog);
        Harness.deviceAccount("bo@gmail.com", "com.google");
        h.tap("google_sign_in_button");
        assertEquals(1, h.sent("LoginResult").size());
        // The device's Google account name becomes the server account's googleId.
        assertEquals("bo@gmail.com", h.server.accounts.get(h.userId()).googleId);
    }

    @Test
    public void silentLoginUsesSavedSessionElseOpensLoginScreen() throws Exception {
        h.start(true);
        // No session is saved yet, so silent login falls back to the main login dialog.
        h.call("{\"func_name\":\"GameLogin\"}");
        assertTrue(h.top() instanceof MainLoginDialog);
        h.tap("guest_login");
        String userId = h.userId();

        h.restart();
        h.call("{\"func_name\":\"GameLogin\"}");
        assertNull(h.top());
        // The saved session logs the same account in again with no dialog.
        assertEquals(userId, h.sent("LoginResult").get(1).getString("account_id"));

        h.server.sessions.clear();
        h.restart();
        h.call("{\"func_name\":\"GameLogin\"}");
        assertTrue(h.top() instanceof RecentLoginDialog);
        // Once the server forgets all sessions, the saved one is refused, cleared locally, and the
        // recent dialog opens.
        assertNull(h.session());
    }

    @Test
    public void logoutAndSwitchUserLeaveThenShowLogin() throws Exception {
        h.start(true);
        h.loginAsGuest();
        String session = h.session();
        h.call("{\"func_name\":\"GameLogout\",\"logoutswitch\":\"1\"}");
        assertEquals(1, h.sent("LeaveLoginResult").size());
        // Logout with logoutswitch 1 tells Unity, ends the session on the server and reopens the
        // login screen; SwitchUser does the same below.
        assertFalse(h.server.sessions.containsKey(session));
        assertTrue(h.top() instanceof RecentLoginDialog);
        h.tap("guest_login");
        h.call("{\"func_name\":\"SwitchUser\"}");
        assertEquals(2, h.sent("LeaveLoginResult").size());
        assertTrue(h.top() instanceof RecentLoginDialog);
    }

    @Test
    public void registerSendsCodeThenRegistersAndLogsIn() throws Exception {
        h.start(true);
        h.call(LOGIN);
        h.tap("lime_login");
        h.tap("tv_register");
        assertTrue(h.top() instanceof LimeRegisterDialog);
        h.type("edt_email", "cy@example.com");
        h.tap("btn_get_verify_code");
        // Asking for a code disables the button that asked.
        assertFalse(h.view("btn_get_verify_code").isEnabled());
        h.type("edt_verify_code", "12");
        h.tap("caveman_login_button");
        // A two-character code is refused before any server call.
        assertEquals(h.string("caveman_captcha_invalid"), h.toast());
        String code = h.code("cy@example.com");
        h.type("edt_verify_code", code);
        h.type("edt_pwd", "abc123");
        h.type("edt_verify_pwd", "abc124");
        h.tap("caveman_login_button");
        assertEquals(h.string("caveman_pwd_not_match"), h.toast());
        // The value is chosen to differ from the real code, so only the server can reject it.
        h.type("edt_verify_code", code.equals("0000") ? "1111" : "0000");
        h.type("edt_verify_pwd", "abc123");
        h.tap("caveman_login_button");
        assertEquals("Wrong or missing code", h.toast());
        h.type("edt_verify_code", code);
        h.tap("caveman_login_button");
        assertEquals(1, h.sent("LoginResult").size());
        assertNull(h.top());
        // The registered password is what the server stored for the new account.
        assertEquals("abc123", h.server.accounts.get(h.userId()).password);
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndNewPasswordLogsIn() throws Exception {
        h.start(true);
        h.account("di@example.com", "oldpass1");
        h.call(LOGIN);
        h.tap("lime_login");
        h.tap("tv_forget_pwd");
        assertTrue(h.top() instanceof ForgetPasswordDialog);
        h.type("edt_email", "di@example.com");
        h.tap("btn_get_verify_code");
        String code = h.code("di@example.com");
        h.type("edt_verify_code", code.equals("0000") ? "1111" : "0000");
        h.tap("btn_next");
        // A wrong code gets the server's message and keeps the forget dialog.
        assertEquals("Wrong or missing code", h.toast());
        h.type("edt_verify_code", code);
        h.tap("btn_next");
        assertTrue(h.top() instanceof ResetPasswordDialog);
        h.type("edt_pwd", "newpass1");
        h.type("edt_verify_pwd", "newpass2");
        h.tap("btn_confirm");
        assertEquals(h.string("caveman_pwd_not_match"), h.toast());
        h.type("edt_verify_pwd", "newpass1");
        h.tap("btn_confirm");
        // A confirmed reset shows the hint and returns to the email login dialog, where the new
        // password works.
        assertEquals(h.string("caveman_reset_pwd_hint"), h.toast());
        assertTrue(h.top() instanceof LimeLoginDialog);
        h.type("edt_email", "di@example.com");
        h.type("edt_pwd", "newpass1");
        h.tap("caveman_login_button");
        assertEquals(1, h.sent("LoginResult").size());
    }
}
