/*
 * Lists the backend endpoint addresses as string constants. Each is formed by appending a module
 * segment and an action name to BASE_URL, so "userapi/login" joins the root to give LGOIN.
 * BASE_URL ends in a slash, so any new suffix must not begin with one. Segment case is kept as
 * written: "payApi" is mixed case while most segments are lower case. SET_DEFAULT_ADDRESS and
 * UP_ADDRESS build the identical "userapi/updateAddress" string, so a request through either one
 * goes to the same address.
 */
package com.zaltatro.android.housekeping.config;

/**
 * Every field is a compile-time constant built only from literals and BASE_URL. Java therefore
 * copies these values into each class that reads them, and a change here takes effect there only
 * after those classes are rebuilt.
 */
public class Urls {
    //接口根地址
    public static final String BASE_URL = "https://api.example/jiazheng/";
    //banner详情
    public static final String BANNER_DETAIL =BASE_URL +"bannerapi/BannerInfo";
    //资讯类型首页
    public static final String FA_XIAN_HOME =BASE_URL +"zixunapi/alltypeList";
    //资讯类型列表
    public static final String FA_XIAN_LIST =BASE_URL +"zixunapi/typeList";
    //资讯详情
    public static final String FA_XIAN_DETAIL =BASE_URL +"zixunapi/zixunInfo";
    //获取公共规则，活动公告
    public static final String GUI_ZE =BASE_URL +"xuzhiapi/getXuZhi";
    //大厅页面
    public static final String TAKE_ORDER_HALL = BASE_URL +"orderapi/orderHall";
    //获取付款成功后的信息
    public static final String PAYMENT_MSG = BASE_URL +"orderapi/orderInfoFk";
    //用户消息列表
    public static final String MESSAGE_LIST = BASE_URL +"userapi/msgPage";
    //技能认证
    public static final String SET_SKILL = BASE_URL +"userserverapi/commitUserServerApply";
    //选择工匠
    public static final String CHOOSE_WORKER = BASE_URL +"orderapi/userJiaoYi";
    //获取个人基本信息
    public static final String USER_MESSAGE = BASE_URL + "userapi/userInfoSelect2";
    //获取用户信息
    public static final String GET_USER_INFO = BASE_URL + "userapi/searchUserInfo";
    //获取个人公司详情信息
    public static final String PERSONAL_QIYE_DETAIL = BASE_URL + "userapi/userInfo";
    //获取服务大类小类
    public static final String SKILL_BIG_SMALL_TYPE = BASE_URL + "userserverapi/allService";
    //获取全部类型
    public static final String GET_ALL_TYPES = BASE_URL + "userserverapi/allPTypes";
    //注册
    public static final String REGISTER = BASE_URL + "userapi/userRegister";
    //获取验证码
    public static final String GET_CODE = BASE_URL + "userapi/sendSms";
    //忘记密码
    public static final String FORGET_PASSWORD = BASE_URL + "userapi/userUpdate";
    //登录
    public static final String LGOIN = BASE_URL + "userapi/login";
    //发单
    public static final String SEND_ORDER = BASE_URL + "orderapi/orderSave";
    //获取接单列表
    public static final String GET_TAKE_ORDER_LIST = BASE_URL + "orderapi/searchByTittle";
    //个人信息申请认证的上传
    public static final String SHEN_FEN_REN_ZHENG = BASE_URL + "userapi/nameRz";
    //获取版本
    public static final String GET_VERSION = BASE_URL + "userapi/getAppVersion";
    //企业认证
    public static final String QI_YE_REN_ZHEGN = BASE_URL + "userapi/companyRz";
    //获取用户状态
    public static final String GET_USER_STATE = BASE_URL + "userapi/userIsShTwo";
    //个人开启，关闭接单状态
    public static final String ON_OFF_TAKE_ORDER = BASE_URL + "userapi/beginOrder";
    //获取用户个人信息
    public static final String MINE_HOME_USER_MSG = BASE_URL + "userapi/myInfo";
    //获取我的接单发单
    public static final String MY_TAKE_OR_SEND_ORDER = BASE_URL + "orderapi/myOrderList";
  //订单详情
    public static final String WORK_DETAIL = BASE_URL + "orderapi/orderInfo";
    //订单状态
    public static final String ORDER_STATE = BASE_URL + "orderapi/toOrderStates";
    //删除订单
    public static final String DELETE_ORDER = BASE_URL + "orderapi/delOrder";
    //上传头像
    public static final String  UP_USER_HEAD= BASE_URL + "userapi/userInfoUpdate";
    //视频观看
    public static final String PAY_VIDEO=BASE_URL + "userapi/videoLook";
    //获取社保信息
    public static final String SHE_BAO_MSG= BASE_URL + "shebaoapi/sheSelect";
    //社保在线缴费信息
    public static final String SHE_BAO_ONLINE_PAYMENT= BASE_URL + "shebaoapi/sheBaoPaySelect";
    //修改订单状态
    public static final String CHANGE_STATE = BASE_URL +"orderapi/orderStatus";
    //订单取消
    public static final String CANCEL_ORDER = BASE_URL +"orderapi/JieDan";
    //获取意外险信息
    public static final String YI_WAI_XIAN_MSG = BASE_URL +"baoxianapi/baoXianApplySelect";
    //获取城市
    public static final String GET_CITY = BASE_URL +"bannerapi/allCityAndroid";
    //在线问题列表
    public static final String ONLINE_QUESTION = BASE_URL +"helpapi/helpList";
    //提交社保信息
    public static final String SHE_BAO_SUBMIT = BASE_URL +"shebaoapi/sheSave";
    //设置用户默认地址
    public static final String SET_DEFAULT_ADDRESS = BASE_URL +"userapi/updateAddress";
    //注册获取国家
    public static final String GET_COUNTRY = BASE_URL +"bannerapi/Allcountry";

