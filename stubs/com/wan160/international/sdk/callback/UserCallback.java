// Stand-in for the channel SDK's sign-in callback.
package com.wan160.international.sdk.callback;

import com.wan160.international.sdk.bean.UserInfo;

public interface UserCallback {
    void onLoginSuccess(UserInfo user);

    void onLoginError(String msg);

    void onLogout();
}
