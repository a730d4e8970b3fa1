/*
 * A plain data holder for one user or worker profile, with no logic beyond a getter and setter per
 * field. Each getter returns the field as stored, and each setter overwrites it with no checks, so
 * null and any text are accepted. Fields that were never set keep Java defaults: 0 for the int
 * fields and null for the String, Object and List fields. Several fields are declared after the
 * accessors that use them. Java resolves fields regardless of where they appear, so moving
 * declarations changes nothing.
 */
package com.zaltatro.android.housekeping.model;

import java.util.List;

public class UserInfo {
    private String loginToken;
    private String userId;
    private String userName;
    private String userPhone;
    private String userHeadPic;
    private String userBirthday;
    private String userGender;
    /**
     * userMoney is kept as a String, so any arithmetic on it needs parsing by the caller. Nothing
     * here checks that the text is numeric.
     */
    private String userMoney;
    private String workerName;
    private String workerTel;
    /**
     * userCityId and userProvinceId are typed Object, so the getters hand back whatever object was
     * stored. A caller must check its runtime type before casting, because a wrong cast throws
     * ClassCastException at the caller, not here.
     */
    private Object userCityId;//: 54,s
    private Object userProvinceId;//: 51,
    /**
     * The int fields such as userType, userJifen and userGongjuan read 0 until set. A stored 0
     * therefore cannot be told apart from a value that was never supplied.
     */
    private int userType;//: 1,
    private int userJifen;//": 83,
    private int userGongjuan;//": 0,
    /**
     * wd and jd are Strings, so they must be parsed before any numeric use. Parsing a null or
     * non-numeric value with Double.parseDouble would throw.
     */
    private String wd;//纬度
    private String jd;//经度
    private String workerQdTime;//签到时间
    private String baoxianApplyType;
    private String xingji;
    /**
     * dis and distance are independent fields: setting one never updates the other.
     */
    private String dis;
    /**
     * userCompanyId is a String while userCityId is an Object, so these id-like fields need
     * different handling by callers.
     */
    private String userCompanyId;//: 0,
    private String nengli;//": 5星,
    private String distance;//距离

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public int getUserJifen() {
        return userJifen;
    }

    public void setUserJifen(int userJifen) {
        this.userJifen = userJifen;
    }

    /**
     * The getter reads userIfFace, which is declared just below. Java allows a field to be used
     * before its declaration line inside methods.
     */
    public int getUserIfFace() {
        return userIfFace;
    }

    public void setUserIfFace(int userIfFace) {
        this.userIfFace = userIfFace;
    }

    private int userIfFace;//": 0,是否人脸认证

    public String getUserCompanyId() {
        return userCompanyId;
    }

    public void setUserCompanyId(String userCompanyId) {
        this.userCompanyId = userCompanyId;
    }


    public Object getUserCityId() {
        return userCityId;
    }

    public void setUserCityId(Object userCityId) {
        this.userCityId = userCityId;
    }


    /**
     * userfdPf is a String while userfdNum further down is an int. A caller reading both must
     * convert them differently.
     */
    public String getUserfdPf() {
        return userfdPf;
    }

    public void setUserfdPf(String userfdPf) {
        this.userfdPf = userfdPf;
    }

    private String userfdPf;//": 0,


    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public int getUserGongjuan() {
        return userGongjuan;
    }

    public void setUserGongjuan(int userGongjuan) {
        this.userGongjuan = userGongjuan;
    }

    public int getUserfdNum() {
        return userfdNum;
    }

    public void setUserfdNum(int userfdNum) {
        this.userfdNum = userfdNum;
    }

    private int userfdNum;//": 0,

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getWorkerTel() {
        return workerTel;
    }

