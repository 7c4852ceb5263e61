/*
 * Connects a channel SDK, reached through WsdkManger, to the host framework's _65SDK result
 * callbacks. parseSDKParams reads the configuration. initSDK registers listeners for init, login,
 * pay, logout, account switch and exit, starts WsdkManger, and forwards activity lifecycle events
 * to it. Later calls depend on that order: login refuses to run until the init listener sets
 * isInit, and pay, submitExtraData and exit use the WsdkManger and activity stored by initSDK.
 * submitExtraData caches role and server fields, and pay falls back on them when PayParams leaves
 * those values empty.
 */
package com._65.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.channelsdk.sdk.ActivityCallbackAdapter;
import com.channelsdk.sdk.PayParams;
import com.channelsdk.sdk.SDKParams;
import com.channelsdk.sdk.UserExtraData;
import com.channelsdk.sdk._65SDK;
import com.channelsdk.sdk._65SDKAdapter2;
import com.channelsdk.sdk.utils.AsynTaskDelegate;
import com.channelsdk.sdk.utils.AsynTaskDelegateBase;
import com.channelsdk.sdk.utils.OtherUtil;
import com.channelsdk.sdk.utils.ParamsUtil;
import com.channelsdk.sdk.utils.ReqTask;
import com.channelsdk.sdk.utils.SharedPreferencesHelper;
import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, so the role and server fields cached by submitExtraData are still there
 * when a later pay call needs them.
 */
public class NewdfShangjingSDK extends _65SDKAdapter2 {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static NewdfShangjingSDK instance;
    private final String TAG = this.getClass().getSimpleName();
    private Activity mActivity;
    /**
     * Set only by the init success listener and never reset here; login checks it before opening
     * the channel login.
     */
    private boolean isInit = false;
    private static boolean isRole = false;

    private String mGid, mPid;
    /**
     * Base address taken from the activeUrl parameter, cut back to its last slash; pay builds its
     * check and order endpoints from it.
     */
    private String hostUrl;


    private WsdkManger wsdkManger;
    private String token;
    private String uname;
    private String uid;
    /**
     * These role and server fields hold the last values given to submitExtraData and stay null
     * until it has run at least once.
     */
    private String mRoleID;
    private String mServerName;
    private String mServerID;
    private String mRoleName;
    private String mRoleLevel;// 角色等级


    private NewdfShangjingSDK() {
    }

    /**
     * Lazily creates the instance on the first call; every later call returns that same object.
     */
    public static NewdfShangjingSDK getInstance() {
        if (null == instance)
            instance = new NewdfShangjingSDK();
        return instance;
    }

    @Override
    protected void parseSDKParams(SDKParams params) {
        if (params.contains("pid")) {
            mPid = params.getString("pid");
        }
        if (params.contains("QDgid")) {
            mGid = params.getString("QDgid");
        }
        if (params.contains("activeUrl")) {
            hostUrl = params.getString("activeUrl");
            // Keeps everything up to and including the last slash, so "a/b/c.php" becomes "a/b/".
            // A value with no slash gives lastIndexOf -1, and substring(0, 0) then yields an empty
            // string.
            hostUrl = hostUrl.substring(0, hostUrl.lastIndexOf("/") + 1);
        }
    }

    @Override
    protected void initSDK(Activity context) {
        this.mActivity = context;
        wsdkManger = WsdkManger.getInstance(context);

        wsdkManger.onCreate(context);
        wsdkManger.setLoginLinstener(new WsdkManger.LoginLinstener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                //登录成功后，把token、用户名和登录时间提交到服务端验证

                try {
                    uname = userInfo.getUsername();
                    token = userInfo.getToken();

                    JSONObject data = new JSONObject();
                    data.put("token", token);
                    data.put("uname", uname);
                    data.put("time", userInfo.getLogin_time());

                    ReqTask reqTask = new ReqTask(new AsynTaskDelegateBase(), ParamsUtil.loginMap(data.toString()), loginUrl);
                    reqTask.execute();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorcode) {
                Log.e(TAG, "login failed" + errorcode);
                // A failed channel login is reported to the framework with result code 5.
                _65SDK.getInstance().onLoginResult(5, "init success");
            }
        });

        wsdkManger.setPayLinstener(new WsdkManger.PayLinstener() {
            // Pay outcomes are told apart only by result code: 10 for success, 33 for cancel and
            // 11 for failure.
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "setPayLinstener onSuccess" + s);
                _65SDK.getInstance().onPayResult(10, "pay success");

            }

