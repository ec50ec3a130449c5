// Stand-in for the channel's sign-in, billing and analytics SDK, which cannot be had here.
// init succeeds, login signs in a guest, pay answers unpaid unless a test calls setPaid(true);
// role reports, events and lifecycle calls are printed and kept in getCalls().
package com.wan160.international.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wan160.international.sdk.bean.PayInfo;
import com.wan160.international.sdk.bean.RoleInfo;
import com.wan160.international.sdk.bean.UserInfo;
import com.wan160.international.sdk.callback.ExitCallback;
import com.wan160.international.sdk.callback.InitCallback;
import com.wan160.international.sdk.callback.PayCallback;
import com.wan160.international.sdk.callback.UserCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WanGame {

    private static WanGame instance;

    private final List<String> calls = new ArrayList<>();
    private UserCallback userCallback;
    private UserInfo user;
    private boolean paid = false;

    public static WanGame getInstance() {
        if (instance == null) {
            instance = new WanGame();
        }
        return instance;
    }

    /** What the plug-in handed to the channel, in order. */
    public List<String> getCalls() {
        return calls;
    }

    /** For a test's own call only: the billing answers paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void record(String call) {
        System.out.println("WanGame " + call);
        calls.add(call);
    }

    public void init(Activity activity, InitCallback callback) {
        record("init");
        callback.onSuccess();
    }

    public void setUserCallback(UserCallback callback) {
        userCallback = callback;
    }

    public void login(Activity activity) {
        user = new UserInfo("guest-" + UUID.randomUUID(), String.valueOf(System.currentTimeMillis() / 1000));
        record("login " + user.getUid());
        userCallback.onLoginSuccess(user);
    }

    public void logout(Activity activity) {
        record("logout " + (user == null ? null : user.getUid()));
        user = null;
        userCallback.onLogout();
    }

    public void exit(Activity activity, ExitCallback callback) {
        record("exit");
        callback.onSuccess();
    }

    public void pay(Activity activity, PayInfo payInfo, PayCallback callback) {
        record("pay " + payInfo + " paid=" + paid);
        if (paid) {
            callback.onSuccess();
        } else {
            callback.onError("not paid");
        }
    }

    public void setRoleInfo(Activity activity, String type, RoleInfo roleInfo) {
        record("setRoleInfo " + type + " " + roleInfo);
    }

    public void countFirebaseEvent(String name, Bundle params) {
        record("firebase " + name + " " + params);
    }

    public void countAdjustEvent(String token, Bundle params) {
        record("adjust " + token + " " + params);
    }

    public void countFaceBookEvent(String name, Bundle params) {
        record("facebook " + name + " " + params);
    }

    public void onCreate(Activity activity) {
        record("onCreate");
    }

    public void onStart(Activity activity) {
        record("onStart");
    }

    public void onStop(Activity activity) {
        record("onStop");
    }

    public void onDestroy(Activity activity) {
        record("onDestroy");
    }

    public void onResume(Activity activity) {
        record("onResume");
    }

    public void onPause(Activity activity) {
        record("onPause");
    }

    public void onRestart(Activity activity) {
        record("onRestart");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode + " " + resultCode);
    }
}
