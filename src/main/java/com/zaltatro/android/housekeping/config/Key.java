/*
 * Names the string keys the app uses for stored values and passed extras, plus a few fixed values
 * and an HTML tail, all as public static final String fields with no methods or state. No two
 * constants here share a value, so entries saved under different keys cannot collide. HTML_END
 * closes the section, body and html tags and adds a script that sets the root font size to 20px
 * for every 320px of page width and reruns on load and on orientation change or resize. For a
 * 375px-wide page that gives 20 * (375 / 320) = 23.4375px.
 */
package com.zaltatro.android.housekeping.config;

/**
 * SEND_ORDER, ORDER_STATE and TI_XIAN also exist in Urls, where they hold URLs. A static import of
 * both classes makes those simple names ambiguous, so qualify them as Key.X or Urls.X.
 */
public class Key {
    public static final String USER_INFO = "userInfo";
    public static final String BDLOCATION = "bdLocation";
    public static final String USER_STATE ="userState";
    public static final String PHONE = "phone";
    public static final String PASSWORD = "password";
    public static final String CITY = "city";
    /**
     * BANNER and BY_ORDER_DA_TING hold the digit strings "1" and "2" rather than a word like the
     * keys around them. Because the two differ, equals can tell them apart.
     */
    public static final String BANNER="1";
    public static final String BY_ORDER_DA_TING="2";
    //微信
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "";
    //bugly
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String IS_NEED_PIC="isNeedPic";
    //判断是否登录
    public static final String IS_LOGIN = "isLogin";
    /**
     * LOGIN_TOKEN and LOGIN_ISSTART hold their own upper-case names, unlike the camel-case values
     * nearby. Any lookup must match that exact case.
     */
    public static final String LOGIN_TOKEN = "LOGIN_TOKEN";
    public static final String LOGIN_ISSTART ="LOGIN_ISSTART";
    public static final String IS_REMEMBER = "isRemember";
    /**
     * The value starts with a lower-case j before an upper-case P, as do JPUSH_TYPE and
     * JPUSH_ORDERID. String keys are case-sensitive, so write them exactly.
     */
    public static final String JPUSHID = "jPushId";
    //判断是否已读保险免责声明
    public static final String IS_READ_BXMZ = "isReadBxGz";
    public static final String GUIDE = "guide";

    /**
     * These short generic keys are plain lower-case words. Each one is still distinct from every
     * other value in the class.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String DATA = "data";
    public static final String DATE = "date";
    public static final String TIME = "time";
    public static final String NAME = "name";
    public static final String SMALL_TYPE = "smallType";
    public static final String WORK_NUM = "workNum";
    //接单方式
    public static final String SEND_ORDER = "sendOrder";
    //接单半径
    public static final String RADIUS = "radius";
    //技能设置
    public static final String SKILL_SET = "skillSet";
    //技能认证方式
    public static final String RENZHENG_TYPE ="renZhengType";
    //图片路径
    public static final String PICPATH ="picPath";
    //视频地址
    public static final String VIDEO_URL = "videoUrl";
    //是否为预估单
    public static final String ISYUGU = "isYuGu";

    //经度
    public static final String JINGDU = "jingDu";
    //纬度
    public static final String WEIDU = "weiDu";
    //语音
    public static final String YUYIN = "yuYin";
    //地址id
    public static final String ADDRESS_ID = "addressId";
    public static final String GONG_FEN ="gongFen";
    public static final String PAYMENT_MONEY ="paymentMoney";
    //提现
    public static final String TI_XIAN ="tiXian";
    public static final String GO_PAYMENT ="goPayment";
    public static final String ACCOUNT="account";
    //推送类型
    public static final String JPUSH_TYPE ="jPushType";
    //推送的订单id
    public static final String JPUSH_ORDERID="jPushOrderId";
    //订单选择中显示订单详情
    public static final String SHOW_ORDER_DIALOG ="showOrderDialog";
    //是否为实时单
    public static final String ISREALTIME = "isRealTime";
    //保险信息
    public static final String BAO_XIAN_INFO ="baoXianInfo";
    //地址详情
    public static final String ADDRESS="address";
    //是否购买保险
    public static final String BUY_BAOXIAN = "buyBaoXian";
    //类型key
    public static final String TYPE ="type";
    public static final String INDEX ="index";
    //notifacationId
    public static final String NOTIFACTIONID ="notifactionId";
    /**
     * LONG, like the login keys, holds its name in upper case, while COLOR below holds it in lower
     * case.
     */
    public static final String LONG ="LONG";
    public static final String COLOR ="color";
    /**
     * These step values do not follow their constant names. Send holds
     * "Send_S", and Get_Step1 and Get_Step2 hold "get_Step1" and "get_Step2" with a lower-case g. Use the constants instead of
     * rebuilding a value from a name.
     */
    public static final String Send_Step1 ="Send_Step1";
    public static final String Get_Step2 ="get_Step2";
    public static final String Ren_Step1 ="Ren_Step1";
    public static final String Send ="Send_S";
    public static final String Get_Step1 ="get_Step1";
    //订单详情中订单状态key
    public static final String ORDER_STATE = "orderState";
    //分类key
    public static final String CLASSIFY = "classify";
    /**
     * ORDER_ID and ORDER_TYPE are separate from ORDER_STATE and ID. Reading one of them never
     * returns a value stored under another.
     */
    public static final String ORDER_ID = "orderId";
    public static final String ORDER_TYPE = "orderType";
    //web页面结尾模版，按屏幕宽度设置根字体大小
    public static final String HTML_END = "</section>\n" +
            "</body>\n" +
            "<script type=\"text/javascript\">\n" +
            "\t\tvar docEl = document.documentElement,\n" +
            "\t    //当设备的方向变化（设备横向持或纵向持）此事件被触发。绑定此事件时，\n" +
            "\t    //注意现在当浏览器不支持orientationChange事件的时候我们绑定了resize 事件。\n" +
            "\t    //总来的来就是监听当然窗口的变化，一旦有变化就需要重新设置根字体的值\n" +
            "\t    resizeEvt = 'orientationchange' in window ? 'orientationchange' : 'resize',\n" +
            "\t    recalc = function() {\n" +
            "\t        //设置根字体大小\n" +
            "\t        docEl.style.fontSize = 20 * (docEl.clientWidth / 320) + 'px';\n" +
            "\t    };\n" +
            "\n" +
            "\t//绑定浏览器缩放与加载时间\n" +
            "\twindow.addEventListener(resizeEvt, recalc, false);\n" +
            "\tdocument.addEventListener('DOMContentLoaded', recalc, false);\n" +
            "</script>\n" +
            "</html>";
}
