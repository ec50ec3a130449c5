// Example game: does the game's part of hosting the plug-in. It hands the SDK framework itself
// and the channel config, creates the two plug-in classes as the framework does, forwards its
// life to the callback the plug-in registered, and keeps each result the framework gets.
package com.dorvaza.fengqu.example;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.dorvaza.fengqu.OverSeaFengQuPay;
import com.dorvaza.fengqu.OverSeaFengQuUser;
import com.ssu8.sdk.ActivityCallbackAdapter;
import com.ssu8.sdk.SDKParams;
import com.ssu8.sdk.U8SDK;
import com.ssu8.sdk.verify.UToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The activity is the framework's listener, so the results field and the token field receive what
 * the framework hands back.
 */
public class GameActivity extends FragmentActivity implements U8SDK.Listener {

    public OverSeaFengQuUser user;
    public OverSeaFengQuPay pay;
    /**
     * Each result is kept as "code msg" in arrival order, so code 1 with "__init finish" becomes
     * "1 __init finish".
     */
    public final List<String> results = new ArrayList<>();
    /**
     * This is the last token from onAuthResult and stays null until a login succeeds.
     */
    public UToken token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Properties config = new Properties();
        // The file is read from the classpath root. If it is missing, getResourceAsStream gives
        // null and Properties.load throws a NullPointerException, which is not caught here because
        // only IOException is.
        try (InputStream in = GameActivity.class.getResourceAsStream("/fengqu.properties")) {
            config.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The framework must hold this activity, the params and the listener before the two
        // plug-in objects are built on the next lines.
        U8SDK.getInstance().init(this, new SDKParams(config), this);
        user = new OverSeaFengQuUser(this);
        pay = new OverSeaFengQuPay(this);
        user.login();
        // The onCreate forward comes after the plug-in objects exist. callback() returns whatever
        // was passed to setActivityCallback, so every forward in this class needs a callback
        // registered by this point.
        callback().onCreate();
    }

    private ActivityCallbackAdapter callback() {
        return U8SDK.getInstance().getActivityCallback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        callback().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        callback().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        callback().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        callback().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        callback().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callback().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The callback sees the key first. If it answers true, super is skipped and the activity's
        // own back handling does not run.
        return callback().dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onResult(int code, String msg) {
        results.add(code + " " + msg);
    }

    @Override
    public void onAuthResult(UToken token) {
        this.token = token;
    }
}