            @Override
            public void onCancel(String s) {
                Log.e(TAG, "setPayLinstener onCancel" + s);
                _65SDK.getInstance().onPayResult(33, "pay success");
            }

            @Override
            public void onFailed(String s) {
                Log.e(TAG, "setPayLinstener onFailed" + s);
                _65SDK.getInstance().onPayResult(11, "pay success");
            }
        });

        wsdkManger.setInitLinstener(new WsdkManger.InitLinstener() {
            @Override
            public void onSuccess() {
                // isInit is set before onInitResult(1) so that a login triggered from that
                // callback passes the check in login.
                isInit = true;
                Log.e(TAG, "init onSuccess");
                _65SDK.getInstance().onInitResult(1, "init success");
            }

            @Override
            public void onFailed() {
                Log.e(TAG, "init onFailed");
                // On failure it reports code 2 and isInit stays false, so every later login call
                // only shows the toast.
                _65SDK.getInstance().onInitResult(2, "init success");
            }
        });

        wsdkManger.setLoginOutLinstener(new WsdkManger.LoginOutLinstener() {
            // A logout is reported twice, as a logout result and as an account switch: 8 and 35 on
            // success, 9 and 36 on failure.
            @Override
            public void onSuccess() {
                Log.e(TAG, "setLoginOutLinstener onSuccess");
                _65SDK.getInstance().onLogoutResult(8, "switch");
                _65SDK.getInstance().onSwitchAccount(35, "switch");
            }

            @Override
            public void onFailed() {
                Log.e(TAG, "setLoginOutLinstener onFailed");
                _65SDK.getInstance().onLogoutResult(9, "switch");
                _65SDK.getInstance().onSwitchAccount(36, "switch");
            }
        });
        wsdkManger.setSwitchUserLinstener(new WsdkManger.SwitchUserLinstener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.e(TAG, "setSwitchUserLinstener onSuccess");
                // When gid is "828", a successful switch reports only switch code 35. Any other
                // gid reports logout code 8 first, then 35.
                if (gid.equals("828")) {
                    Log.e(TAG, "setSwitchUserLinstener onSuccess828");
                    _65SDK.getInstance().onSwitchAccount(35,"switch");
                } else {
                    _65SDK.getInstance().onLogoutResult(8, "switch");
                    _65SDK.getInstance().onSwitchAccount(35, "switch");
                }
            }

            @Override
            public void onFailed() {
                Log.e(TAG, "setSwitchUserLinstener onFailed");
                _65SDK.getInstance().onLogoutResult(9, "switch");
                _65SDK.getInstance().onSwitchAccount(36, "switch");
            }
        });

        wsdkManger.setExitLinstener(new WsdkManger.ExitLinstener() {

            @Override
            public void onSuccess() {
                Log.e(TAG, "退出游戏 onSuccess");

                // Finishes the stored activity and then ends the whole process.
                mActivity.finish();
                Process.killProcess(Process.myPid());

            }

            @Override
            public void onFailed() {
                Log.e(TAG, "退出游戏 onFailed");
            }
        });
        // Started only after all listeners are in place.
        wsdkManger.init(context);

        // Forwards host activity lifecycle events to WsdkManger, looking it up from each
        // callback's activity rather than from the field. onBackPressed only logs.
        _65SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onResume(Activity context) {
                Log.e(TAG, "setActivityCallback onResume");
                WsdkManger.getInstance(context).onResume(context);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data, Activity context) {
                Log.e(TAG, "setActivityCallback onActivityResult");
                WsdkManger.getInstance(context).onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent intent, Activity context) {
                Log.e(TAG, "setActivityCallback onNewIntent");
                WsdkManger.getInstance(context).onNewIntent(intent);
            }

            @Override
            public void onStop(Activity context) {
                Log.e(TAG, "setActivityCallback onStop");
                WsdkManger.getInstance(context).onStop(context);
            }

            @Override
            public void onDestroy(Activity context) {
                Log.e(TAG, "setActivityCallback onDestroy");
                WsdkManger.getInstance(context).onDestroy(context);
            }

            @Override
            public void onRestart(Activity context) {
                Log.e(TAG, "setActivityCallback onRestart");
                WsdkManger.getInstance(context).onRestart(context);
            }

            @Override
            public void onBackPressed(Activity context) {
                Log.e(TAG, "setActivityCallback onBackPressed");
            }

            @Override
            public void onCreate(Bundle savedInstanceState, Activity context) {
                Log.e(TAG, "setActivityCallback onCreate");
                WsdkManger.getInstance(context).onCreate(context);
            }

            @Override
            public void onStart(Activity context) {
                Log.e(TAG, "setActivityCallback onStart");
                WsdkManger.getInstance(context).onStart(context);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig, Activity context) {
                Log.e(TAG, "setActivityCallback onConfigurationChanged");
                WsdkManger.getInstance(context).onConfigurationChanged(newConfig);

            }

            @Override
            public void onPause(Activity context) {
                Log.e(TAG, "setActivityCallback onPause");
                WsdkManger.getInstance(context).onPause(context);
            }
        });


    }

    @Override
    public void login(final Activity context) {

        if (!isInit) {
            Toast.makeText(context, "初始化尚未完成", Toast.LENGTH_LONG).show();
            return;
        }
        WsdkManger.getInstance(context).login(context);
    }

    @Override
    public void pay(final Activity context, PayParams payParams) {
        final PayInfor payModel = new PayInfor();

        payModel.setCpOrderID(payParams.getOrderID());//游戏订单号

        payModel.setCount(1);//购买商品的数量次
        // The pass-through value joins the channel user id and the extension with "__", so "u1"
        // and "e9" give "u1__e9".
        payModel.setExtrasParams(SharedPreferencesHelper.getInstance().getUserChannelId(context) + "__" + payParams.getExtension());//透传参数

        payModel.setAmount(payParams.getPrice());//支付金额
        // If the product id is empty, the extension is used as the goods id.
        if (!TextUtils.isEmpty(payParams.getProductId()))
            payModel.setGoodsID(payParams.getProductId());//商品id
        else {
            payModel.setGoodsID(payParams.getExtension());//商品id
        }
        // Name and description come from the product name, then the product description, then a
        // fixed default.
        if (!TextUtils.isEmpty(payParams.getProductName())) {
            payModel.setGoodsName(payParams.getProductName());//商品名称
            payModel.setGoodsdesc(payParams.getProductName());//商品名称
        } else if (!TextUtils.isEmpty(payParams.getProductDesc())) {
            payModel.setGoodsName(payParams.getProductDesc());//商品名称
            payModel.setGoodsdesc(payParams.getProductDesc());//商品名称
        } else {
            payModel.setGoodsName("钻石");//商品名称
            payModel.setGoodsdesc("钻石");//商品名称
        }

        // Role and server values fall back to the fields cached by submitExtraData. String.valueOf
        // turns a null cache into the text "null".
        if (TextUtils.isEmpty(payParams.getRoleId())) {
            payModel.setRoleId(mRoleID);//角色id
        } else
            payModel.setRoleId(payParams.getRoleId());//角色id
        if (TextUtils.isEmpty(payParams.getRoleName())) {
            payModel.setRoleName(mRoleName);//角色名
        } else
            payModel.setRoleName(payParams.getRoleName());//角色名
        if (TextUtils.isEmpty(payParams.getServerId())) {
            payModel.setServerId(String.valueOf(mServerID));//区服id
        } else
            payModel.setServerId(payParams.getServerId());//区服id
        if (TextUtils.isEmpty(payParams.getServerName())) {
            payModel.setServerName(String.valueOf(mServerName));//区服名
        } else
            payModel.setServerName(payParams.getServerName());//区服名

        // The same map is posted to both check_pay and create_order.
        Map<String, String> infoMapOwn = new HashMap<>();

        infoMapOwn.put("ctype", ctype);
        infoMapOwn.put("gid", gid);
        infoMapOwn.put("orderId", payParams.getOrderID()); //订单号
        infoMapOwn.put("other", payParams.getExtension());//额外数据
        infoMapOwn.put("productID", payParams.getProductId());  //商品的id
        infoMapOwn.put("price", payParams.getPrice() + "");//价格
        infoMapOwn.put("s_uid", SharedPreferencesHelper.getInstance().getUserUId(mActivity));//平台ID
        infoMapOwn.put("uid", SharedPreferencesHelper.getInstance().getUserChannelId(mActivity));//渠道ID


        try {
            // Product name and description are always URL-encoded as UTF-8. Server and role names
            // are encoded only when OtherUtil.isChinese reports true.
            if (!TextUtils.isEmpty(payParams.getProductName())) {
                infoMapOwn.put("productName", URLEncoder.encode(payParams.getProductName(), "utf-8"));  //商品的名字
                infoMapOwn.put("productDesc", URLEncoder.encode(payParams.getProductName(), "utf-8"));  //商品的名字
            } else if (!TextUtils.isEmpty(payParams.getProductDesc())) {
                infoMapOwn.put("productName", URLEncoder.encode(payParams.getProductDesc(), "utf-8"));  //商品的名字
                infoMapOwn.put("productDesc", URLEncoder.encode(payParams.getProductDesc(), "utf-8"));  //商品的名字
            } else {
                infoMapOwn.put("productName", URLEncoder.encode("钻石", "utf-8"));  //商品的名字
                infoMapOwn.put("productDesc", URLEncoder.encode("钻石", "utf-8"));  //商品的名字
            }

            if (!TextUtils.isEmpty(payParams.getServerId())) {
                infoMapOwn.put("serverid", payParams.getServerId());
            } else infoMapOwn.put("serverid", mServerID + "");
            if (!TextUtils.isEmpty(payParams.getServerName())) {
                if (OtherUtil.isChinese(payParams.getServerName())) {
                    infoMapOwn.put("servername", URLEncoder.encode(payParams.getServerName(), "utf-8"));
                } else {
                    infoMapOwn.put("servername", payParams.getServerName());
                }
            } else {
                if (OtherUtil.isChinese(mServerName))
                    infoMapOwn.put("servername", URLEncoder.encode(mServerName, "utf-8"));
                else
                    infoMapOwn.put("servername", mServerName + "");
            }
        } catch (Exception e) {
            // An encoding exception stops the remaining puts in this block, but the keys already
            // added stay in the map and the payment flow continues.
            e.printStackTrace();
        }

        // As with serverid, appending "" to a null cached role id sends the text "null".
        if (!TextUtils.isEmpty(payParams.getRoleId())) {
            infoMapOwn.put("roleid", payParams.getRoleId());
        } else infoMapOwn.put("roleid", mRoleID + "");
        try {
            if (!TextUtils.isEmpty(payParams.getRoleName())) {
                if (OtherUtil.isChinese(payParams.getRoleName()))
                    infoMapOwn.put("rolename", URLEncoder.encode(payParams.getRoleName(), "utf-8"));
                else infoMapOwn.put("rolename", payParams.getRoleName());
            } else {
                if (OtherUtil.isChinese(mRoleName))
                    infoMapOwn.put("rolename", URLEncoder.encode(mRoleName, "utf-8"));
                else
                    infoMapOwn.put("rolename", mRoleName + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Payment runs in three steps: check_pay must return code "0", then create_order must
        // return "0", and only then is WsdkManger.pay opened. Any other code, or an unreadable
        // reply, stops the chain with a toast.
        ReqTask signReqTask = new ReqTask(new AsynTaskDelegate() {
            @Override
            public void execute(String result) {
                // The reply must parse as JSON. optString gives "" for a missing code, which
                // counts as a refusal just like any code other than "0".
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                    if (!"0".equals(code)) {
                        Toast.makeText(context, "当前已经禁止支付,请联系客服", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "创建订单失败,请重新下单", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // create_order is issued only from inside the check_pay callback, so it never
                    // runs before the check has passed.
                    ReqTask signReqTaskorder = new ReqTask(new AsynTaskDelegate() {
                        @Override
                        public void execute(String result) {
                            String code;
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                code = jsonObject.optString("code");
                                if (TextUtils.equals("0", code)) {
                                    // Opens the channel payment with the PayInfor built before
                                    // either request was sent.
                                    WsdkManger.getInstance(context).pay(context, payModel);

                                } else {
                                    Toast.makeText(mActivity, "创建订单失败,请重新下单", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mActivity, "创建订单失败,请重新下单", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, infoMapOwn, hostUrl + "api/newshangjing/" + cver + "/create_order.php");
                    signReqTaskorder.execute();
                } catch (Exception e) {
                }

            }
        }, infoMapOwn, hostUrl + "/check_pay.php");
        // Starts the chain. pay returns at once, and the outcome arrives later through the pay
        // listener.
        signReqTask.execute();


    }

    @Override
    public void logout(final Activity context) {
        Log.e(TAG, "click logout");
        WsdkManger.getInstance(context).LoginOut(context);

    }

    @Override
    public void switchLogin() {
        Log.e(TAG, "click switch");
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        Log.e(TAG, "submitExtraData1");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //运行在主线程
            Log.e(TAG, "submitExtraData mainthread");
        } else {
            //运行在子线程
            Log.e(TAG, "submitExtraData otherthread");
        }

        mServerName = data.getServerName();
        // subRoleMsg receives the data before the cached fields below are updated.
        subRoleMsg(data);

        // Server id takes the non-zero numeric id first, then the string id, and otherwise the
        // hash of the server name. With id 0, an empty string and name "S1", it becomes "2622".
        if (data.getServerID() != 0) {
            mServerID = data.getServerID() + "";
        } else if (!TextUtils.isEmpty(data.getServerIDStr())) {
            mServerID = data.getServerIDStr();
        } else
            mServerID = mServerName.hashCode() + "";
        Log.e(TAG, "submitExtraData2");

        RoleInfo roleInfo = new RoleInfo();
        Log.e(TAG, "submitExtraData3");

        Log.e(TAG, "submitExtraData4");

        roleInfo.setServerId(mServerID);
        Log.e(TAG, "submitExtraData5");


        mServerName = data.getServerName();

        Log.e(TAG, "submitExtraData6");
        Log.e(TAG, "servername=" + data.getServerName());
        // An empty server name is replaced with a fixed default name for the channel only;
        // mServerName keeps the raw value.
        if (!TextUtils.isEmpty(data.getServerName()))
            roleInfo.setServerName(data.getServerName());
        else
            roleInfo.setServerName("正式服");

        Log.e(TAG, "submitExtraData7");
        //角色id
        mRoleID = data.getRoleID();
        Log.e(TAG, "submitExtraData8");
        roleInfo.setRoleId(mRoleID);
        Log.e(TAG, "submitExtraData9");

        mRoleName = data.getRoleName();
        Log.e(TAG, "submitExtraData10");


        roleInfo.setRoleName(mRoleName);
        mRoleLevel = data.getRoleLevel();
        Log.e(TAG, "submitExtraData11");
        roleInfo.setRoleLevel(mRoleLevel);
        Log.e(TAG, "data type=" + data.getDataType());

        int type = data.getDataType();


        // For gid "949", data type 4 is sent only when the level is above 1 and a multiple of 10:
        // level 20 is sent, while 25 and 1 are not. Integer.parseInt throws NumberFormatException
        // for a non-numeric level. Other types and all other gids always send setRoleInfo.
        if (TextUtils.equals("949", gid)) {
            if (type == 4) {
                Log.e(TAG, "submitExtraData12");
                // 等级大于1时，只在等级为10的倍数时上报
                if (Integer.parseInt(mRoleLevel) > 1) {
                    int levelRemainder = Integer.parseInt(mRoleLevel) % 10;
                    if (levelRemainder == 0) {
                        Log.e(TAG, "submitExtraData13");
                        WsdkManger.getInstance(mActivity).setRoleInfo(roleInfo);//创建角色 或者角色信息变更   在游戏创建或者进入游戏时调用
                    }
                }
            } else {
                Log.e(TAG, "submitExtraData14");
                WsdkManger.getInstance(mActivity).setRoleInfo(roleInfo);//创建角色 或者角色信息变更   在游戏创建或者进入游戏时调用
            }
        } else
            WsdkManger.getInstance(mActivity).setRoleInfo(roleInfo);//创建角色 或者角色信息变更   在游戏创建或者进入游戏时调用
    }


    /**
     * Anti-addiction and the float window methods have empty bodies here.
     */
    @Override
    public void onAntiAddiction() {
    }

    @Override
    public void showSdkFloatWindow() {

    }

    @Override
    public void hideSdkFloatWindow() {
    }

    @Override
    public void exit() {

        int exitDialogResult = wsdkManger.showExitDialod(mActivity);
        if (exitDialogResult == -1) {
            new AlertDialog.Builder(context).setMessage("是否退出游戏？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    dialogInterface.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    context.finish();
                    Process.killProcess(Process.myPid());
                }
            }).create().show();
        } else wsdkManger.showExitDialod(mActivity);
    }

    /**
     * Returns the uid held by _65SDK, not the uid field of this class.
     */
    public String get65Uid() {
        return _65SDK.getInstance().getUid();
    }

}
