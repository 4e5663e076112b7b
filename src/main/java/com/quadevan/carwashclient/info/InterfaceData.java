package com.quadevan.carwashclient.info;

/**
 * 接口地址
 */
public class InterfaceData {


    /**
     * code编码
     */
    public static final String SYS_CODE = Constants.SERVERIP + "codeApi/findCode.app";
    //获取当前城市开通的业务列表

    public static final String CITY_KAITONG_URL = Constants.SERVERIP + "cityApi/findList.app";
    /**
     * 注册
     */
    public static final String REGISTER_URL = Constants.SERVERIP + "userApi/register.app";
    /**
     * 获取验证码
     */
    public static final String VERIFY_CODE_URL = Constants.SERVERIP + "userApi/getMsgCode.app";
    /**
     * 获取时间戳
     */
    public static final String TIME_CODE_URL = Constants.SERVERIP + "userApi/getCurSysTimestamp.app";
    /**
     * 用户登录
     */
    public static final String USER_LOGIN_URL = Constants.SERVERIP + "userApi/login.app";
    /**
     * 修改用户信息
     */
    public static final String MODIFY_USER_INFO_URL = Constants.SERVERIP + "userApi/auth/updateUserInfo.app";
    /**
     * 首页界面
     */
    public static final String HOEM_PAGE_URL = Constants.SERVERIP + "userApi/findUserHome.app";
    /**
     * 特惠列表
     */
    public static final String SERVICE_LIST_URL = Constants.SERVERIP + "ServiceProjectApi/findShopProjectList.app";
    /**
     * 类型列表
     */
    public static final String CHILD_TYPE_URL = Constants.SERVERIP + "serviceTypeApi/findServiceTypeList.app";
    /**
     * 服务详情
     */
    public static final String SERVICE_INFO_URL = Constants.SERVERIP + "ServiceProjectApi/findServiceProjectInfoDetail.app";
    /**
     * 车辆类型
     */
    public static final String TYPE_INFO_URL = Constants.SERVERIP + "serviceTypeApi/findServiceLevelList.app";
    /**
     * 店铺信息
     */
    public static final String SHOP_INFO_URL = Constants.SERVERIP + "serviceShopApi/findShopDetailInfo.app";
    /**
     * 忘记登录密码
     */
    public static final String FORGET_PWD_URL = Constants.SERVERIP + "userApi/updateForgetPwd.app";
    /**
     * 修改登录密码
     */
    public static final String UPLOAD_LOGIN_PWD_URL = Constants.SERVERIP + "userApi/auth/updatePwd.app";

