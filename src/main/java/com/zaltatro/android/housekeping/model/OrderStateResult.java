/*
 * State of one order: a list of OrderStateInfoBean entries, two int codes, a content text, and the
 * worker's type, name, head picture and phone values along with isNeedBaoXian, all as strings.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class OrderStateResult {
    private List<OrderStateInfoBean> list;
    /**
     * status and orderStatus are separate ints, and neither is derived from the other in this
     * class.
     */
    private int status;
    private int orderStatus;
    private String content;
    private String workerUserType;
    private String userWorkerName;
    private String userWorkerHeadPic;
    private String userPhone;
    private String workerTel;
    private String isNeedBaoXian;

    public List<OrderStateInfoBean> getList() {
        return list;
    }

    public int getStatus() {
        return status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getContent() {
        return content;
    }

    public String getWorkerUserType() {
        return workerUserType;
    }

    public String getUserWorkerName() {
        return userWorkerName;
    }

    public String getUserWorkerHeadPic() {
        return userWorkerHeadPic;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getWorkerTel() {
        return workerTel;
    }

    public String getIsNeedBaoXian() {
        return isNeedBaoXian;
    }
}
