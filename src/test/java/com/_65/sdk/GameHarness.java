package com._65.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Plays the game's part for the example and the tests: its activity, its listener and its taps. */
public final class GameHarness {
    /** Each result that reaches the game, as "code msg". */
    public static final List<String> results = new ArrayList<>();

    /**
     * Static helpers only.
     */
    private GameHarness() {
    }

    /** Starts the platform server and the game's activity, with a listener that records results. */
    public static Activity startGame() throws IOException {
        PlatformServer.start();
        // The list is static, so each start clears it and results from an earlier game are not
        // counted.
        results.clear();
        // Set before any plug-in is created, so the init result 1 is not missed.
        _65SDK.getInstance().setSDKListener((code, msg) -> results.add(code + " " + msg));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The codes of the results so far. */
    public static List<Integer> codes() {
        List<Integer> codes = new ArrayList<>();
        for (String result : results) {
            // The code is the text before the first space. The message can hold spaces (login
            // JSON), so only [0] is used: "4 {...}" gives 4.
            codes.add(Integer.valueOf(result.split(" ")[0]));
        }
        return codes;
    }

    /** Runs the main looper until the condition holds, as the requests answer; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Checks first, then idles and sleeps 10 ms, with a 10000 ms deadline; a condition that
        // already holds returns without idling.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; results " + results);
            }
            // Request replies are handed to the main thread, so they run only when the main looper
            // is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the result with this code. */
    public static String waitForResult(int code) throws InterruptedException {
        waitFor("result " + code, () -> codes().contains(code));
        // Answers the first result with this code, not the latest, which is why tests clear
        // results between waits for the same code.
        return results.get(codes().indexOf(code));
    }

    /** Answers the sign-in dialog with an account name and confirms it. */
    public static void signIn(String account) {
        // Needs the dialog that login opened to be the latest one; with no dialog this throws.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(account);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Confirms the latest dialog, such as the exit question. */
    public static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, such as finishing the activity, before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
