// Stand-in for the channel's sign-in and billing SDK (not available here). Sign-in is a plain dialog
// that asks for the account name; billing answers unpaid unless a test's own call sets it to pay.
// It keeps the role and the last order that it received, and a test may fire its own events
// through the listeners it holds.
package com.sum.wsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;

import java.util.UUID;

public class WsdkManger {
    private static WsdkManger instance;
    public InitLinstener initLinstener;
    public LoginLinstener loginLinstener;
    public PayLinstener payLinstener;
    public LoginOutLinstener loginOutLinstener;
    public SwitchUserLinstener switchUserLinstener;
    public ExitLinstener exitLinstener;
    public RoleInfo roleInfo;
    public PayInfor payInfor;
    private boolean billingPays;

    public interface InitLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface LoginLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed(String errorcode);
    }

    public interface PayLinstener {
        void onSuccess(String s);

        void onCancel(String s);

        void onFailed(String s);
    }

    public interface LoginOutLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface SwitchUserLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed();
    }

    public interface ExitLinstener {
        void onSuccess();

        void onFailed();
    }

    public static WsdkManger getInstance(Context context) {
        if (instance == null) {
            instance = new WsdkManger();
        }
        return instance;
    }

    public void setInitLinstener(InitLinstener listener) {
        this.initLinstener = listener;
    }

    public void setLoginLinstener(LoginLinstener listener) {
        this.loginLinstener = listener;
    }

    public void setPayLinstener(PayLinstener listener) {
        this.payLinstener = listener;
    }

    public void setLoginOutLinstener(LoginOutLinstener listener) {
        this.loginOutLinstener = listener;
    }

    public void setSwitchUserLinstener(SwitchUserLinstener listener) {
        this.switchUserLinstener = listener;
    }

    public void setExitLinstener(ExitLinstener listener) {
        this.exitLinstener = listener;
    }

    /** Init answers later on the main thread, as an SDK that starts up does. */
    public void init(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> initLinstener.onSuccess());
    }

    public void login(Activity activity) {
        final EditText account = new EditText(activity);
        account.setId(android.R.id.edit);
        account.setHint("账号");
        new AlertDialog.Builder(activity).setTitle("登录").setView(account)
                .setNegativeButton("取消", (dialog, which) -> loginLinstener.onFailed("cancel"))
                .setPositiveButton("登录", (dialog, which) -> {
                    String name = account.getText().toString().trim();
                    if (name.isEmpty()) {
                        loginLinstener.onFailed("no account name");
                        return;
                    }
                    loginLinstener.onSuccess(new UserInfo(name, UUID.randomUUID().toString(), System.currentTimeMillis() / 1000));
                }).create().show();
    }

    /** For a test's own call only: whether billing pays the orders that follow. */
    public void setBillingPays(boolean billingPays) {
        this.billingPays = billingPays;
    }

    public void pay(Activity activity, PayInfor payInfor) {
        this.payInfor = payInfor;
        if (billingPays) {
            payLinstener.onSuccess(payInfor.getCpOrderID());
        } else {
            payLinstener.onFailed("unpaid");
        }
    }

    public void LoginOut(Activity activity) {
        loginOutLinstener.onSuccess();
    }

    /** There is no exit screen here: -1 tells the caller to show its own. */
    public int showExitDialod(Activity activity) {
        return -1;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
