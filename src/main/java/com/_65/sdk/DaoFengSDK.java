/*
 * Adapts the channel SDK to the game-facing framework. initSDK forwards activity lifecycle hooks
 * to the channel SDK and turns its numeric result codes into framework callbacks, while login,
 * pay, exit and role reporting call into the channel SDK. Login tokens from the channel are posted
 * to loginUrl. Pay first asks check_pay on hostUrl, then creates an order, and only then opens the
 * channel payment. Role and server data recorded by submitExtraData are kept in fields and used as
 * fallbacks when a pay request leaves them empty. The URLs come from parseSDKParams, so it has to
 * run before login or pay send requests.
 */
package com._65.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com._65.sdk.utils.AsynTaskDelegate;
import com._65.sdk.utils.AsynTaskDelegateBase;
import com._65.sdk.utils.OtherUtil;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils.ReqTask;
import com._65.sdk.utils.SharedPreferencesHelper;
import com.channelsdk.sdk.plugin._65Pay;
import com.channelsdk.sdk.plugin._65User;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DaoFengSDK extends _65SDKAdapter2 {
    /**
     * Created on the first getInstance call and shared by the user and pay plugins, which both go
     * through getInstance.
     */
    private static DaoFengSDK instance;
    private String TAG = getClass().getSimpleName();
    private String appID;
    private String loginUrl;
    private String hostUrl;
    /**
     * Activity passed to initSDK. Resume and pause forwarding and the confirm branch of the exit
     * dialogs use it.
     */
    private Activity mContext;
    private String accessToken;
    private String mServerId;
    private String mServerName;
    private String mRoleID;
    private String mRoleName;
    /**
     * Kept as text; pay parses it only when a pay request carries level 0.
     */
    private String mRoleLevel;
    /**
     * Server id recorded by submitExtraData and used by pay when a request has no server id.
     */
    private String mServerID;
    /**
     * Updated to the most recently resumed activity.
     */
    private Activity mActivity;
    /**
     * Reset to 1 whenever a forwarded activity is destroyed.
     */
    private int count = 1;

    public static DaoFengSDK getInstance() {
        if (instance == null) {
            instance = new DaoFengSDK();
        }
        return instance;
    }

    @Override
    protected void parseSDKParams(SDKParams p) {
        if (p.contains("loginUrl")) {
            loginUrl = p.getString("loginUrl");
        }
        if (p.contains("AppID")) {
            appID = p.getString("AppID");
        }
        if (p.contains("activeUrl")) {
            hostUrl = p.getString("activeUrl");
            // Keeps everything up to and including the last slash, so pay can append endpoint
            // paths; e.g. a/b/active.php becomes a/b/. With no slash, lastIndexOf gives -1 and the
            // result is empty.
            hostUrl = hostUrl.substring(0, hostUrl.lastIndexOf("/") + 1);
        }

    }

    @Override
    protected void initSDK(Activity activity) {
        this.mContext = activity;
        // Lifecycle events the framework receives are passed on to the channel SDK.
        _65SDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onResume(Activity context) {
                mActivity = context;
                Log.e(TAG, "onResume" + context.getClass().getName());
                // Resume and pause forward mContext, the activity given to initSDK, while the
                // other hooks forward the activity they receive.
                com.channelsdk.sdk._65SDK.getInstance().onResume(mContext);
            }

            @Override
            public void onPause(Activity context) {
                Log.e(TAG, "onPause" + context.getClass().getName());
                com.channelsdk.sdk._65SDK.getInstance().onPause(mContext);
            }

            @Override
            public void onDestroy(Activity context) {
                Log.e(TAG, "onDestroy" + context.getClass().getName());
                count = 1;
                com.channelsdk.sdk._65SDK.getInstance().onDestroy(context);
            }

            @Override
            public void onStart(Activity context) {
                Log.e(TAG, "onStart" + context.getClass().getName());
                com.channelsdk.sdk._65SDK.getInstance().onStart(context);
            }

            @Override
            public void onStop(Activity context) {
                Log.e(TAG, "onStop" + context.getClass().getName());
                com.channelsdk.sdk._65SDK.getInstance().onStop(context);
            }

            @Override
            public void onRestart(Activity context) {
                Log.e(TAG, "onRestart" + context.getClass().getName());
                com.channelsdk.sdk._65SDK.getInstance().onRestart(context);
            }

            @Override
            public void onBackPressed(Activity context) {
                Log.e(TAG, "onBackPressed" + context.getClass().getName());
                // The back key asks the channel SDK's user plugin to exit instead of calling
                // exit() in this class.
                _65User.getInstance().exit();
            }

            @Override
            public void onConfigurationChanged(Configuration config, Activity ctx) {
                Log.e(TAG, "onConfigurationChanged" + ctx.getClass().getName());
                com.channelsdk.sdk._65SDK.getInstance().onConfigurationChanged(config, ctx);
            }

            @Override
            public void onNewIntent(Intent intent, Activity ctx) {
                Log.e(TAG, "onNewIntent" + ctx.getClass().getName());
                com.channelsdk.sdk._65SDK.getInstance().onNewIntent(intent, ctx);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data, Activity ctx) {
                com.channelsdk.sdk._65SDK.getInstance().onActivityResult(requestCode, resultCode, data, ctx);
            }

            @Override
            public void onCreate(Bundle savedInstanceState, Activity ctx) {
                // Only the saved state is forwarded; the activity argument is not passed on.
                com.channelsdk.sdk._65SDK.getInstance().onCreate(savedInstanceState);
            }
        });
        // Translates the channel SDK's numeric result codes into framework callbacks. Apart from
        // init, which maps every code other than 1 to failure, codes a handler does not match are
        // ignored.
        com.channelsdk.sdk._65SDK.getInstance().setSDKListener(new com.channelsdk.sdk.I65SDKListener() {
            @Override
            public void onResult(int i, String s) {
            }

            @Override
            public void onInitResult(int code, String msg) {
                Log.d(TAG, "onInitResult: " + code + "-----" + msg);
                // Example: channel code 1 becomes framework code 1 with init success; 0 or any
                // other value becomes 2, init failed.
                if (code == 1) {
                    _65SDK.getInstance().onInitResult(1, "init success");
                } else {
                    _65SDK.getInstance().onInitResult(2, "init failed");
                }
            }

            @Override
            public void onLoginResult(int code, String msg) {
                // Code 4 carries a JSON login result. It is not reported to the game directly: its
                // ids and token are sent to the server login endpoint, and the reply is handled by
                // AsynTaskDelegateBase.
                if (code == 4) {
                    try {
                        JSONObject _json = new JSONObject(msg);
                        String c_uid = _json.optString("c_uid");
                        String s_uid = _json.optString("s_uid");
                        String s_token = _json.optString("s_token");
                        // The server expects the keys cuid, suid and stoken, so the channel's
                        // c_uid, s_uid and s_token are renamed; a missing key becomes an empty
                        // string through optString.
                        JSONObject tokenReqJson = new JSONObject();
                        tokenReqJson.putOpt("cuid", c_uid);
                        tokenReqJson.putOpt("suid", s_uid);
                        tokenReqJson.putOpt("stoken", s_token);
                        // The request body is built by ParamsUtil.loginMap from the JSON text and
                        // sent to loginUrl from parseSDKParams. A parse or request error is caught
                        // below, and then no login result is reported.
                        new ReqTask(new AsynTaskDelegateBase(), ParamsUtil.loginMap(tokenReqJson.toString()), loginUrl).execute();
                    } catch (Exception e) {
                    }

                } else if (code == 5) {
                    _65SDK.getInstance().onLoginResult(5, "login failed");
                } else if (code == 71) {
                    _65SDK.getInstance().onLoginResult(71, "login cancel");
                }
            }

            @Override
            public void onPayResult(int code, String msg) {
                if (code == 10) {
                    _65SDK.getInstance().onPayResult(10, "pay success");
                } else if (code == 11) {
                    _65SDK.getInstance().onPayResult(11, "pay fail");
                }
            }

            @Override
            public void onLogoutResult(int code, String msg) {
                // A channel logout reaches the game as an account switch, code 35.
                if (code == 8) {
                    Log.e(TAG, "onLogoutResult");
                    _65SDK.getInstance().onSwitchAccount(35, "switch account");
                }
            }

            @Override
            public void onExit(int code, String msg) {
                 // Codes 8 and 34 end the game at once; code 42 asks for confirmation first.
                 if (code == 8 || code == 34) {
                    context.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());

                } else if (code == 42) {
                    // Cancel only closes the dialog; confirm finishes mContext and kills the
                    // process.
                    new AlertDialog.Builder(context).setMessage("是否退出游戏")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mContext.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());

                        }
                    }).create().show();
                }
            }

            @Override
            public void onAntiAddiction(int code, String msg) {
                // Anti-addiction codes 41, 40 and 47 are passed on unchanged, labelled minor,
                // adult and not real-name verified.
                if (code == 41) {
                    _65SDK.getInstance().onAntiAddiction(41, "未成年");
                } else if (code == 40) {
                    _65SDK.getInstance().onAntiAddiction(40, "已成年");
                } else if (code == 47) {
                    _65SDK.getInstance().onAntiAddiction(47, "未实名");
                }
            }

            @Override
            public void onSwitchAccount(int i, String msg) {
                Log.e(TAG, "onSwitchAccount:code= " + i + "msg=" + msg);
                // The channel float window is hidden first. Then the game gets logout 8 followed
                // by switch account 35.
                if (i == 35) {
                    _65User.getInstance().hideSdkFloatWindow();
                    _65SDK.getInstance().onLogoutResult(8, "switch account");
                    _65SDK.getInstance().onSwitchAccount(35, "switch account");
                }

            }
        });
        // Runs after both callbacks are registered: init, then onCreate with no saved state.
        com.channelsdk.sdk._65SDK.getInstance().init(context);
        com.channelsdk.sdk._65SDK.getInstance().onCreate(null, context);
        Log.e(TAG, "init");
    }

    @Override
    public void login(Activity context) {
        // Login is posted to the main thread before the channel user plugin is called.
        _65SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "开始登录");
                _65User.getInstance().login();
            }
        });
    }

    @Override
    public void exit() {
        // Shows a confirm dialog on context. Confirm finishes mContext and kills the process;
        // cancel only closes the dialog.
        new AlertDialog.Builder(context).setMessage("是否退出游戏")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mContext.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).create().show();
    }

    @Override
    public void switchLogin() {
        Log.e(TAG, "click switch login");
        // Neither switchLogin nor logout calls the channel SDK. Both only tell the game about a
        // logout (8) and then an account switch (35).
        _65SDK.getInstance().onLogoutResult(8, "switch account");
        _65SDK.getInstance().onSwitchAccount(35, "switch account");

    }

    @Override
    public void logout(Activity context) {
        Log.e(TAG, "click lougout");
        _65SDK.getInstance().onLogoutResult(8, "switch account");
        _65SDK.getInstance().onSwitchAccount(35, "switch account");
    }

    /**
     * These three framework calls are left empty, so they have no effect for this channel.
     */
    @Override
    public void showSdkFloatWindow() {
    }

    @Override
    public void hideSdkFloatWindow() {
    }

    @Override
    public void onAntiAddiction() {
    }

    @Override
    public void pay(final Activity context, final PayParams data) {
        // The description prefers desc, then name; the name prefers name, then desc; both fall
        // back to the default currency text. E.g. an empty name and description X gives X for
        // both.
        String productdesc = !TextUtils.isEmpty(data.getProductDesc())?data.getProductDesc():(!TextUtils.isEmpty(data.getProductName())?data.getProductName():"钻石");
        String productName = !TextUtils.isEmpty(data.getProductName())?data.getProductName() :(!TextUtils.isEmpty(data.getProductDesc())?data.getProductDesc():"钻石");
        String servername = data.getServerName();
        // Each server and role field falls back to what submitExtraData last recorded when the pay
        // request leaves it empty.
        String orderServerName = TextUtils.isEmpty(servername) ? this.mServerName : servername ;
        String serverid = data.getServerId();
        String orderServerId = TextUtils.isEmpty(serverid) ? this.mServerID : serverid;
        String roleid = data.getRoleId();
        String orderRoleId = TextUtils.isEmpty(roleid) ? this.mRoleID:roleid;
        String rolename = data.getRoleName();
        String orderRoleName = TextUtils.isEmpty(rolename) ?this.mRoleName:rolename;
        int rolelevel =  data.getRoleLevel();
        // A role level of 0 falls back to the stored level, and stays 0 if no numeric level was
        // stored.
        int orderRoleLevel = rolelevel;
        try {
            if (rolelevel == 0) orderRoleLevel = Integer.valueOf(this.mRoleLevel);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Final copies, so the nested callbacks below can capture them.
        final String finalServerid = orderServerId ;
        final String finalServerName = orderServerName ; //服务器名字
        final String finalProductdesc = productdesc;
        final String finalProductName = productName;
        final String finalRoleid = orderRoleId;
        final String finalRolename = orderRoleName;
        final int finalrolelevel = orderRoleLevel;
        // Request body shared by the check request and the create-order request.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("ctype", ctype);
        infoMap.put("gid", gid);
        infoMap.put("orderId", data.getOrderID());
        infoMap.put("other", data.getExtension());
        infoMap.put("productID", data.getProductId());
        // Price is sent in its string form.
        infoMap.put("price", data.getPrice() + "");
        // s_uid and uid are read from stored preferences for this context.
        infoMap.put("s_uid", SharedPreferencesHelper.getInstance().getUserUId(context));
        infoMap.put("uid", SharedPreferencesHelper.getInstance().getUserChannelId(context));
        // Any exception in this block stops the remaining keys in it from being filled, but the
        // request is still sent.
        try {
            // Unlike the display texts above, productName and productDesc get the same value here,
            // name first, and are always URL-encoded as UTF-8.
            if (!TextUtils.isEmpty(data.getProductName())) {  //获取的商品名字
                infoMap.put("productName", URLEncoder.encode(data.getProductName(), "utf-8"));
                infoMap.put("productDesc", URLEncoder.encode(data.getProductName(), "utf-8"));
            } else if(!TextUtils.isEmpty(data.getProductDesc())){
                infoMap.put("productName", URLEncoder.encode(data.getProductDesc(), "utf-8"));
                infoMap.put("productDesc", URLEncoder.encode(data.getProductDesc(), "utf-8"));
            } else{
                infoMap.put("productName", URLEncoder.encode("钻石", "utf-8"));
                infoMap.put("productDesc", URLEncoder.encode("钻石", "utf-8"));
            }
            // Server and role values are URL-encoded only when OtherUtil.isChinese says so. If
            // nothing was ever recorded, joining with an empty string sends the text null.
            if (!TextUtils.isEmpty(data.getServerId())) {
                infoMap.put("serverid", data.getServerId());
            } else {
                infoMap.put("serverid", mServerID + "");
            }
            if (!TextUtils.isEmpty(data.getServerName())) {
                if (OtherUtil.isChinese(data.getServerName())) {
                    infoMap.put("servername", URLEncoder.encode(data.getServerName(), "utf-8"));
                } else {
                    infoMap.put("servername", data.getServerName());
                }
            } else {
                if (OtherUtil.isChinese(orderServerName)) {
                    infoMap.put("servername", URLEncoder.encode(orderServerName, "utf-8"));
                } else {
                    infoMap.put("servername", orderServerName + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(data.getRoleId())) {
            infoMap.put("roleid", data.getRoleId());
        } else {
            infoMap.put("roleid", mRoleID + "");
        }

        try {
            if (!TextUtils.isEmpty(data.getRoleName())) {
                if (OtherUtil.isChinese(data.getRoleName())) {
                    infoMap.put("rolename", URLEncoder.encode(data.getRoleName(), "utf-8"));
                } else {
                    infoMap.put("rolename", data.getRoleName());
                }
            } else {
                if (OtherUtil.isChinese(mRoleName)) {
                    infoMap.put("rolename", URLEncoder.encode(mRoleName, "utf-8"));
                } else {
                    infoMap.put("rolename", mRoleName + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // First-stage callback for check_pay. Code "0" allows the purchase and starts
        // create_order; any other code shows the payment-disabled toast, and unreadable JSON shows
        // the retry toast.
        AsynTaskDelegate paycallback = new AsynTaskDelegate() {
            @Override
            public void execute(String jsonStr) {
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    String code = object.optString("code"); //code 为 0 时可以下单
                    if ("0".equals(code)) {
                        // Second-stage callback. Code "0" from create_order opens the channel
                        // payment on the main thread; anything else shows the retry toast.
                        AsynTaskDelegate taskDelegate = new AsynTaskDelegate() {
                            @Override
                            public void execute(String jsonStr) {
                                try {
                                    JSONObject subOrder = new JSONObject(jsonStr);
                                    String subCode = subOrder.optString("code");
                                    if(TextUtils.equals("0", subCode)) {
                                        _65SDK.getInstance().runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                com.channelsdk.sdk.PayParams pay68Params = new com.channelsdk.sdk.PayParams();
                                                // Fixed values: one item, 100 coins, and the ratio
                                                // of 1 set below.
                                                pay68Params.setBuyNum(1);
                                                pay68Params.setCoinNum(100);
                                                // Joins the channel user id and the game's extension
                                                // with two underscores, e.g. u1 and abc give
                                                // u1__abc.
                                                pay68Params.setExtension(SharedPreferencesHelper.getInstance().getUserChannelId(context)
                                                        + "__" + data.getExtension());
                                                pay68Params.setPrice(data.getPrice());
                                                pay68Params.setProductName(finalProductName);
                                                pay68Params.setProductDesc(finalProductdesc);//产品描述
                                                pay68Params.setRoleId(finalRoleid);
                                                pay68Params.setRoleLevel(finalrolelevel);
                                                pay68Params.setRoleName(finalRolename);
                                                pay68Params.setServerId(finalServerid);
                                                pay68Params.setServerName(finalServerName);
                                                pay68Params.setVip(data.getVip() + "");
                                                // Without a product id, the game's extension is sent
                                                // as the product id instead.
                                                if(TextUtils.isEmpty(data.getProductId()))
                                                {
                                                    pay68Params.setProductId(data.getExtension());//商品id
                                                }
                                                else
                                                {
                                                    pay68Params.setProductId(data.getProductId());//商品id
                                                }

                                                pay68Params.setRatio(1); //钻石/元的比例
                                                pay68Params.setOrderID(data.getOrderID());  //CP生成的订单号
                                                _65Pay.getInstance().pay(pay68Params);  //调用SDK的支付
                                            }
                                        });
                                    } else {
                                        Toast.makeText(context, "创建订单失败,请重新下单", Toast.LENGTH_LONG).show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "创建订单失败,请重新下单", Toast.LENGTH_LONG).show();
                                }

                            }
                        };
                        // hostUrl already ends with a slash after parseSDKParams, so the path is
                        // appended directly, with cver as the version segment.
                        String suburl = hostUrl + "api/daofeng/" + cver + "/create_order.php";
                        new ReqTask(taskDelegate, infoMap, suburl).execute();
                    } else {
                        // 禁止支付
                        Toast.makeText(context, "当前已经禁止支付,请联系客服", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "创建订单失败,请重新下单", Toast.LENGTH_LONG).show();
                }
            }
        };

        // The check request goes out first. create_order runs only from its callback, so both
        // requests send the same infoMap.
        String url = hostUrl + "/check_pay.php";

        new ReqTask(paycallback, infoMap, url).execute();


    }

    @Override
    public void submitExtraData(UserExtraData data) {
        //记录用户角色相关数据
        subRoleMsg(data);
        com.channelsdk.sdk.UserExtraData extraData = new com.channelsdk.sdk.UserExtraData();
        // The role and server fields stored here become the values pay falls back on when its
        // params are empty.
        mRoleLevel = data.getRoleLevel();
        extraData.setRoleLevel(mRoleLevel);
        mRoleName = data.getRoleName();
        extraData.setRoleName(mRoleName);
        mServerName = data.getServerName();
        // Server id order: a nonzero numeric id, else a non-empty string id, else the hashCode of
        // the server name. E.g. id 0, an empty string id and name S1 give 83*31+49 = 2622.
        if(data.getServerID() != 0 )
             mServerID = data.getServerID() + "";
        else if(!TextUtils.isEmpty(data.getServerIDStr())){
             mServerID = data.getServerIDStr();
        }else
             mServerID = mServerName.hashCode() + "";
        extraData.setServerID(mServerID);
        mRoleID = data.getRoleID();
        extraData.setRoleID(mRoleID);
        extraData.setServerName(mServerName);
        extraData.setRolePartyName(data.getRolePartyName() + "");
        // Types 2, 3 and 4 are passed through; any other type is sent as 3, enter game.
        switch (data.getDataType()) {
            case 3:
                Log.e(TAG, "enter game");
                extraData.setDataType(3);
                break;
            case 2:
                Log.e(TAG, "create role");
                // Creation time in seconds since the epoch.
                extraData.setCreateRoleTime(System.currentTimeMillis() / 1000);
                extraData.setDataType(2);
                break;
            case 4:
                Log.e(TAG, "level up");
                extraData.setDataType(4);
                break;
            default:
                Log.e(TAG, "enter game moren");
                extraData.setDataType(3);
                break;
        }
        _65User.getInstance().submitExtraData(extraData);
    }
}
