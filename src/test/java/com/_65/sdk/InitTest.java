/*
 * Checks that a login made before init has reported is refused with a toast and no sign-in dialog,
 * and that init still reports code 1 afterwards.
 */
package com._65.sdk;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Runs in a JVM of its own (surefire forks one per class), so the plug-ins start uninitialised. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    @Test
    public void creatingTheUserPluginReportsInitAndRefusesLoginUntilThen() throws Exception {
        Activity activity = GameHarness.startGame();
        DaoFengUser user = new DaoFengUser(activity);
        user.login();
        // Checked before waitForResult has run the main looper.
        assertEquals("初始化尚未完成", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        GameHarness.waitForResult(1);
        // The refused login added no result of its own.
        assertEquals(List.of(1), GameHarness.codes());
    }
}
