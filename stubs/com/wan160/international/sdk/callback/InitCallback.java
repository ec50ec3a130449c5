// Stand-in for the channel SDK's init callback.
package com.wan160.international.sdk.callback;

public interface InitCallback {
    void onSuccess();

    void onError(String msg);
}
