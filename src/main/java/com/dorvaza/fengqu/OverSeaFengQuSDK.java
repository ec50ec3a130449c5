/*
 * Adapts a game to the WanGame SDK through the U8SDK framework: it starts the SDK, logs players
 * in, takes payments and reports role data and analytics events. initSDK(SDKParams) reads product
 * and event-name tables from the parameters, hooks activity lifecycle calls, and marks the game
 * side as starting. The WanGame init, run from the lifecycle onCreate, marks the SDK side as
 * ready. OnStartGame reports init success once both sides are ready, and runs a login that was
 * asked for earlier. submitExtraData opens per-role SharedPreferences that the online-minute
 * handler and the payment callback later read, so role data must arrive before those paths run.
 */
package com.dorvaza.fengqu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.ssu8.sdk.ActivityCallbackAdapter;
import com.ssu8.sdk.PayParams;
import com.ssu8.sdk.SDKParams;
import com.ssu8.sdk.SDKTools;
import com.ssu8.sdk.U8SDK;
import com.ssu8.sdk.UserExtraData;
import com.ssu8.sdk.verify.UToken;
import com.wan160.international.sdk.WanGame;
import com.wan160.international.sdk.bean.PayInfo;
import com.wan160.international.sdk.bean.RoleInfo;
import com.wan160.international.sdk.bean.UserInfo;
import com.wan160.international.sdk.callback.ExitCallback;
import com.wan160.international.sdk.callback.InitCallback;
import com.wan160.international.sdk.callback.PayCallback;
import com.wan160.international.sdk.callback.UserCallback;
import com.wan160.international.sdk.impl.RoleImpl;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverSeaFengQuSDK {

    /**
     * Declaration order matters: login, isInited and pay compare ordinals, so StateDefault and
     * StateIniting count as not ready and StateInited, StateLogin and StateLogined all count as
     * ready.
     */
    enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined;
    }

    private static OverSeaFengQuSDK instance;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static OverSeaFengQuSDK getInstance() {
        if (null == instance) {
            instance = new OverSeaFengQuSDK();
        }
        return instance;
    }

    /**
     * Activity taken from U8SDK in initListener and initSDK; every WanGame call, the preferences
     * lookup and the permission requests use it.
     */
    private FragmentActivity context;
    private SDKState state = SDKState.StateDefault;
    /**
     * Set by login when it is called before init finishes; OnStartGame clears it and replays the
     * login once both init flags are true.
     */
    private boolean loginAfterInit=false;
    /**
     * True once the WanGame init callback succeeds; together with bGameStartInit it gates the
     * single init-finished result.
     */
    private boolean bSdkInited = false;
    /**
     * True from initSDK until OnStartGame reports the init result, so that result is sent at most
     * once for each initSDK call.
     */
    private boolean bGameStartInit = false;
    /**
     * Set by setupWithParams when the current channel appears in the switchAccount list;
     * switchLogin does nothing while it is false.
     */
    private boolean bSwitchAccount = false;
    private String mChannelKey = "";
    /**
     * Product id per amount, keyed by the number after "productCode_"; pay looks it up with the
     * integer value of the post amount.
     */
    private Map<Integer, String> mProductCode = new HashMap<>();
    /**
     * Price per amount, keyed by the number after "purchase_", and read by pay with the same
     * integer key as mProductCode.
     */
    private Map<Integer, String> mProductPri = new HashMap<>();
    /**
     * These three maps are keyed by event name, as in "create_player", and hold the name or id
     * that sumbitDotEvent sends to Firebase, Adjust and Facebook.
     */
    private Map<String, String> mFireBaseName = new HashMap<>();
    private Map<String, String> mAdjuestId = new HashMap<>();
    private Map<String, String> mFBName = new HashMap<>();
    private static String PRODUCT_PRE = "productCode_";
    private static String PURCHASE = "purchase_";
    private static String ADJUEST_ID = "adjust_id_";
    private static String FIREBASE_NAME = "firebase_name_";
    private static String FB_NAME = "fb_name_";
    private String mAppKey = "";
    /**
     * Role data cached by the last handled submitExtraData call and copied into the RoleInfo of
     * each payment.
     */
    private String balance = "0";
    private String partName = "";
    private String viplevel = "0";
    private String pay_meney = "0";
    /**
     * Keeps the tutorial event at most once per session: set true on entering with level 12 or
     * more, or after the event is sent, and reset on role creation.
     */
    private boolean hasSubmitReachLevel = false;
    /**
     * True after role creation or when a role enters with VIP level 0; the first-purchase event
     * needs both this and the stored FIRST_CHARGE flag.
     */
    boolean first_charge = false;
    /**
     * Exact values that trigger an event; the isSumbit methods below scan these arrays for an
     * equal value.
     */
    private int[] level_su = new int[]{50,80,100,150};
    private int[] vip_su = new int[]{1,3,5,7,10,12};
    private int[] arrsignday = new int[]{7,15,30};
    private int[]onlinetime = new int[]{15,30,45,60,75,90};
    /**
     * Per-role preferences opened by submitExtraData; stays null until role data arrives.
     */
    SharedPreferences settings = null;


    /**
     * Handles timer messages with what 1, each counting as one more minute online; other values
     * are ignored, but every message is consumed by returning true.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1){
                if(settings != null){
                    // The running total lives in preferences, so it survives restarts and is reset
                    // to 0 only when a new calendar day is seen on entering the game.
                    int onLineTime = settings.getInt(FengQuUtil.ONLINE_TIME, 0);
                    int curOnLineTime = onLineTime+1;
                    System.out.println("累计在线curOnLineTime:"+curOnLineTime);
                    // For example a stored 29 gives 30, which is in onlinetime, so "online_30mins"
                    // is sent; 31 matches nothing and only the count is saved.
                    boolean issum = isSumbitTime(curOnLineTime);
                    if(issum){
                        sumbitDotEvent("online_" + curOnLineTime +"mins",null);
                    }
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt(FengQuUtil.ONLINE_TIME, curOnLineTime);
                    editor.commit();
                    // The last listed mark is 90, so once the count passes 90 the timer is stopped
                    // and no more minutes are counted.
                    if(curOnLineTime > 90) FengQuUtil.stopTimer();
                }
            }
            return true;
        }
    });

    /**
     * Fills the lookup tables from prefixed keys by cutting off the prefix: "productCode_6" gives
     * key 6 and "adjust_id_enter_game" gives key "enter_game". Values are trimmed. For the two
     * integer-keyed maps a suffix that is not a number throws NumberFormatException out of this
     * method, so later tables stay unfilled.
     */
    private void parseSDKParams(final SDKParams params)
    {
        mAppKey = params.getString("client_key");

        int code_len = PRODUCT_PRE.length();
        List<String> code_keys = params.getLikeKeys(PRODUCT_PRE);

        if (code_keys.size() > 0) {
            for (String key : code_keys) {
                mProductCode.put(Integer.parseInt(key.substring(code_len)), params.getString(key).trim());
            }
        }

        int pur_len = PURCHASE.length();
        List<String> pur_keys = params.getLikeKeys(PURCHASE);

        if (pur_keys.size() > 0) {
            for (String key : pur_keys) {
                mProductPri.put(Integer.parseInt(key.substring(pur_len)), params.getString(key).trim());
            }
        }
        System.out.println(mProductPri.toString());

        int aid_len = ADJUEST_ID.length();
        List<String> aid_keys = params.getLikeKeys(ADJUEST_ID);

        if (aid_keys.size() > 0) {
            for (String key : aid_keys) {
                mAdjuestId.put(key.substring(aid_len), params.getString(key).trim());
            }
        }
        System.out.println(mAdjuestId.toString());

        int aname_len = FIREBASE_NAME.length();
        List<String> aname_keys = params.getLikeKeys(FIREBASE_NAME);

        if (aname_keys.size() > 0) {
            for (String key : aname_keys) {
                mFireBaseName.put(key.substring(aname_len), params.getString(key).trim());
            }
        }
        System.out.println(mFireBaseName.toString());

        int afb_len = FB_NAME.length();
        List<String> afb_keys = params.getLikeKeys(FB_NAME);

        if (afb_keys.size() > 0) {
            for (String key : afb_keys) {
                mFBName.put(key.substring(afb_len), params.getString(key).trim());
            }
        }
        System.out.println("fb_name--->>>" + mFBName.toString());

    }

    /**
     * 添加Activity各个阶段回调
     *
     */
    public void initListener(){
        // Both the lifecycle forwards below and the back-key handler use this activity, so it is
        // set before the callback is registered.
        context = U8SDK.getInstance().getContext();

        ShowLog("______init sdk listener:" + context);
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                super.onCreate();
                ShowLog("______onCreate");
                // setUserListener runs before initFengQuSDK, so the login callback is in place
                // before WanGame init can finish.
                WanGame.getInstance().onCreate(context);
                setUserListener();
                initFengQuSDK();
            }

            @Override
            public void onStart() {
                super.onStart();
                ShowLog("______onStart");
                WanGame.getInstance().onStart(context);
            }

            @Override
            public void onStop() {
                super.onStop();
                ShowLog("______onStop");
                WanGame.getInstance().onStop(context);
            }

            @Override
            public void onDestroy() {
                ShowLog("______onDestroy");
                super.onDestroy();
                WanGame.getInstance().onDestroy(context);
            }

            @Override
            public void onResume() {
                ShowLog("______onResume");
                super.onResume();
                WanGame.getInstance().onResume(context);
            }

            @Override
            public void onPause() {
                super.onPause();
                ShowLog("______onPause");
                WanGame.getInstance().onPause(context);
            }

            @Override
            public void onRestart() {
                super.onRestart();
                ShowLog("______onRestart");
                WanGame.getInstance().onRestart(context);
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                WanGame.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                super.onRestoreInstanceState(savedInstanceState);
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
            }

            @Override
            public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
                super.onWindowAttributesChanged(params);
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent pKeyEvent) {
                // Only the back-key press (ACTION_DOWN) is taken: it opens the exit flow and
                // returns false without calling super; the matching key-up and other keys go to
                // the default handling.
                if (pKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && pKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    exitSDK();
                    return false;
                } else {
                    return super.dispatchKeyEvent(pKeyEvent);
                }
            }
        });
    }

    private void setUserListener(){
        WanGame.getInstance().setUserCallback(new UserCallback() {
            @Override
            public void onLoginSuccess(UserInfo user) {
                // The WanGame uid serves as the openId and the token, and its timestamp goes into
                // the signature.
                String suid = user.getUid();
                String timestamp = user.getTimeStamp();
                String tips = "suid:" + suid + "\ntimeStamp:" + timestamp;
                ShowLog(tips);

                try {
                    String userType = "0";
                    // The user type is fixed at "0" here, and the same value is placed in the
                    // signature and in the UToken, so both must change together.
                    String serverSign = genServerSign(mAppKey, userType, suid, timestamp);
                    // The login result is sent with code 4 before the auth result, and the token
                    // is just "token=" plus the uid.
                    U8SDK.getInstance().onResult(4, "token="+suid);
                    System.out.println("登录成功  userType = "+userType+"; timestamp = "+timestamp+"; openId = "+ suid+"; subKey = ");
                    // The UToken carries the uid, timestamp and MD5 sign for U8SDK to verify; the
                    // empty strings fill fields this channel does not supply.
                    UToken authResult = new UToken(true, false, false, userType, suid, timestamp, serverSign, "", "", false);
                    U8SDK.getInstance().onAuthResult(authResult);

                    // Runtime permissions are asked only after a successful login;
                    // toRequetPermission skips any that are already granted.
                    toRequetPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    toRequetPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginError(String msg) {
            }

            @Override
            public void onLogout() {
            }
        });
    }

    private void initFengQuSDK(){
        //初始化
        ShowLog("__start init pool:" + context);
        WanGame.getInstance().init(context, new InitCallback() {
            @Override
            public void onSuccess() {
                // Only this callback sets bSdkInited; OnStartGame still waits until initSDK has
                // also set bGameStartInit.
                state = SDKState.StateInited;
                bSdkInited = true;
                OnStartGame();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 解析参数并初始化SDK
     */
    public void initSDK(SDKParams params) {
        // Parameters are parsed before listeners are hooked, so the product and event tables are
        // filled before any login or pay can use them.
        context = U8SDK.getInstance().getContext();
        parseSDKParams(params);
        initListener();
        initSDK(context);
    }

    /**
     * sdk初始化接口
     */
    public void initSDK(FragmentActivity context){
        // While already initing, repeated calls do nothing; otherwise the game side is marked
        // started and OnStartGame checks whether the SDK side is ready yet.
        if(state!=SDKState.StateIniting)
        {
            state = SDKState.StateIniting;
            bGameStartInit = true;
            OnStartGame();
        }
    }

    /**
     * 额外参数设置接口
     */
    public void setupWithParams(String params)
    {
        try {
            // Expects JSON with "channelKey" and "extras", where extras is parsed again as its own
            // JSON object; any failure is only logged, and bSwitchAccount keeps its earlier value.
            JSONObject obj = new JSONObject(params);
            JSONObject extraObj=new JSONObject(obj.getString("extras"));
            String channel = obj.getString("channelKey");
            mChannelKey = channel;

            // The channel is matched ignoring case, so extras {"switchAccount":["ABC"]} turns the
            // switch on for channel "abc".
            if (extraObj.has("switchAccount")) {
                JSONArray channelList=extraObj.getJSONArray("switchAccount");
                for (int i = 0; i < channelList.length(); i++) {
                    if (channelList.getString(i).equalsIgnoreCase(channel)) {
                        bSwitchAccount = true;
                        break;
                    }
                }
            }
            ShowLog("switchA:" + bSwitchAccount);
        } catch (Exception ex) {
            ShowLog("setup with param error:" + ex.toString());
        }
    }

    /**
     * 尝试启动游戏，检查SDK是否初始化完成
     */
    private void OnStartGame()
    {
        ShowLog("__try start game " + bGameStartInit + " " + bSdkInited);
        // The check runs on the main thread, so the init result and any deferred login are always
        // sent from there, whichever side finished last.
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                if (bGameStartInit && bSdkInited) {
                    // Clearing this flag first stops a second call from sending the init result
                    // again.
                    bGameStartInit = false;

                    state = SDKState.StateInited;
                    U8SDK.getInstance().onResult(1, "__init finish");
                    if (loginAfterInit) {
                        loginAfterInit = false;
                        login(context);
                    }
                }
            }
        });

    }

    /**
     * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex digits; any
     * failure to get the digest is rethrown as a RuntimeException.
     */
    public static String stringToMD5(String plainText) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("md5").digest(plainText.getBytes());
        } catch (Exception e) {
            throw new RuntimeException("没有这个md5算法！");
        }

        // BigInteger drops leading zero digits, so a digest starting with byte 0x0a would give 31
        // characters; the loop pads on the left back to 32.
        String md5code = new BigInteger(1, secretBytes).toString(16);
        while (md5code.length() < 32) {
            md5code = "0" + md5code;
        }
        return md5code;
    }

    /**
     * Signs "gameAppkey=K&userType=T&openId=O&timestamp=S" with MD5; the order and names of the
     * fields must match the server that checks them.
     */
    private String genServerSign(String gameAppKey, String userType, String openId, String timeStamp) {
        String format = "gameAppkey=%s&userType=%s&openId=%s&timestamp=%s";
        String content = String.format(format, gameAppKey, userType, openId, timeStamp);
        // The log masks the app key as "***"; only the unmasked content is hashed.
        ShowLog("md5 format:" + String.format(format, "***", userType, openId, timeStamp));
        String sign = stringToMD5(content);
        return sign;
    }

    /**
     * 登录接口
     */
    public void login(FragmentActivity context) {

        // StateDefault or StateIniting: the login is deferred and replayed by OnStartGame. If init
        // is already running, initSDK returns at once and only the flag changes.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            loginAfterInit=true;
            initSDK(context);
        } else if (!SDKTools.isNetworkAvailable(context)) {
            U8SDK.getInstance().onResult(0, "The network now is unavailable");
        } else {
            ShowLog("PoolSdk call login");
            state = SDKState.StateLogin;
            WanGame.getInstance().login(context);
        }
    }

    /**
     * 登出接口
     */
    public void logout()
    {
        WanGame.getInstance().logout(context);
    }

    /**
     * 退出接口
     */
    public void exitSDK()
    {
        // The activity is finished only in the exit callback's onSuccess, which also stops the
        // online timer; no other outcome is handled here.
        WanGame.getInstance().exit(context, new ExitCallback() {
            @Override
            public void onSuccess() {

                FengQuUtil.stopTimer();
                context.finish();
            }

        });
    }

    /**
     * 切换账号接口
     */
    public void switchLogin() {
        ShowLog("---------switchLogin---------");
        // Logs out and then logs in again, only on channels listed in setupWithParams; login again
        // checks the state and the network.
        if (bSwitchAccount) {
            logout();
            login(context);
        }
    }

    /**
     * 支付接口
     */
    public void pay(FragmentActivity context, final PayParams params) {
        // isInited also holds during StateLogin, so a payment can start before the login callback
        // returns.
        if (!isInited())
        {
            U8SDK.getInstance().onResult(2, "The sdk is not inited.");
        } else if (!SDKTools.isNetworkAvailable(context)) {
            U8SDK.getInstance().onResult(0, "The network now is unavailable");
        } else {

            PayInfo payInfo = new PayInfo();
            // The fields are joined with '#' and then every '#' becomes '_', including any inside
            // the custom string: custom "c1", player "p9" and server "s2" give "c1_p9_s2_1".
            payInfo.setExtraInfo((params.getCustom() + "#" + params.getPlayerId() + "#" + params.getServerId() +"#"+"1").replace("#","_"));
            // The post amount must be an integer string; for "6" the price comes from purchase_6
            // and the product from productCode_6, and a missing key yields null.
            pay_meney = mProductPri.get(Integer.parseInt(params.getPostAmount()));
            payInfo.setMoney(pay_meney);
            String productId = mProductCode.get(Integer.parseInt(params.getPostAmount()));
            payInfo.setProductId(productId);
            payInfo.setProductName(params.getProductName());
            payInfo.setDesc(params.getProductDesc());
            RoleInfo roleInfo = new RoleInfo();
            // Balance, party and VIP level come from the last handled submitExtraData call, and
            // they keep their defaults if none has run.
            roleInfo.setBalance(balance);
            roleInfo.setPartyName(partName);
            roleInfo.setRoleId(params.getPlayerId());
            roleInfo.setRoleLevel(params.getPlayerLevel());
            roleInfo.setRoleName(params.getPlayerName());
            roleInfo.setVip(viplevel);
            roleInfo.setZoneId(params.getServerId());
            roleInfo.setZoneName(params.getServerName());
            // Both times are set to the current time in seconds, not to the role's real creation
            // or level-up times.
            roleInfo.setCreateTime(String.valueOf(System.currentTimeMillis()/1000));
            roleInfo.setLevelTime(String.valueOf(System.currentTimeMillis()/1000));

            ShowLog(payInfo.toString() + " :" + roleInfo.toString());

            payInfo.setRoleInfo(roleInfo);

            WanGame.getInstance().pay(context, payInfo, new PayCallback() {
                @Override
                public void onSuccess() {
                    // The stored flag defaults to true and is written false after the event, so
                    // "first_purchase" is sent at most once per role preferences file.
                    boolean firstcharge = settings.getBoolean(FengQuUtil.FIRST_CHARGE, true);
                    if(firstcharge && first_charge ){
                        sumbitDotEvent("first_purchase",null);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean(FengQuUtil.FIRST_CHARGE,false);
                        editor.commit();
                    }
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }

    /**
     * SDK是否初始化完成
     */
    public boolean isInited() {
        // True in StateInited and in any later state.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    /**
     * 接口说明：上报数据
     */
    public void submitExtraData(UserExtraData data) {

        String subtype = null;
        // The preferences file is named after the role ID and reopened on each enter-game report,
        // so the counters follow the role that entered last.
        if(settings == null || data.getDataType() == 3){
            settings = context.getSharedPreferences("fengqu_preferences"+data.getRoleID(), Activity.MODE_PRIVATE);
        }

        // Data types handled: 2 create role, 3 enter game, 4 level up, 7 VIP, 8 daily sign-in, 9
        // marriage; any other type returns before the cached role fields change.
        if (data.getDataType() == 2) {
            subtype = RoleImpl.TYPE_ROLE_CREATE;
            hasSubmitReachLevel = false;
            first_charge = true;
            sumbitDotEvent("create_player",null);
            System.out.println("sumbitDotEvent create_player");

        } else if (data.getDataType() == 3) {
            subtype = RoleImpl.TYPE_ROLE_ENTER;
            // A role that enters at level 12 or higher counts as past the tutorial, so a later
            // level-up does not send that event again.
            hasSubmitReachLevel = Integer.parseInt(data.getRoleLevel()) >= 12;
            sumbitDotEvent("enter_game",null);
            System.out.println("sumbitDotEvent enter_game");

            // A VIP level of 0 is treated as never having paid, which makes the next successful
            // payment eligible for the first-purchase event.
            if(data.getVipLevel() == 0){//首冲
                first_charge = true;
            }else{
                first_charge = false;
            }

            String login_time = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(login_time);
            String loginDate = sdf.format(System.currentTimeMillis());
            String login_data = settings.getString(FengQuUtil.LOGIN_DATA,"0");
            System.out.println("login_data:"+login_data);
            System.out.println("loginDate:"+loginDate);
            // The default "0" never equals a date, so the first enter on a role stores today and
            // resets the minutes; a later enter on the same day keeps the count.
            if(!login_data.equals(loginDate)){
                SharedPreferences.Editor editor = settings.edit();
                editor.putString(FengQuUtil.LOGIN_DATA,loginDate);
                editor.putInt(FengQuUtil.ONLINE_TIME, 0);
                editor.commit();
            }

            SharedPreferences.Editor editor = settings.edit();
            long startTime = System.currentTimeMillis();
            editor.putLong(FengQuUtil.ENTER_GAME_TIME, startTime);
            editor.commit();
            // Hands the handler to the timer with message what 1, no delay and a 60000 ms period,
            // matching the one-minute steps counted in handleMessage.
            FengQuUtil.scheduleTask(handler,1,0L,(1 * 60 * 1000L));
            // toRequetPermission repeats this version check; these three are asked on each
            // enter-game report.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                toRequetPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS);
                toRequetPermission(Manifest.permission.RECORD_AUDIO);
                toRequetPermission(Manifest.permission.CAMERA);
            }

        } else if (data.getDataType() == 4) {
            subtype = RoleImpl.TYPE_ROLE_LEVEL_UP;
            // Level events fire only on an exact match with 50, 80, 100 or 150.
            if(isSumbitLevel(Integer.parseInt(data.getRoleLevel()))){
                Bundle bundleFacebook = null;
                // Only level 50 is below 80, so it alone sends a Facebook bundle with fb_level;
                // level 80 sends "level_80" with no bundle.
                if(Integer.parseInt(data.getRoleLevel()) < 80){
                    bundleFacebook = new Bundle();
                    bundleFacebook.putString("fb_level",data.getRoleLevel());
                }
                String levet_str = "level_" + data.getRoleLevel();
                sumbitDotEvent(levet_str,bundleFacebook);
                System.out.println("上报等级："+levet_str);
            }

            // The first time a level of 12 or more is seen this session, the tutorial event is
            // sent if the stored flag, true by default, has not yet been cleared.
            if (!hasSubmitReachLevel && Integer.parseInt(data.getRoleLevel())>=12) {
                hasSubmitReachLevel = true;

                boolean is_complete_tutoriol = settings.getBoolean(FengQuUtil.COMPLETE_TUTORIOL, true);
                System.out.println("complete_tutoriol :"+is_complete_tutoriol);
                //完成新手引导
                if(is_complete_tutoriol){
                    Bundle bundleFacebook = new Bundle();
                    bundleFacebook.putInt("fb_success",1);
                    bundleFacebook.putString("fb_content","完成新手引导");
                    sumbitDotEvent("complete_tutoriol",bundleFacebook);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean(FengQuUtil.COMPLETE_TUTORIOL, false);
                    System.out.println("sumbitDotEvent complete_tutoriol");
                    editor.commit();
                }
            }

        } else if(data.getDataType() == 7){//vip
            // VIP events fire only for levels 1, 3, 5, 7, 10 and 12, as in "vip5".
            if(isSumbitVip(data.getVipLevel())){
                sumbitDotEvent("vip"+ data.getVipLevel(),null);
                ShowLog("adjuest_vip_name:"+data.getVipLevel());
            }

        } else if(data.getDataType() == 8){//每日签到
            String daily_sign = data.getCustom();
            System.out.println("daily_sign:"+daily_sign);
            try {
                JSONObject jsonObject = new JSONObject(daily_sign);
                String sign = jsonObject.getString("sign");
                // The custom data must be JSON like {"sign":"15"}, which sends "login_15days";
                // only 7, 15 and 30 send. A bad JSON is logged, while a non-numeric sign throws
                // out of this method.
                if(isSumbitSign(Integer.parseInt(sign))){
                    sumbitDotEvent("login_"+sign+"days",null);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(data.getDataType() == 9){
            sumbitDotEvent("finish_marry",null);

        } else {
            // Types 7, 8 and 9 fall through and refresh the cached fields, but their subtype stays
            // null, so no role info goes to WanGame.
            return;
        }

        // These cached values feed the RoleInfo of the next payment.
        partName = data.getPartyName();
        balance = data.getDiamond()+"";
        viplevel = data.getVipLevel()+"";
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setBalance(data.getDiamond()+"");
        roleInfo.setPartyName(data.getPartyName());
        roleInfo.setRoleId(data.getRoleID());
        roleInfo.setRoleLevel(data.getRoleLevel());
        roleInfo.setRoleName(data.getRoleName());
        roleInfo.setVip(data.getVipLevel()+"");
        roleInfo.setZoneId(data.getServerID()+"");
        roleInfo.setZoneName(data.getServerName());
        roleInfo.setCreateTime(data.getRegistTime()+"");
        roleInfo.setLevelTime(data.getChangeTime()+"");

        ShowLog(subtype + " :" + roleInfo.toString());

        // Only create, enter and level-up reports set a subtype and reach WanGame.
        if (subtype != null) WanGame.getInstance().setRoleInfo(context, subtype, roleInfo);
    }

    /**
     * Looks up the event name in each of the three maps and sends the result to Firebase, Adjust
     * and Facebook, passing null for any name the parameters lack.
     */
    private void sumbitDotEvent(String eventName,Bundle bundleFacebook){

        String firebase_name = mFireBaseName.get(eventName);
        String adjuest_id = mAdjuestId.get(eventName);
        String fb_name = mFBName.get(eventName);

        // Firebase and Adjust always get a null bundle; only Facebook receives the extra bundle.
        WanGame.getInstance().countFirebaseEvent(firebase_name,null);
        WanGame.getInstance().countAdjustEvent(adjuest_id,null);
        WanGame.getInstance().countFaceBookEvent(fb_name,bundleFacebook);

    }

    /**
     * Linear scan for an exact match; each threshold helper below works the same way on its own
     * array.
     */
    private boolean isSumbitLevel(int level){

        for(int i=0;i<level_su.length;i++){
            if(level == level_su[i]) return true;
        }

        return false;
    }

    private boolean isSumbitVip(int viplevel){

        for(int i=0;i<vip_su.length;i++){
            if(viplevel == vip_su[i]) return true;
        }

        return false;
    }

    private boolean isSumbitSign(int signday){

        for(int i=0;i<arrsignday.length;i++){
            if(signday == arrsignday[i]) return true;
        }

        return false;
    }

    private boolean isSumbitTime(int online){

        for(int i=0;i<onlinetime.length;i++){
            if(online == onlinetime[i]) return true;
        }

        return false;
    }


    /**
     * Always returns an empty string.
     */
    public String getGameSubKey(){
        return "";
    }

    /**
     * Adds the "fengqu:" prefix to each line this class logs through ShowLog.
     */
    private void ShowLog(String msg) {
        System.out.println("fengqu:" + msg);
    }

    /**
     * Asks for one permission at a time with request code 1, and only on Android 6.0 or later when
     * it is not yet granted; below that version nothing is requested.
     */
    private void  toRequetPermission(String permission){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, new String[]{permission}, 1);
            }
        }
    }

}
