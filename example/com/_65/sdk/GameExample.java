/*
 * Runs the whole game-side flow once and prints each step's outcome instead of asserting it.
 * GameHarness starts the platform server and the activity. Then the application proxy is driven
 * and the user and pay plug-ins are created. Each asynchronous step is followed by waitForResult,
 * which runs the main looper until the listener has recorded the wanted code. printResults prints
 * only the results added since its last call, and role data and orders are checked by printing
 * what WsdkManger recorded.
 */
package com._65.sdk;

import android.app.Activity;

import com.sum.wsdk.WsdkManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the game's part once against the plug-ins, on Robolectric, with the platform
 * server stand-in, and prints what reaches the game. Run with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Index of the next entry in GameHarness.results to print; it is never reset, which works
     * because run is the only test here.
     */
    private int printed;

    @Test
    public void run() throws Exception {
        Activity activity = GameHarness.startGame();
        DaoFengApplication application = new DaoFengApplication();
        application.onProxyAttachBaseContext(_65Application.getInstance());
        application.onProxyConfigurationChanged(activity.getResources().getConfiguration());
        application.onProxyCreate(_65Application.getInstance());
        System.out.println("application proxy on " + application.getBaseContext());

        DaoFengUser user = new DaoFengUser(activity);
        DaoFengPay pay = new DaoFengPay(activity);
        // Creating the plug-ins starts init, whose answer arrives through the main looper as code
        // 1.
        GameHarness.waitForResult(1);
        printResults();

        user.login();
        // Answers the dialog that login has just opened, so it must come after login.
        GameHarness.signIn("player1");
        // The account is checked by the server asynchronously, so code 4 only arrives while the
        // looper runs.
        GameHarness.waitForResult(4);
        printResults();
        System.out.println("get65Uid " + user.get65Uid());

        UserExtraData role = new UserExtraData();
        role.setDataType(3);
        role.setRoleID("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("12");
        role.setServerID(7);
        role.setServerName("S7");
        user.submitExtraData(role);
        WsdkManger wsdk = WsdkManger.getInstance(activity);
        System.out.println("WSDK received " + wsdk.roleInfo);

        PayParams order = new PayParams();
        order.setOrderID("order-1");
        order.setProductId("gem60");
        order.setProductName("60 gems");
        order.setPrice(6);
        order.setExtension("ext");
        pay.pay(order);
        GameHarness.waitForResult(11);
        printResults();
        System.out.println("WSDK received " + wsdk.payInfor);

        _65SDK.getInstance().onResume(activity);
        _65SDK.getInstance().onPause(activity);
        // Switching and logging out report their codes at once, so printResults needs no wait
        // here.
        user.switchLogin();
        user.logout();
        printResults();

        user.exit();
        GameHarness.confirm();
        System.out.println("activity finishing after exit: " + activity.isFinishing());
    }

    private void printResults() {
        while (printed < GameHarness.results.size()) {
            System.out.println("game result " + GameHarness.results.get(printed++));
        }
    }
}
