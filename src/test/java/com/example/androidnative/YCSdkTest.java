/*
 * Robolectric tests for the Android-native SDK layer of a Unity game. They cover the text-input
 * popup and its confirm and cancel messages to Unity, language switching of the login dialog, the
 * splash overlay on Unity's view, APK install intents built through the file provider, removal of
 * the download folder, device id and version code, and the quit message sent on destroy. JUnit 4
 * creates a new test instance per test method, so each test gets its own Harness and its own
 * snapshot of the default Locale.
 */
package com.example.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class YCSdkTest {
    private final Harness h = new Harness();
    /**
     * The default Locale as it was before this test ran.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        // Puts the default Locale back so that a test which changes it cannot affect tests that
        // run after it.
        Locale.setDefault(locale);
    }

    @Test
    public void popupFillsTheTextAndSendsItOnConfirmOnly() throws Exception {
        h.start(false);
        androidnativepopup popup = new androidnativepopup();
        popup.OnShow("first");
        Dialog first = h.top();
        // Showing a second popup must replace the first one: the first dialog stops showing and a
        // different dialog is on top.
        popup.OnShow("hello");
        h.settle();
        assertNotSame(first, h.top());
        assertFalse(first.isShowing());
        EditText field = (EditText) h.view("inputtext");
        assertEquals("hello", field.getText().toString());
        // The cursor is expected at the end of the prefilled text, since "hello" has length 5.
        assertEquals(5, field.getSelectionStart());
        h.tap("canelbtn");
        // Cancel must send nothing to Unity.
        assertTrue(UnityPlayer.messages.isEmpty());
        popup.OnShow("hello");
        h.type("inputtext", "hello world");
        h.tap("confirmbtn");
        // Confirm sends the edited text rather than the prefilled one, as a single message of the
        // form "object.method argument".
        assertEquals(List.of("GameManager.OnInputResult hello world"), UnityPlayer.messages);
    }

    @Test
    public void switchLanguageChangesTheTextsThePlayerSees() throws Exception {
        h.start(false);
        h.call("{\"func_name\":\"SwitchLanguare\",\"lang_id\":\"3\"}");
        // This is a second switch directly after the first, and the label asserted below is the
        // one expected after both switches.
        h.call("{\"func_name\":\"SwitchLanguare\",\"lang_id\":\"9\"}");
        h.call("{\"func_name\":\"GameLogin\",\"sdklogin\":\"1\"}");
        assertEquals("訪客", ((TextView) h.view("guest_login")).getText().toString());
        // Closes the open login dialog before the next switch and login, so the label that is read
        // comes from the new dialog.
        h.top().dismiss();
        h.call("{\"func_name\":\"SwitchLanguare\",\"lang_id\":\"2\"}");
        h.call("{\"func_name\":\"GameLogin\",\"sdklogin\":\"1\"}");
        assertEquals("Guest", ((TextView) h.view("guest_login")).getText().toString());
    }

    @Test
    public void splashShowsOverUnityUntilHidden() throws Exception {
        h.start(false);
        ViewGroup unity = (ViewGroup) h.sdk.findViewById(android.R.id.content);
        // The Unity player's view is taken as the first child of the activity's content frame, and
        // the splash is expected to be added to it as its last child.
        unity = (ViewGroup) unity.getChildAt(0);
        int before = unity.getChildCount();
        h.sdk.InitImageView();
        assertEquals(before + 1, unity.getChildCount());
        assertTrue(unity.getChildAt(before) instanceof RelativeLayout);
        h.sdk.HideSplash();
        // A second HideSplash must not remove anything else: after settling, the child count is
        // back to exactly what it was before the splash.
        h.sdk.HideSplash();
        h.settle();
        assertEquals(before, unity.getChildCount());
    }

    @Test
    public void installAppOpensTheInstallerForThePackageAndDeleteRemovesIt() throws Exception {
        h.start(false);
        File folder = h.sdk.getExternalFilesDir("Download/downapp");
        assertTrue(new File(folder, "game.apk").createNewFile());
        h.sdk.OnInstallApp("Download/downapp/missing.apk");
        assertEquals(null, h.started());
        // A path to a file that does not exist starts no activity and does not create the file.
        assertFalse(new File(folder, "missing.apk").exists());
        h.sdk.OnInstallApp("Download/downapp/game.apk");
        Intent install = h.started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file provider maps the external files dir to the root named "downapp". The apk at
        // <external files>/Download/downapp/game.apk therefore becomes
        // downapp/Download/downapp/game.apk under the authority.
        assertEquals("content://com.example.androidnative.fileProvider/downapp/Download/downapp/game.apk", install.getDataString());
        h.sdk.OnDeleteFile();
        // OnDeleteFile removes the whole Download/downapp folder, not only the apk in it.
        assertFalse(folder.exists());
    }

    @Test
    public void deviceIdAndVersionCodeComeFromTheDevice() throws Exception {
        h.start(false);
        assertEquals("5e1f0c2a9b7d4e31", h.sdk.GetDeviceUniqueID());
        // Reads AndroidManifest.xml relative to the working directory, so this test depends on
        // where the tests are run from.
        String manifest = new String(java.nio.file.Files.readAllBytes(new File("AndroidManifest.xml").toPath()));
        assertTrue(manifest.contains("android:versionCode=\"" + h.sdk.getVersionCode(h.sdk) + "\""));
    }

    @Test
    public void destroySendsAppQuit() throws Exception {
        h.start(false);
        // Drives the activity through pause, stop and destroy in that order.
        h.controller.pause().stop().destroy();
        assertTrue(UnityPlayer.messages.contains("Main.OnAppQuit 1"));
    }
}
