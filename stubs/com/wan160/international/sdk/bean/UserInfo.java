// Stand-in for the channel SDK's signed-in user.
package com.wan160.international.sdk.bean;

public class UserInfo {
    private final String uid;
    private final String timeStamp;

    public UserInfo(String uid, String timeStamp) {
        this.uid = uid;
        this.timeStamp = timeStamp;
    }

    public String getUid() {
        return uid;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
