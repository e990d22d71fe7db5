package com.example.androidnative;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start (UnityPlayer prints each message to Unity as it is sent): does Unity's and the player's part, line by line from the file named by -Dcalls. */
@RunWith(RobolectricTestRunner.class)
public class UnityMain {
    @Test
    public void run() throws Exception {
        Harness.deviceAccount("player@gmail.com", "com.google");
        Harness.deviceAccount("player@facebook.com", "com.facebook.auth.login");
        Harness h = new Harness();
        h.prepare(true);
        String[] notice = System.getProperty("notice", "||0").split("\\|", 3);
        h.server.noticeTitle = notice[0];
        h.server.noticeContent = notice[1];
        h.server.noticeSeconds = Integer.parseInt(notice[2]);
        h.server.questionUrl = System.getProperty("survey", "");
        h.restart();
        androidnativepopup popup = new androidnativepopup();
        int toasts = 0;
        Dialog focused = null;
        String screen = "";
        // The empty first line only prints what the start itself showed, as after each line.
        List<String> lines = new ArrayList<>(List.of(""));
        lines.addAll(Files.readAllLines(Paths.get(System.getProperty("calls"))));
        for (String line : lines) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                System.out.println("> " + line);
                run(h, popup, line, line.substring(line.indexOf(' ') + 1));
                h.settle();
            }
            for (; toasts < ShadowToast.shownToastCount(); toasts++) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            for (Intent started; (started = h.started()) != null; ) {
                System.out.println("started: " + started.getAction() + " " + started.getData() + " " + started.getType());
            }
            // The host gives window focus to the dialog on top, and takes it from the one it covers.
            Dialog top = h.top();
            if (top != focused) {
                if (focused != null && focused.isShowing()) focused.onWindowFocusChanged(false);
                if (top != null) top.onWindowFocusChanged(true);
                focused = top;
                h.settle();
            }
            // What the player sees: the dialog on top, or the game with the splash over it.
            StringBuilder shown = new StringBuilder(top == null ? "YCSdk" : top.getClass().getSimpleName());
            texts(top == null ? h.sdk.getWindow().getDecorView() : top.getWindow().getDecorView(), top == null, shown);
            if (!shown.toString().equals(screen)) System.out.println("screen: " + (screen = shown.toString()));
        }
        h.stop();
    }

    private static void run(Harness h, androidnativepopup popup, String line, String rest) throws Exception {
        if (line.startsWith("{")) h.call(line);
        else if (line.startsWith("string ")) System.out.println("= " + h.sdk.CallStringFunc(rest));
        else if (line.startsWith("popup ")) popup.OnShow(rest);
        else if (line.startsWith("tap ")) {
            // As a touch: a view that is not enabled takes no click.
            if (h.view(rest).isEnabled()) h.tap(rest);
            else System.out.println("disabled: " + rest);
        }
        else if (line.startsWith("wait ")) Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(rest)));
        else if (line.startsWith("type ")) h.type(rest.substring(0, rest.indexOf(' ')), rest.substring(rest.indexOf(' ') + 1));
        else if (line.startsWith("code ")) h.type("edt_verify_code", h.code(rest));
        else if (line.startsWith("call ")) {
            // As Unity calls the activity by name, whatever its access: a String parameter gets the text, any other the activity.
            String name = rest.split(" ", 2)[0];
            String text = rest.contains(" ") ? rest.substring(rest.indexOf(' ') + 1) : "";
            for (Method method : YCSdk.class.getDeclaredMethods()) {
                if (!method.getName().equals(name)) continue;
                method.setAccessible(true);
                Object[] args = new Object[method.getParameterCount()];
                for (int i = 0; i < args.length; i++) args[i] = method.getParameterTypes()[i] == String.class ? text : h.sdk;
                Object result = method.invoke(h.sdk, args);
                if (method.getReturnType() != void.class) System.out.println("= " + result);
                break;
            }
        }
    }

    /** Appends the shown texts under view in order, leaving out input fields; on the game's screen, the splash image. */
    private static void texts(View view, boolean game, StringBuilder shown) {
        if (!view.isShown() || view instanceof EditText) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append(" | ").append(((TextView) view).getText()).append(view.isEnabled() ? "" : " (disabled)");
        }
        if (game && view instanceof ImageView) shown.append(" | splash");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), game, shown);
        }
    }
}
