// Stand-in for the game's SDK framework (U8SDK), which cannot be had here: it holds the game
// activity and the channel params that the game hands it, keeps the activity callback that the
// plug-in registers, and hands results on to the game's listener.
package com.ssu8.sdk;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.ssu8.sdk.verify.UToken;

public class U8SDK {

    public interface Listener {
        void onResult(int code, String msg);

        void onAuthResult(UToken token);
    }

    private static U8SDK instance;

    private FragmentActivity context;
    private SDKParams params;
    private ActivityCallbackAdapter activityCallback;
    private Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    /** Called by the game before it creates the plug-in. */
    public void init(FragmentActivity context, SDKParams params, Listener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public FragmentActivity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        activityCallback = callback;
    }

    public ActivityCallbackAdapter getActivityCallback() {
        return activityCallback;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void onResult(int code, String msg) {
        System.out.println("U8SDK onResult(" + code + ", " + msg + ")");
        if (listener != null) listener.onResult(code, msg);
    }

    public void onAuthResult(UToken token) {
        System.out.println("U8SDK onAuthResult " + token);
        if (listener != null) listener.onAuthResult(token);
    }
}
