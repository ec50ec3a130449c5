// Stand-in for the game's SDK framework's login token, which the plug-in hands to the game.
package com.ssu8.sdk.verify;

public class UToken {
    private final boolean suc;
    private final String userType;
    private final String openId;
    private final String timestamp;
    private final String sign;

    public UToken(boolean suc, boolean flag2, boolean flag3, String userType, String openId, String timestamp,
                  String sign, String extra, String subKey, boolean flag10) {
        this.suc = suc;
        this.userType = userType;
        this.openId = openId;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getOpenId() {
        return openId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "UToken{suc=" + suc + ", userType=" + userType + ", openId=" + openId + ", timestamp=" + timestamp + ", sign=" + sign + "}";
    }
}
