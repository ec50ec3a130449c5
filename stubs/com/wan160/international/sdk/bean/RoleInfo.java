// Stand-in for the channel SDK's role report.
package com.wan160.international.sdk.bean;

public class RoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vip;
    private String zoneId;
    private String zoneName;
    private String partyName;
    private String balance;
    private String createTime;
    private String levelTime;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLevelTime(String levelTime) {
        this.levelTime = levelTime;
    }

    @Override
    public String toString() {
        return "RoleInfo{roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", vip=" + vip + ", zoneId=" + zoneId + ", zoneName=" + zoneName + ", partyName=" + partyName + ", balance=" + balance + ", createTime=" + createTime + ", levelTime=" + levelTime + "}";
    }
}
