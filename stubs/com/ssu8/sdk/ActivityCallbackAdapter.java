// Stand-in for the game's SDK framework's activity callback: the game activity forwards its
// life to the one the plug-in registers; each call does nothing unless overridden.
package com.ssu8.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

public class ActivityCallbackAdapter {
    public void onCreate() {}

    public void onStart() {}

    public void onStop() {}

    public void onDestroy() {}

    public void onResume() {}

    public void onPause() {}

    public void onRestart() {}

    public void onNewIntent(Intent intent) {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onWindowFocusChanged(boolean hasFocus) {}

    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {}

    /** Whether the callback consumed the key event. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
}