    //获取用户服务类型
    public static final String SKILL_LIST = BASE_URL +"userserverapi/searchUserType";
    //删除技能
    public static final String DELETE_SKILL = BASE_URL +"userserverapi/delService";
    //大厅banner
    public static final String DA_TING_HONE = BASE_URL +"bannerapi/allBanner";
    //收起，开启预估速达，实时接单
    public static final String CLOSE_TASK_ORDER = BASE_URL +"userapi/closeOpenState";
    //抢单
    public static final String DA_TING_JING_DAN = BASE_URL +"orderapi/userJieDan";
    //提现
    public static final String TI_XIAN = BASE_URL +"payApi/PayTiXian";
    //获取服务的接单列表
    public static final String TAKE_ORDER_LIST_SHUAI_XUAN = BASE_URL +"orderapi/searchByService";
    //购买贡券
    public static final String BUY_GONG_JUAN =BASE_URL +"payApi/payGongJuan";
    //贡积分记录
    public static final String GONG_JUAN_LOG =BASE_URL +"userapi/gongjifenLog";
    //工匠附近信息
    public static final String NEARBY_SEARCH =BASE_URL +"fujinapi/fujinUser";
    //按类型查找附近工匠商家
    public static final String GET_WORKER_MERCHANT =BASE_URL +"fujinapi/searchByTypeName";
    //贡献值兑换
    public static final String DUI_HUAN_GONG_JUAN =BASE_URL +"payApi/PayGongJuanFen";

