/*
 * Holds string keys and event names for payment analytics and goods-query requests, plus two int
 * simulator flags. Code in this package reads field names from here, so changing a value changes
 * the key that is sent.
 */
package com.bytedance.ttgame.channel.pay;

public class Constant {
    // 01.游戏调用支付接口
    public static final String START_CREATE_ORDER = "start_create_order";
    // 03.购买取消埋点,旧版本-收银台取消点击
    public static final String CASHIER_RETURN_CLICK = "cashier_return_click";

    // 04.打开支付渠道成功埋点
    public static final String CONNECT_PAYMENT_CHANNEL_END = "connect_payment_channel_end";

    // 05.支付动作埋点
    public static final String USER_COMPLETE_PAYMENT = "user_complete_payment";


    //支付时长
    public static final String DURATION = "duration";

    //支付调起埋点
    public static final String START_PURCHASE = "start_purchase";
    //支付成功埋点
    public static final String PURCHASE_SUCCESS = "purchase_success";
    //支付失败埋点
    public static final String PURCHASE_FAIL = "purchase_fail";



    //角色id
    public static final String ROLE_ID = "role_id";
    //货币分类（人民币/美元/日元等）
    public static final String PAY_CURRENCY = "currency";
    //人民币
    public static final String CURRENCY_RMB = "rmb";
    //游戏定义的商品id
    public static final String GAME_PRODUCT_ID = "game_product_id";
    //渠道生成的商品id
    public static final String CHANNEL_PRODUCT_ID = "channel_product_id";
    //支付方式
    public static final String PAY_TYPE = "pay_type";
    //货币数目
    public static final String PAY_AMOUNT = "amount";
    //vip等级
    public static final String VIP_LEVEL = "vip_level";

    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String ERROR_EXTRA = "error_extra";
    public static final String RESULT = "result";

    /**
     * Added with value 1 to all three purchase events, but only on the CN flavor.
     */
    public static final String GROWTH_DEEPEVENT = "growth_deepevent";

    /**
     * Used both as a purchase-event log field and as a goods-query request parameter, so changing
     * it affects both.
     */
    public static final String SERVER_ID = "server_id";

    //外部订单号
    public static final String OUTSIDE_ORDER_ID = "outside_order_id";
    //模拟器
    public static final int NOT_SIMULATOR = 0;
    /**
     * Paired with NOT_SIMULATOR as 1 versus 0.
     */
    public static final int IS_SIMULATOR = 1;

    // 支付环境检测上报埋点
    public static final String IS_JAILBREAK = "is_jailbreak";
    public static final String CREATE_ORDER = "create_order";
    public static final String CREATE_ORDER_FAIL = "create_order_fail";
    public static final String TIMESTAMP = "timestamp";
    public static final String REAL_PAY_AMOUNT = "real_pay_amount";
    public static final String REAL_PAY_CURRENCY = "real_pay_currency";
    public static final String VERSION_ID = "version_id";
    public static final String ORDER_ID = "order_id";
    public static final String CONFIRM_PAYMENT_CHANNEL = "confirm_payment_channel";
    public static final String OBTAIN_GOODS_INFORMATION_START = "obtain_goods_information_start";
    public static final String PURCHASE_ID = "purchase_id";
    /**
     * The constant's name and its value differ: the key actually sent is "is_replacement_order".
     */
    public static final String IS_EXTRA_PAY = "is_replacement_order";

    // 渠道调起结果上报
    public static final String PAY_WAY = "pay_way";
    /**
     * PAY_WAY and PAY_VERSION sit beside CONNECT_PAYMENT_CHANNEL_START, which pairs with
     * CONNECT_PAYMENT_CHANNEL_END declared near the top.
     */
    public static final String PAY_VERSION = "pay_version";
    public static final String CONNECT_PAYMENT_CHANNEL_START = "connect_payment_channel_start";
    public static final String DETAIL_CODE = "detail_code";

    // 商品列表接口上报
    public static final String REQUEST_SCENE = "request_scene";
    public static final String PAYMENT_CHANNEL = "payment_channel";
    /**
     * GOOD_TYPE ("good_type") and GOODS_TYPE ("goods_type") are separate keys; using the wrong one
     * sends a different field.
     */
    public static final String GOOD_TYPE = "good_type";
    public static final String PURCHASE_SCENE = "purchase_scene";
    public static final String PAGE_NAME = "page_name";
    public static final String OBTAIN_GOODS_INFORMATION_END = "obtain_goods_information_end";
    /**
     * PAYMENT_TYPE ("payment_type") is a different key from PAY_TYPE ("pay_type"), which the
     * purchase events send as an empty string.
     */
    public static final String PAYMENT_TYPE = "payment_type";

    /**
     * Event name used by sendAntiAddictionAlert, whose object carries TYPE, UI_FLAG and CONTENT
     * below.
     */
    public static final String ANTI_ADDICTION_ALERT = "anti_addiction_alert";
    /**
     * Both anti-addiction events write this key, always as a string.
     */
    public static final String TYPE = "type";
    /**
     * Written as 1 or 0 from a boolean.
     */
    public static final String UI_FLAG = "ui_flag";
    public static final String CONTENT = "content";

    /**
     * Event name used by sendAntiAddictionKnownClick, which sends only TYPE.
     */
    public static final String ANTI_ADDICTION_KNOWN_CLICK = "anti_addiction_known_click";

    // 通知渠道是否是模拟器
    public static final String SIMULATOR_CALL = "simulator_call";
    // 模拟器调起结果上报
    public static final String SIMULATOR_RESULT = "simulator_result";

    // 通知游戏开始支付
    public static final String PURCHASE_CALL = "purchase_call";
    // 上报支付结果
    public static final String PURCHASE_CALL_RESULT = "purchase_call_result";

    // 查询商品列表，调用及结果
    public static final String QUERY_COMMODITY_LIST_START = "query_commodity_list_start";
    public static final String QUERY_COMMODITY_LIST_END = "query_commodity_list_end";


    // 商品列表接口上报
    public static final String ERROR_G_MSG = "error_g_msg";
    /**
     * ERROR_G_CODE and ERROR_G_MSG are their own keys, distinct from ERROR_CODE and ERROR_MSG
     * above.
     */
    public static final String ERROR_G_CODE = "error_g_code";
    public static final String SCENE = "scene";

    public static final String GOODS_TYPE = "goods_type";

    // 回传给游戏侧的产品信息回调列表
    public static final String GOODS_LIST_CB = "goods_list_cb";





}
