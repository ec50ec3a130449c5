// Stand-in for the channel SDK's exit callback.
package com.wan160.international.sdk.callback;

public interface ExitCallback {
    void onSuccess();
}