    //社保计算器
    public static final String JI_SUAN_SHE_BAO =BASE_URL +"zixunapi/sheBaoJsq";
    //帮助反馈等问题
    public static final String SHUOMING_WENTI_PHONE =BASE_URL +"helpapi/helpMenu";
    // 根据系列获取问题列表
    public static final String KE_FU_LIST_DETAIL =BASE_URL +"helpapi/helpByType";
    //购买公益贡献值
    public static final String JI_FEN =BASE_URL +"payApi/GongJuanFen";
    //购买意外险
    public static final String BUY_YI_WAI_XIAN =BASE_URL +"baoxianapi/baoXianApply";
    //充值
    public static final String CHONG_ZHI =BASE_URL +"payApi/PayChongZhi";
    //上传图片
    public static final String UPLOAD_PIC =BASE_URL +"zixunapi/uploadImg";
    //积分兑换公益值
    public static final String GONG_JUAN =BASE_URL +"payApi/GongJuanZu";
    //获取普通邀请积分
    public static final String SHARE_MSG =BASE_URL +"tuijianapi/Invitation";
    //显示个人代理申请情况
    public static final String AGENT_APPLY_STATE =BASE_URL +"dailiapi/daiLiSelect";
    //开启和修改代理申请
    public static final String AGENT_APPLY =BASE_URL +"dailiapi/daiLiSave";
    //分享完成后获得积分
    public static final String SHARE_FINISH =BASE_URL +"tuijianapi/shareRw";
    //绑定支付宝，微信
    public static final String BIND_ALI_WX =BASE_URL +"userapi/bingPayType";
    //获取支付类型
    public static final String TI_XIAN_TYPE =BASE_URL +"userapi/bingType";
    //获取账户余额
    public static final String SEARCH_YU_E =BASE_URL +"userapi/userMoneySearch";
    //获取银行列表
    public static final String BANK_LIST =BASE_URL +"userapi/bankList";
    //获取银行名称
    public static final String GET_BANK_NAME =BASE_URL +"userapi/bindBank";
    //绑定银行卡
    public static final String BIND_BANK =BASE_URL +"userapi/addBank";
    //解绑银行卡
    public static final String UNBIND_BANK =BASE_URL +"userapi/delBank";
    //获取用户交易记录
    public static final String TRANSACION_HISTORY =BASE_URL +"userapi/userMoneyLog";
    //订单获取支付信息
    public static final String BUY_BAOXIAN_PAYMENT_ORDER =BASE_URL +"payApi/payOrder";
    // 获取当前保险须额度
    public static final String GET_YUDINGJIN_BAOXIANE =BASE_URL +"bannerapi/confGet";
    //查询距离
    public static final String LOOK_DISTANCE =BASE_URL +"orderapi/goToAddress";
    //验证原密码,修改密码
    public static final String CHANGE_PWD =BASE_URL +"userapi/updateOldPwd";
    //获取个人地址
    public static final String SET_USER_ADDRESS =BASE_URL +"userapi/allAddress";
    //获取默认地址
    public static final String GET_UESR_ADDRESS =BASE_URL +"userapi/getUserMrAddress";
    //修改默认地址
    public static final String UP_ADDRESS =BASE_URL +"userapi/updateAddress";
    //新增地址
    public static final String ADD_ADDRESS =BASE_URL +"userapi/addAddress";
    //删除地址
    public static final String DELETE_SERVER_ADDRESS =BASE_URL +"userapi/delUserAddress";
    //人脸识别认证
    public static final String FACE_SHI_BIE =BASE_URL +"userapi/faceRz";
    //提交意见
    public static final String UP_OPINION =BASE_URL +"helpapi/toComplain";
    //提交问题
    public static final String UP_QUESTION =BASE_URL +"helpapi/helpToQ";
    //提交评论
    public static final String UP_COMMENT =BASE_URL +"orderapi/orderPj";
    /**
     * SEARCH_MONEY ends with the same action name as GET_USER_INFO, searchUserInfo, but under the
     * userhomeapi segment. The two strings differ, and VERIFICATION_PWD uses the same userhomeapi
     * segment.
     */
    public static final String SEARCH_MONEY =BASE_URL +"userhomeapi/searchUserInfo";
    //反馈内容显示
    public static final String QUESTION_DETIAL =BASE_URL +"helpapi/lookToQ";
    //验证密码是否正确
    public static final String VERIFICATION_PWD =BASE_URL +"userhomeapi/userNoYz";
    //查看更多评论
    public static final String LOOK_MORE_COMMENT =BASE_URL +"orderapi/toOrderPjList";
    //推送订单信息
    public static final String JPUSH_ORDER_MSG =BASE_URL +"orderapi/orderTsInfo";
    //上传推送id
    public static final String JPUSH =BASE_URL +"userapi/userPushId";
    //未读消息数
    public static final String NO_READ_MESSAGE =BASE_URL +"userapi/msgTypeNumber";
    //查看用户等级
    public static final String LOOK_LEVEL =BASE_URL +"userapi/userLevel";
    //已看完视频
    public static final String ALREADY_LOOK =BASE_URL +"userapi/lookEndVideo";
    //企业订单
    public static final String SHI_FU_LIST =BASE_URL +"orderapi/companyOrderList";
}
