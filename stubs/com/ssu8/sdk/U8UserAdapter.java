// Stand-in for the game's SDK framework's user plug-in base class: the calls the game forwards.
package com.ssu8.sdk;

public abstract class U8UserAdapter {
    public abstract void setupWithParams(String params);

    public abstract void login();

    public abstract void switchLogin();

    public abstract void logout();

    public abstract void exit();

    public abstract void submitExtraData(UserExtraData data);

    public abstract boolean isSupportMethod(String methodName);

    public abstract String getGameSubKey();
}
