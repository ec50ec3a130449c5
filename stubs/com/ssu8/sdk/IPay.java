// Stand-in for the game's SDK framework's pay plug-in interface.
package com.ssu8.sdk;

public interface IPay {
    void pay(PayParams data);

    boolean isSupportMethod(String methodName);
}
