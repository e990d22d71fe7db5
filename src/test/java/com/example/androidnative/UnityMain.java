package com.example.androidnative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The start (UnityPlayer prints each message to Unity as it is sent): does Unity's and the player's part, line by line from the file named by -Dcalls. */
@RunWith(RobolectricTestRunner.class)
public class UnityMain {
    @Test
    public void run() throws Exception {
        Harness.deviceAccount("player@gmail.com", "com.google");
        Harness.deviceAccount("player@facebook.com", "com.facebook.auth.login");
        Harness h = new Harness();
        h.start(true);
        androidnativepopup popup = new androidnativepopup();
        int toasts = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String rest = line.substring(line.indexOf(' ') + 1);
            if (line.startsWith("{")) h.call(line);
            else if (line.startsWith("string ")) System.out.println("= " + h.sdk.CallStringFunc(rest));
            else if (line.startsWith("popup ")) popup.OnShow(rest);
            else if (line.startsWith("tap ")) h.tap(rest);
            else if (line.startsWith("type ")) h.type(rest.substring(0, rest.indexOf(' ')), rest.substring(rest.indexOf(' ') + 1));
            h.settle();
            for (; toasts < ShadowToast.shownToastCount(); toasts++) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        h.stop();
    }
}