    /**
     * 修改支付密码
     */
    public static final String UPLOAD_PAYPWD_URL = Constants.SERVERIP + "userApi/auth/updatePayPwd.app";
    /**
     * 忘记支付密码
     */
    public static final String FORGET_PAYPWD_URL = Constants.SERVERIP + "userApi/updatePayForgetPwd.app";
    /**
     * 验证原支付密码
     */
    public static final String OLDPED_PAY_URL = Constants.SERVERIP + "userApi/isPayOldPassword.app";
    /**
     * 搜索服务
     */
    public static final String SEARCH_FUJING_SHOP = Constants.SERVERIP + "serviceShopApi/findShopWhereList.app";
    /**
     * 获取用户地址列表
     */
    public static final String SEARCH_ADDRESS_LIST = Constants.SERVERIP + "addressApi/auth/findUserAddressList.app";
    /**
     * 更新默认地址
     */
    public static final String UPDATA_DEF_ADDRESS = Constants.SERVERIP + "addressApi/auth/updateUserDefaultAddress.app";
    /**
     * 删除用户地址
     */
    public static final String DEL_ADDRESS = Constants.SERVERIP + "addressApi/auth/deleteUserAddress.app";
    /**
     * 新增编辑地址
     */
    public static final String ADD_EDIT_ADDRESS = Constants.SERVERIP + "addressApi/auth/saveUserAddress.app";
    /**
     * 热门
     */
    public static final String USER_REMEN_URL = Constants.SERVERIP + "serviceShopApi/findHotShopList.app";
    /**
     * 会员
     */
    public static final String USER_VIP_URL = Constants.SERVERIP + "serviceVipApi/findServiceVipList.app";
    /**
     * 充值
     */
    public static final String USER_PAY_VIP = Constants.SERVERIP + "serviceVipApi/payServiceVip.app";
    /**
     * 用户订单列表
     */
    public static final String USER_INDENT_URL = Constants.SERVERIP + "serviceIndentApi/auth/userFindServiceIndentList.app";
    /**
     * 撤消订单
     */
    public static final String USER_QUXIAO_URL = Constants.SERVERIP + "serviceIndentApi/auth/userCancelIndent.app";
    /**
     * 提交评论
     */
    public static final String USER_COMMENT_URL = Constants.SERVERIP + "commentApi/auth/saveComment.app";
    /**
     * 获取优惠卷列表
     */
    public static final String USER_DISCOUNT_URL = Constants.SERVERIP + "discountsLogApi/auth/findUserDiscountsLogList.app";
    /**
     * 支付单号查询
     */
    public static final String USER_PAY_CHAXUN_URL = Constants.SERVERIP + "userBalanceApi/findUserPayLogDiscountList.app";
    /**
     * 折扣列表
     */
    public static final String USER_PAY_ZHEKOU_URL = Constants.SERVERIP + "userBalanceApi/findUserPayLogByDiscount.app";
    /**
     * 评论列表
     */
    public static final String USER_PINLUN_LIST_URL = Constants.SERVERIP + "commentApi/auth/findShopComment.app";
    /**
     * 删除订单
     */
    public static final String DEL_ORDER_URL = Constants.SERVERIP + "serviceIndentApi/auth/deleteIndent.app";
    /**
     * 消费明细
     */
    public static final String USER_XIAOFEI_MINXI_URL = Constants.SERVERIP + "payFeesLogApi/auth/findUserIndentPayFeesLogList.app";
    /**
     * 消费详情
     */
    public static final String USER_XIAOFEI_XIANGQIN_URL = Constants.SERVERIP + "payFeesLogApi/auth/findUserIndentPayFeesLogDetail.app";
    /**
     * 订单详卿
     */
    public static final String ORDER_INFO_URL = Constants.SERVERIP + "serviceIndentApi/auth/findUserIndentDetail.app";
    /**
     * 添加发票
     */
    public static final String ADD_FAPIAO_URL = Constants.SERVERIP + "serviceInvoiceApi/auth/saveInvoice.app";
    /**
     * 发票列表
     */
    public static final String FAPIAO_LIST_URL = Constants.SERVERIP + "serviceInvoiceApi/auth/findInvoiceList.app";
    /**
     * 发票详卿
     */
    public static final String INVOICE_INFO_URL = Constants.SERVERIP + "serviceInvoiceApi/auth/findInvoiceDetail.app";
    /**
     * 新增或编辑车辆
     */
    public static final String CAR_ADD_EDIT = Constants.SERVERIP + "serviceCarApi/auth/saveServiceCar.app";
    /**
     * 获取车辆列表
     */
    public static final String CAR_GET_LIST = Constants.SERVERIP + "serviceCarApi/auth/findUserServiceCarList.app";
    /**
     * 获取车辆详卿
     */
    public static final String CAR_GET_INFO = Constants.SERVERIP + "serviceCarApi/auth/findCarDetail.app";
    /**
     * 获取车辆品牌
     */
    public static final String GET_CAR_PINGPAI = Constants.SERVERIP + "carInfoApi/findCarInfoBrandList.app";
    /**
     * 获取车辆型号
     */
    public static final String GET_CAR_TYPE = Constants.SERVERIP + "carInfoApi/findCarInfoList.app";

