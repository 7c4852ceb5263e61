/*
 * Drives the game's calls through the plug-in chain and checks what reaches the listener and
 * WsdkManger. Before each test, the activity and both plug-ins are created, init result 1 is
 * awaited, and results are cleared, so codes() holds only the test's own results. Helpers log in
 * through the sign-in dialog, build role data and orders, and re-init the channel SDK with another
 * game id. Tests either wait for results that travel through the platform server, or read
 * WsdkManger's recorded role and payment and call its listeners directly, as the SDK would.
 */
package com._65.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Properties;

import static com._65.sdk.GameHarness.codes;
import static com._65.sdk.GameHarness.confirm;
import static com._65.sdk.GameHarness.results;
import static com._65.sdk.GameHarness.waitFor;
import static com._65.sdk.GameHarness.waitForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's calls through DaoFengUser/DaoFengPay, DaoFengSDK, the channel framework,
 * NewdfShangjingUser/Pay and NewdfShangjingSDK to WSDK, with the platform server stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginChainTest {
    private Activity activity;
    private DaoFengUser user;
    private DaoFengPay pay;
    /**
     * Tests read its roleInfo and payInfor and call its listeners to play the SDK's side.
     */
    private WsdkManger wsdk;

    @Before
    public void startGame() throws Exception {
        activity = GameHarness.startGame();
        user = new DaoFengUser(activity);
        pay = new DaoFengPay(activity);
        wsdk = WsdkManger.getInstance(activity);
        // Creating the plug-ins starts init, so its code 1 is consumed here and then cleared.
        waitForResult(1);
        results.clear();
    }

    private JSONObject login(String account) throws Exception {
        user.login();
        GameHarness.signIn(account);
        // The result is "4 " followed by the login check's data JSON, so substring(2) drops the
        // code and space; for example "4 {...}" becomes "{...}".
        return new JSONObject(waitForResult(4).substring(2));
    }

    private static UserExtraData role(int dataType, String roleId, String level, int serverId, String serverIdStr) {
        UserExtraData role = new UserExtraData();
        role.setDataType(dataType);
        role.setRoleID(roleId);
        role.setRoleName("Hero");
        role.setRoleLevel(level);
        role.setServerID(serverId);
        // Both overloads are called: the int goes to the numeric server id and the text to the
        // separate text id, so passing null leaves the text id unset.
        role.setServerID(serverIdStr);
        role.setServerName("S7");
        return role;
    }

    private static PayParams order(String orderId, int price) {
        PayParams order = new PayParams();
        order.setOrderID(orderId);
        order.setPrice(price);
        order.setExtension("ext");
        // Only id, price and extension are set, so product and role fields stay null or 0 and the
        // plug-in's fallbacks are exercised.
        return order;
    }

    private void initChannelForGame(String gid) throws Exception {
        Properties settings = SDKParams.load("/channelsdk.properties");
        settings.setProperty("gid", gid);
        // Re-inits the channel SDK with the file's settings but another gid, since some behaviour
        // depends on the game id.
        NewdfShangjingSDK.getInstance().initSDK(activity, new com.channelsdk.sdk.SDKParams(settings));
        // The re-init reports its own code 1, which is awaited and cleared so it does not mix with
        // the test's codes.
        waitForResult(1);
        results.clear();
    }

    private static boolean logged(String message) {
        // Matches the whole message logged under that tag, not a part of it.
        return ShadowLog.getLogsForTag("NewdfShangjingSDK").stream().anyMatch(log -> log.msg.equals(message));
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void applicationProxyAttachesAndCreatesTheGameApplication() {
        DaoFengApplication application = new DaoFengApplication(1);
        application.onProxyAttachBaseContext(activity);
        application.onProxyCreate(_65Application.getInstance());
        // The base context ends as the application given to onProxyCreate, not the activity
        // attached before it.
        assertSame(_65Application.getInstance(), application.getBaseContext());
        assertTrue(ShadowLog.getLogsForTag("DaoFengSDK").stream().anyMatch(log -> log.msg.equals("onProxyCreate")));
    }

    @Test
    public void loginPassesBothServerChecks() throws Exception {
        JSONObject data = login("alice");
        // The user plug-in answers the reply's s_uid, while the channel SDK keeps c_uid, and the
        // two differ.
        assertEquals(data.getString("s_uid"), user.get65Uid());
        assertEquals(data.getString("c_uid"), NewdfShangjingSDK.getInstance().get65Uid());
        assertNotEquals(data.getString("c_uid"), data.getString("s_uid"));
    }

    @Test
    public void loginFailsWhenCancelledOrRefusedByTheServer() throws Exception {
        user.login();
        // Cancelling the sign-in dialog reports login failure 5 without a server call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForResult(5);
        results.clear();
        // An SDK login the server refuses also ends in 5, and no 4 is reported.
        wsdk.loginLinstener.onSuccess(new UserInfo("bob", "", 0));
        waitForResult(5);
        assertEquals(List.of(5), codes());
    }

    @Test
    public void roleDataReachesWsdk() {
        user.submitExtraData(role(3, "r1", "12", 7, null));
        assertEquals("role r1 Hero level 12 server 7 S7", wsdk.roleInfo.toString());
    }

    @Test
    public void serverIdIsNumericElseTextElseTheNameHash() {
        // A server id of 0 with text falls back to the text.
        user.submitExtraData(role(3, "r1", "12", 0, "s-7"));
        assertEquals("role r1 Hero level 12 server s-7 S7", wsdk.roleInfo.toString());
        user.submitExtraData(role(3, "r1", "12", 0, null));
        // With neither id, the server name's hash is used: "S7" gives 83*31+55 = 2628.
        assertEquals("role r1 Hero level 12 server " + "S7".hashCode() + " S7", wsdk.roleInfo.toString());
    }

    @Test
    public void game949ReportsLevelEventsOnlyAtMultiplesOfTen() throws Exception {
        initChannelForGame("949");
        user.submitExtraData(role(4, "r15", "15", 7, null));
        // With gid 949, a type-4 submission at level 15 is not forwarded, while level 20, a
        // multiple of ten, is; field 1 of roleInfo's text is the role id.
        assertNotEquals("r15", wsdk.roleInfo.toString().split(" ")[1]);
        user.submitExtraData(role(4, "r20", "20", 7, null));
        assertEquals("r20", wsdk.roleInfo.toString().split(" ")[1]);
        // Other data types are forwarded whatever the level.
        user.submitExtraData(role(9, "other", "15", 7, null));
        assertEquals("other", wsdk.roleInfo.toString().split(" ")[1]);
        user.submitExtraData(role(2, "created", "15", 7, null));
        assertEquals("created", wsdk.roleInfo.toString().split(" ")[1]);
    }

    @Test
    public void payPassesBothOrderChecksAndReachesBilling() throws Exception {
        JSONObject data = login("alice");
        PayParams order = order("job-1", 6);
        order.setProductId("gem60");
        order.setProductName("60 gems");
        order.setRoleId("r1");
        order.setRoleName("Hero");
        order.setRoleLevel(12);
        order.setServerId("7");
        order.setServerName("S7");
        pay.pay(order);
        waitForResult(11);
        // The extras join the signed-in account, the channel uid and the order's extension with
        // "__".
        assertEquals("order job-1 goods gem60 60 gems (60 gems) x1 amount 6 role r1 Hero server 7 S7 extras alice__"
                + data.getString("c_uid") + "__ext", wsdk.payInfor.toString());

        wsdk.setBillingPays(true);
        // A new order id is needed, because reusing one is refused, as
        // payStopsWhenTheServerRefusesTheOrder shows.
        order.setOrderID("job-2");
        pay.pay(order);
        // With billing set to pay, the result is 10 instead of 11; the flag is turned off
        // afterwards so it does not carry into later payments.
        waitForResult(10);
        wsdk.setBillingPays(false);
    }

    @Test
    public void payFillsEmptyFieldsFromDefaultsAndTheSubmittedRole() throws Exception {
        // A role with no level still lets the payment reach 11.
        user.submitExtraData(role(3, "r2", null, 0, "s-9"));
        pay.pay(order("no-level-1", 6));
        waitForResult(11);
        results.clear();
        user.submitExtraData(role(3, "r2", "30", 0, "s-9"));
        pay.pay(order("fallback-1", 6));
        waitForResult(11);
        // Empty product fields fall back to the extension as id and 钻石 as name, and the role and
        // text server id come from the submitted role.
        assertTrue(wsdk.payInfor.toString().contains("goods ext 钻石 (钻石) x1 amount 6 role r2 Hero server s-9 S7"));
    }

    @Test
    public void payStopsWhenTheServerRefusesTheOrder() throws Exception {
        user.submitExtraData(role(3, "r1", "12", 7, null));
        PayInfor paid = wsdk.payInfor;
        // The server refuses a price of 0, so a toast appears and WSDK gets no new payment.
        pay.pay(order("refused-1", 0));
        waitFor("toast", () -> "当前已经禁止支付,请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(paid, wsdk.payInfor);

        pay.pay(order("twice-1", 6));
        waitForResult(11);
        // A second order with the same id is refused too, so only one 11 is recorded.
        pay.pay(order("twice-1", 6));
        waitFor("toast", () -> "创建订单失败,请重新下单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(11), codes());
    }

    @Test
    public void switchAccountAndLogoutReportLogoutThenSwitch() {
        user.switchLogin();
        // Both calls report logout 8 then switch 35 synchronously, without running the looper.
        assertEquals(List.of(8, 35), codes());
        results.clear();
        user.logout();
        assertEquals(List.of(8, 35), codes());
    }

    @Test
    public void sdkSignOutSwitchAndExitEventsReachTheGame() throws Exception {
        wsdk.loginOutLinstener.onSuccess();
        // An SDK sign-out adds a leading 35, and failed sign-outs or switches report nothing.
        assertEquals(List.of(35, 8, 35), codes());
        results.clear();
        wsdk.loginOutLinstener.onFailed();
        wsdk.switchUserLinstener.onFailed();
        assertEquals(List.of(), codes());
        wsdk.switchUserLinstener.onSuccess(null);
        assertEquals(List.of(35, 8, 35), codes());

        initChannelForGame("828");
        // With gid 828, an SDK switch reports only 8 then 35.
        wsdk.switchUserLinstener.onSuccess(null);
        assertEquals(List.of(8, 35), codes());

        // The SDK's exit success finishes the activity directly.
        wsdk.exitLinstener.onSuccess();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAsksAndConfirmingFinishesTheActivity() {
        user.exit();
        assertEquals("是否退出游戏", dialogMessage());
        confirm();
        assertTrue(activity.isFinishing());
        // Robolectric's process shadow records the kill instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backPressReachesTheChannelExitDialog() {
        // A back press goes through the activity callback that the channel plug-in set, which
        // shows its own exit dialog, worded differently from user.exit's.
        _65SDK.getInstance().onBackPressed(activity);
        assertEquals("是否退出游戏？", dialogMessage());
        confirm();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityEventsReachTheChannelCallback() {
        // These reach the same callback, which logs each event under the NewdfShangjingSDK tag.
        _65SDK.getInstance().onResume(activity);
        _65SDK.getInstance().onPause(activity);
        assertTrue(logged("setActivityCallback onResume"));
        assertTrue(logged("setActivityCallback onPause"));
    }
}
