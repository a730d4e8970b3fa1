/*
 * One worker's entry against an order: ids, user type, name, head picture, level and type names,
 * qdtime, workerMoney and workerStatus.
 */
package com.zaltatro.android.housekeping.model;

public class GongRenInfoBean {
    /**
     * Public, starts as false and is set directly; every other field has only a getter.
     */
    public boolean isCheck;
    private String userId;
    private String woekerId;
    private String orderId;
    private int userType;
    private String userName;
    private String userHeadPic;
    private String userLevelName;
    private String typeName;
    private String qdtime;
    private String workerMoney;
    private String workerStatus;

    public String getUserId() {
        return userId;
    }

    public String getWoekerId() {
        return woekerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getQdtime() {
        return qdtime;
    }

    public String getWorkerMoney() {
        return workerMoney;
    }

    public String getWorkerStatus() {
        return workerStatus;
    }
}
