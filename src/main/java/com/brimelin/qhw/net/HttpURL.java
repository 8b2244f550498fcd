/*
 * Holds the server base address and the relative paths of every endpoint the app calls. HttpApi
 * passes each path together with SERVER to its base class. SERVER is resolved once, when the class
 * is initialised, from the system property "qhw.server", with a built-in fallback. The paths
 * differ in letter case and in trailing slashes, and HttpApi hands them on unchanged. For that
 * reason every string must stay exactly as written.
 */
package com.brimelin.qhw.net;

/**
 * Has only static members and is used without being instantiated.
 */
public class HttpURL {
    /**
     * Evaluated once at class initialisation. A "qhw.server" property set after HttpURL is first
     * loaded has no effect on this value, so it must be set before any code touches this class.
     */
    public static final String SERVER = System.getProperty("qhw.server", "https://api.lendhub.example");
    /**
     * A single slash, so the home() request goes to the root of SERVER.
     */
    public static final String HOME = "/";
    public static final String SMS = "/sms";
    /**
     * WITHDRAW is a prefix of these paths, but each full string is a separate endpoint with its
     * own reply type.
     */
    public static final String WITHDRAW_LIST = "/withdrawal/list";
    public static final String WITHDRAW_APPLY = "/withdrawal/apply";// 提现申请
    public static final String WITHDRAW_CHARGE = "/withdrawal/charge";// 提现规则
    public static final String WITHDRAW = "/withdrawal";// 提现详情
    public static final String WEBSERVICE = "/webservice";// 服务协议
    public static final String MESSAGE_UNREAD_COUNT = "/message/unreadcount";// 站内信未读数量
    public static final String MESSAGE_LIST = "/message/list";// 站内信列表
    public static final String MESSAGE = "/message";// 站内信详情
    public static final String MEMBER_IMAGE_UPLOAD = "/member/ImageUpLoad";// 用户上传图片
    public static final String MEMBER_TRAN_RECORD = "/member/tranrecord";// 交易明细
    /**
     * Mixed-case segments such as "/Member" sit beside lowercase ones like "/member". Since the
     * strings are passed on verbatim, changing the case would change the request path.
     */
    public static final String MEMBER_FUND_RECORD = "/Member/FundRecord";// 资金记录
    public static final String MEMBER_BID_SEARCH = "/member/bidseach";// 获取所有投标可返息项目
    public static final String MEMBER_BID_RECORD = "/member/bidrecord";// 投资记录
    public static final String MEMBER_COUPON = "/member/coupon";// 优惠券
    public static final String MEMBER_BANK_CARD = "/member/bankcard";// 银行卡
    public static final String MEMBER_CHECK_REGISTER = "/member/checkexistsbeforeregister";// 注册前检查
    public static final String MEMBER = "/member";// 用户信息
    public static final String MEMBER_LOGIN = "/member/login";// 用户登录
    public static final String BANK_ADD = "/bank/add";// 银行卡添加
    public static final String BANK_AREA = "/bank/area";// 地区列表
    public static final String BANK_LIST = "/bank/list";// 银行列表
    public static final String FEEDBACK = "/feedback";// 反馈
    /**
     * This path and the next one end with "/", unlike the others, and the slash is part of the
     * path that is sent.
     */
    public static final String FREE_CASH_PAGE_LIST = "/FreeCash/PageList/";// 体验金
    public static final String INVEST_BEFITS_COMPUTE = "/Invest/BenfitsCompute/";// 计算投资落袋收益
    public static final String INVEST_BID = "/invest/bid";// 投标
    public static final String INVEST_COUPON = "/Invest/CouponNew";// 优惠券
    public static final String INVEST_DELETE_AUTO_BID = "/Invest/DeleteAutoBid";// 删除自动投标规则
    public static final String INVEST_GET_USER_AUTO_BID_SET = "/Invest/GetUserAutoBidSet";// 获取用户可操作的自动投标规则
    public static final String INVEST_INCOME = "/invest/income";// 投资收入
    public static final String INVEST_EDIT_AUTO_BID_RULE = "/Invest/EditAutoBidRule";// 修改自动投标规则
    public static final String INVEST = "/invest";// 投资详情
    public static final String INVEST_LIST = "/invest/list";// 投资列表
    public static final String INVEST_BID_RECORD = "/invest/bidrecord";// 投标记录
    public static final String INVEST_QUERY_TERMS = "/invest/queryterms";// 投标条件
    public static final String INVEST_RISK_INFO = "/invest/riskinfo";// 风控信息
    public static final String INVEST_PROJECT_INFO = "/invest/projectinfo";// 标的详情
    public static final String INVEST_QUERY_AUTO_BID = "/Invest/QueryAutoBid";// 自动投标实体映射
    public static final String INVEST_VOUCHER = "/invest/voucher";// 标的凭证
    public static final String INTEGRAL_MALL_MOD_ADDRESS = "/IntegralMall/ModAddress";// 兑换产品收货地址修改
    public static final String INTEGRAL_MALL_PRODUCT_DETAIL = "/IntegralMall/ProductDetail";// 兑换产品详情
    public static final String INTEGRAL_MALL_EXCHANGE_PRODUCT = "/IntegralMall/ExchangeProduct";// 兑换
    public static final String INTEGRAL_MALL_MY_EX_CHANGE = "/IntegralMall/MyExChange";// 历史记录
    public static final String INTEGRAL_MALL_INDEX = "/IntegralMall/Index";// 兑换商城首页
    public static final String MEMBER_REGISTER = "/member/register";// 注册
    /**
     * The segment "UpdataIntegral" is spelled as the path requires. memberUpdataIntegral keeps the
     * same spelling.
     */
    public static final String MEMBER_UPDATE_INTEGRAL = "/Member/UpdataIntegral";// 签到
    public static final String PAYMENT_CALLBACK = "/payment/callback";// 充值回调
    public static final String PAYMENT_BAOFOO = "/payment/baofoo";// 宝付充值
    /**
     * The constant's name does not match its path segment. HttpApi routes by the string value.
     */
    public static final String PAYMENT_TALVATIA = "/payment/fuyou";// 富友充值
    public static final String PAYMENT_RISK = "/payment/risk";// 充值风控信息
    public static final String PAYMENT = "/payment";// 充值详情
    public static final String PAYMENT_LIST = "/payment/list";// 充值列表
    public static final String NOTICE = "/notice";// 公告详情
    public static final String NOTICE_LIST = "/notice/list";// 公告列表
    public static final String USER_INTEGRAL_LIST = "/UserIntegral/IntegralList";// 积分记录
    public static final String SAFE_CHANGE_MOBILE = "/safe/changemobile";// 修改手机
    public static final String SAFE_CHANGE_PASSWORD = "/safe/changepassword";// 修改密码
    public static final String SAFE_CHECK_IDCARD = "/safe/checkidcard";// 查询实名信息
    public static final String SAFE_CHECK_SMS_CODE = "/safe/checksmscode";// 校验短信验证码
    public static final String SAFE = "/safe";// 用户安全信息
    public static final String SAFE_RETRIVE_PASSWORD = "/safe/retrievepassword";// 找回密码
    public static final String SAFE_VERIFY_EMAIL = "/safe/verifyemail";// 邮箱验证
    public static final String SAFE_VERIFY_IDCARD = "/safe/verifyidcard";// 实名验证

    /**
     * Used by HttpApi.version(). The reply is parsed into a Version.
     */
    public static final String VERSION_ANDROID = "/ver/getversions";//获取版本信息
    //帮助
    public static String HTML_HELP = "https://m.lendhub.example/help.html";
    /**
     * Unlike the paths above, these two page addresses are complete URLs, not joined to SERVER,
     * and are non-final statics that any code can reassign at runtime.
     */
    public static String HTML_ABOUNT = "https://m.lendhub.example/about.html";

}