    /**
     * 获取默认车辆
     */
    public static final String CAR_GET_DEF = Constants.SERVERIP + "serviceCarApi/auth/findUserDefaultServiceCar.app";
    /**
     * 删除车辆
     */
    public static final String CAR_DEL = Constants.SERVERIP + "serviceCarApi/auth/deleteServiceCar.app";
    /**
     * 获取上门订单数据
     */
    public static final String SVER_GET_INFO = Constants.SERVERIP + "serviceIndentApi/auth/userFindSubmitIndent.app";

    /**
     * 提交上门订单
     */
    public static final String SVER_TJ_INTEND = Constants.SERVERIP + "serviceIndentApi/auth/saveUserIndent.app";
    /**
     * 支付上门订单
     */
    public static final String SVER_PAY_INTEND = Constants.SERVERIP + "serviceIndentApi/auth/userPayIndent.app";
    /**
     * 获取天气信息
     */
    public static final String GET_WEATHER = Constants.SERVERIP + "publicApi/getWeather.app";

    /**
     * 商城
     */
    public static final String MALL_HOME = Constants.SERVERIP + "userApi/auth/findIntegralShopHome.app";
    /**
     * 商品详情
     */
    public static final String MALL_SHOP_DETAILS = Constants.SERVERIP + "shopGoodsApi/auth/findGoodsDetail.app";
    /**
     * 购物车列表
     */
    public static final String MALL_CAR_LIST = Constants.SERVERIP + "shopCarApi/auth/findShopCarList.app";

    /**
     * 加入购物车
     */
    public static final String MALL_ADD_CAR = Constants.SERVERIP + "shopCarApi/auth/saveUserCar.app";

    /**
     * 删除购物车
     */
    public static final String MALL_DEL_CAR = Constants.SERVERIP + "shopCarApi/auth/deleteUserCarList.app";

    /**
     * 修改购物车数量
     */
    public static final String MALL_UPDATA_NUM = Constants.SERVERIP + "shopCarApi/auth/updateUserCarNum.app";
    /**
     * 支付商城订单
     */
    public static final String MALL_OREDER_PAY = Constants.SERVERIP + "indentApi/auth/saveIndentPay.app";
    /**
     * 查询商城订单信息
     */
    public static final String SEARCH_OREDER_LIST = Constants.SERVERIP + "indentApi/auth/findIndentPay.app";
    /**
     * 支付上门
     */
    public static final String COMMIT_PAY = Constants.SERVERIP + "indentApi/auth/saveNowIndentPay.app";
    /**
     * 积分列表
     */
    public static final String JF_MX_LIST = Constants.SERVERIP + "shopIntegralLogApi/auth/findIntegralLogList.app";
    /**
     * 积分详情
     */
    public static final String JF_MX_DETAILS = Constants.SERVERIP + "shopIntegralLogApi/auth/findIntegralLogDetail.app";
    /**
     * 兑换列表
     */
    public static final String DH_MX_LIST = Constants.SERVERIP + "shopIntegralLogApi/auth/findGoodsIntegralLogList.app";
    /**
     * 兑换详情
     */
    public static final String DH_MX_DETAILS = Constants.SERVERIP + "shopIntegralLogApi/auth/findGoodsIntegralLogDetail.app";
    /**
     * 消息组列表（相对路径，不含服务器地址）
     */
    public static final String GET_MAG_GROUP = "messageApi/auth/findCountListMessage.app";
    /**
     * 消息列表
     */
    public static final String GET_MSG_LIST = Constants.SERVERIP + "messageApi/auth/findListMessage.app";
    /**
     * 阅读消息
     */
    public static final String READ_MSG = Constants.SERVERIP + "messageApi/auth/readUserMessage.app";
    /**
     * 删除消息
     */
    public static final String DEL_MSG = Constants.SERVERIP + "messageApi/auth/deleteUserMessage.app";

}
