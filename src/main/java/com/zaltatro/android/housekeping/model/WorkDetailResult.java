/*
 * A plain data holder for the detail of one order. It bundles order fields, customer fields, a
 * list of attached image URL strings and a list of UserInfo objects for the workers. It has no
 * logic: each getter returns the stored value or reference, and each setter overwrites it without
 * checks. Fields declared after their accessors behave the same as those declared at the top.
 * Unset int and float fields read 0, and unset references read null.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class WorkDetailResult {
    /**
     * data	返回实体 <br>
     * orderId	订单id <br>
     * orderNo	订单编号 <br>
     * orderTitle	订单标题 <br>
     * orderType	订单类型：1 保姆（育儿嫂/月嫂） 2 保洁 3 保洗 4 开荒 5 新居开荒 <br>
     * orderDay	订单服务天数 <br>
     * orderTime	订单服务时长 <br>
     * orderDetails	订单详情 <br>
     * orderYuYinHowLong 备注语音时长
     * orderYuYin		备注语音
     * orderImgUrl	订单附图
     * orderWorker	订单服务工人 <br>
     * orderStatus	订单状态 <br>
     * orderAddTime	下单时间 <br>
     * orderNo	订单编号 <br>
     * orderCancelContent	取消理由 <br>
     * userName	客户姓名 <br>
     * userSf		客户身份证号码
     * ifBaoxian	 00-保姆 ,01-保洁 ,02-保洗
     * userPhone	客户电话
     */
    private String orderId;
    private String orderTitle;
    private String typeMeiName;
    /**
     * orderType is an int while userType is a String, so the two type codes are compared
     * differently by callers (== versus equals).
     */
    private int orderType;
    private String orderDay;
    private String orderTime;
    private String orderDetails;
    private String orderYuYin;
    /**
     * orderIfShishi is an int but orderIfYugu is a String, so these two flags also need different
     * comparisons.
     */
    private int orderIfShishi;
    private String orderCancelContent;
    private String orderIfYugu;
    /**
     * Both lists are held by reference and are null until set, so callers should null-check before
     * iterating. Mutating a returned list changes the list inside this object.
     */
    private List<String> orderImgUrl;
    /**
     * Each worker entry is a full UserInfo, so worker details are read through that class's
     * getters rather than through fields here.
     */
    private List<UserInfo> orderWorker;
    private String orderStatus;
    private String orderNo;
    private String orderAddTime;
    private String userName;
    private String userType;//1-- 保洁  2-- -保姆 3-- -保洗
    private String userPhone;
    private String userHeadPic;
    private String address;

    public String getUserSf() {
        return userSf;
    }

    public void setUserSf(String userSf) {
        this.userSf = userSf;
    }

    /**
     * userSf is stored as text with no format check, so its characters are kept exactly as
     * supplied.
     */
    private String userSf;

    public String getIfBaoxian() {
        return ifBaoxian;
    }

    public void setIfBaoxian(String ifBaoxian) {
        this.ifBaoxian = ifBaoxian;
    }

    /**
     * ifBaoxian is a String, which preserves codes with a leading zero such as "00"; an int field
     * would turn it into 0.
     */
    private String ifBaoxian;
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * color is an int that defaults to 0. Nothing in this class ties it to orderStatus or any
     * other field, so it must be set on its own.
     */
    private int color;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getTypeMeiName() {
        return typeMeiName;
    }

    public void setTypeMeiName(String typeMeiName) {
        this.typeMeiName = typeMeiName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<UserInfo> getOrderWorker() {
        return orderWorker;
    }

    public void setOrderWorker(List<UserInfo> orderWorker) {
        this.orderWorker = orderWorker;
    }

    public List<String> getOrderImgUrl() {
        return orderImgUrl;
    }

    public void setOrderImgUrl(List<String> orderImgUrl) {
        this.orderImgUrl = orderImgUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrderYuYinHowLong() {
        return orderYuYinHowLong;
    }

    public void setOrderYuYinHowLong(String orderYuYinHowLong) {
        this.orderYuYinHowLong = orderYuYinHowLong;
    }

    /**
     * orderYuYinHowLong is stored separately from orderYuYin. Setting the voice value does not
     * fill in its length, or the reverse.
     */
    private String orderYuYinHowLong;


    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getOrderCancelContent() {
        return orderCancelContent;
    }

    public void setOrderCancelContent(String orderCancelContent) {
        this.orderCancelContent = orderCancelContent;
    }



    public String getOrderIfYugu() {
        return orderIfYugu;
    }

    public void setOrderIfYugu(String orderIfYugu) {
        this.orderIfYugu = orderIfYugu;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getOrderIfShishi() {
        return orderIfShishi;
    }

    public void setOrderIfShishi(int orderIfShishi) {
        this.orderIfShishi = orderIfShishi;
    }

    public String getOrderAddTime() {
        return orderAddTime;
    }

    public void setOrderAddTime(String orderAddTime) {
        this.orderAddTime = orderAddTime;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    /**
     * level is a float here, while UserInfo keeps its level as a String. Code that moves a value
     * between the two classes has to convert it.
     */
    private float level;

    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderYuYin() {
        return orderYuYin;
    }

    public void setOrderYuYin(String orderYuYin) {
        this.orderYuYin = orderYuYin;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderDay() {
        return orderDay;
    }

    public void setOrderDay(String orderDay) {
        this.orderDay = orderDay;
    }

    /**
     * getOrderType returns the raw int code. It reads 0 when never set, and 0 is not one of the
     * types listed in the field documentation above.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(String orderDetails) {
        this.orderDetails = orderDetails;
    }
}