    public void setWorkerTel(String workerTel) {
        this.workerTel = workerTel;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getUserVideoLook() {
        return userVideoLook;
    }

    public void setUserVideoLook(int userVideoLook) {
        this.userVideoLook = userVideoLook;
    }

    private int userVideoLook;//": 0,

    public int getUserjdNum() {
        return userjdNum;
    }

    public void setUserjdNum(int userjdNum) {
        this.userjdNum = userjdNum;
    }

    private int userjdNum;//": 0,

    public Object getUserProvinceId() {
        return userProvinceId;
    }

    public void setUserProvinceId(Object userProvinceId) {
        this.userProvinceId = userProvinceId;
    }


    public String getUserjdPj() {
        return userjdPj;
    }

    public void setUserjdPj(String userjdPj) {
        this.userjdPj = userjdPj;
    }

    private String userjdPj;//": 0,

    /**
     * userIfPass is an int and reads 0 until set, like the other int flags.
     */
    public int getUserIfPass() {
        return userIfPass;
    }

    public void setUserIfPass(int userIfPass) {
        this.userIfPass = userIfPass;
    }

    private int userIfPass;//": 2,

    /**
     * userJingDu and userWeiDu are separate from jd and wd. Updating one pair leaves the other
     * pair as it was.
     */
    public String getUserJingDu() {
        return userJingDu;
    }

    public void setUserJingDu(String userJingDu) {
        this.userJingDu = userJingDu;
    }

    private String userJingDu;//": 0,

    public int getUserGongfen() {
        return userGongfen;
    }

    public void setUserGongfen(int userGongfen) {
        this.userGongfen = userGongfen;
    }

    private int userGongfen;//": 27,

    public String getUserNowCity() {
        return userNowCity;
    }

    public void setUserNowCity(String userNowCity) {
        this.userNowCity = userNowCity;
    }

    private String userNowCity;//": 南京市,

    public String getUserWeiDu() {
        return userWeiDu;
    }

    public void setUserWeiDu(String userWeiDu) {
        this.userWeiDu = userWeiDu;
    }

    private String userWeiDu;//": 0,

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }


    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    public int getIfOpenWork() {
        return ifOpenWork;
    }

    public void setIfOpenWork(int ifOpenWork) {
        this.ifOpenWork = ifOpenWork;
    }

    private int ifOpenWork;//": 0,

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    private int userStatus;//: 0,

    /**
     * userIsSh, userSbState and commpanySbState are Strings rather than ints, so callers compare
     * them as text, for example with equals("0") rather than == 0.
     */
    public String getUserIsSh() {
        return userIsSh;
    }

    public void setUserIsSh(String userIsSh) {
        this.userIsSh = userIsSh;
    }

    private String userIsSh;//": 0,

    public String getUserSbState() {
        return userSbState;
    }

    public void setUserSbState(String userSbState) {
        this.userSbState = userSbState;
    }

    private String userSbState;//": 0,

    public String getCommpanySbState() {
        return commpanySbState;
    }

    public void setCommpanySbState(String commpanySbState) {
        this.commpanySbState = commpanySbState;
    }

    private String commpanySbState;//": 0,

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    private String companyName;

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    private String companyTel;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    private String service;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * level and jdlevel are free-form Strings. Nothing here parses or ranks them.
     */
    private String level;//" VIP5  5星

    public String getJdlevel() {
        return jdlevel;
    }

    public void setJdlevel(String jdlevel) {
        this.jdlevel = jdlevel;
    }

    private String jdlevel;//" VIP50 架构

    public String getUserCanelNum() {
        return userCanelNum;
    }

    public void setUserCanelNum(String userCanelNum) {
        this.userCanelNum = userCanelNum;
    }

    private String userCanelNum;//: 0,今日可取消话费订单数

    public String getNengli() {
        return nengli;
    }

    public void setNengli(String nengli) {
        this.nengli = nengli;
    }

    public String getXingji() {
        return xingji;
    }

    public void setXingji(String xingji) {
        this.xingji = xingji;
    }

    /**
     * The getter returns the same List object that was stored, so changes a caller makes to it are
     * visible to every other holder of this UserInfo. It returns null until setOrderPj is called.
     */
    public List<CommentBean> getOrderPj() {
        return orderPj;
    }

    /**
     * The setter keeps the caller's list reference itself, so later changes to that list by the
     * caller also show up here.
     */
    public void setOrderPj(List<CommentBean> orderPj) {
        this.orderPj = orderPj;
    }

    private List<CommentBean> orderPj;

    public int getPageCurrent() {
        return pageCurrent;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    /**
     * pageCurrent and pageNumber are plain ints with no range check, so zero or negative values
     * are stored as given.
     */
    private int pageCurrent;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    private int pageNumber;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getWorkerQdTime() {
        return workerQdTime;
    }

    public void setWorkerQdTime(String workerQdTime) {
        this.workerQdTime = workerQdTime;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    private String videoName;

    public String getBaoxianApplyType() {
        return baoxianApplyType;
    }

    public void setBaoxianApplyType(String baoxianApplyType) {
        this.baoxianApplyType = baoxianApplyType;
    }

    public String getUserMsgIsRead() {
        return userMsgIsRead;
    }

    public void setUserMsgIsRead(String userMsgIsRead) {
        this.userMsgIsRead = userMsgIsRead;
    }

    /**
     * userMsgIsRead is a String rather than a boolean, so read state has to be judged by comparing
     * its text.
     */
    private String userMsgIsRead;

}
