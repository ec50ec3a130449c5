// Stand-in for the channel SDK's pay request.
package com.wan160.international.sdk.bean;

public class PayInfo {
    private String productId;
    private String productName;
    private String desc;
    private String money;
    private String extraInfo;
    private RoleInfo roleInfo;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    @Override
    public String toString() {
        return "PayInfo{productId=" + productId + ", productName=" + productName + ", desc=" + desc + ", money=" + money + ", extraInfo=" + extraInfo + ", roleInfo=" + roleInfo + "}";
    }
}
