// Stand-in for the channel SDK's pay callback.
package com.wan160.international.sdk.callback;

public interface PayCallback {
    void onSuccess();

    void onError(String msg);
}
