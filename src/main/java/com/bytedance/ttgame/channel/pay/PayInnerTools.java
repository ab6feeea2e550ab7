/*
 * Maps raw channel and server error codes to GSDK error codes wrapped in GSDKError, with one
 * mapping for order creation, one for other calls and one for payment, and uses them to build
 * RocketPayResult and RocketGoods results. It also reads localized strings from the app's
 * resources and converts GoodsBean lists to Goods.
 */
package com.bytedance.ttgame.channel.pay;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.pay.R;
import com.bytedance.ttgame.rocketapi.pay.Goods;
import com.bytedance.ttgame.rocketapi.pay.GoodsBean;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.ArrayList;
import java.util.List;

public class PayInnerTools {
    public static final int ERROR_CHANNEL_ERROR = -1;
    public static final int ERROR_CREATE_ORDER = -2;
    public static final int ERROR_NOT_SUPPORT_PRODUCR_DETAIL = 212;
    public static final int ERROR_VISITOR_NOT_ALLOW_PAY = -2019;
    public static final int I18N_ERROR_CODE_PAY_MINOR_LIMIT = -2081;
    public static final int CN_ERROR_CODE_PAY_MINOR_LIMIT = -2023;
    public static final int ERROR_CODE_PAY_NEED_VERIFY = -2022;
    public static final int NEW_I18N_ERROR_CODE_PAY_MINOR_LIMIT = -44008;
    public static final int NEW_ERROR_VISITOR_NOT_ALLOW_PAY = -44006;
    public static final int NEW_ERROR_CODE_PAY_NEED_VERIFY = -44011;

    public static final int CN_PAY_PROCESS_ERROR = 101;
    public static final int CN_PAY_CANCEL_ERROR = 104;

    public static final int ERROR_NO_GOOGLE_PLAY = 211;
    public static final int ERROR_GOOGLE_NOT_CONNECTED = 210;

    public static final int I18N_PAY_CANCEL_ERROR = 206;
    public static final int GOOGLE_PAY_ERROR = 203;
    public static final int I18N_PAY_PROCESS_ERROR = 208;


    public static final int ERROR_DECRYPT_FROM_SERVER = -200;
    public static final int ERROR_ENCRYPT_FROM_CLIENT = -201;
    public static final int SHARK_BLOCK_CODE = -4001;

    public static final int LOCAL_SHARK_BLOCK_CODE = -4005;

    public static final int ERROR_NO_PREREGISTER_AWARD = 1001;


    /**
     * Code 0 gives a success error with that message; any other code keeps the raw code and
     * message as the secondary pair, for example -44006 becomes -390006 with minor code -44006,
     * and unlisted codes become -397000.
     */
    public static GSDKError convertOrderError(int code, String msg) {
        GSDKError error;
        if (code == 0) {
            error = new GSDKError(0, msg);
        } else {
            int gsdkCode;
            switch (code) {
                // The two codes OrderDataSource sets itself pass through unchanged.
                case -393001:
                    gsdkCode = -393001;
                    break;

                case -390001:
                    gsdkCode = -390001;
                    break;

                case ERROR_VISITOR_NOT_ALLOW_PAY:
                case NEW_ERROR_VISITOR_NOT_ALLOW_PAY:
                    gsdkCode = -390006;
                    break;

                case I18N_ERROR_CODE_PAY_MINOR_LIMIT:
                case CN_ERROR_CODE_PAY_MINOR_LIMIT:
                case NEW_I18N_ERROR_CODE_PAY_MINOR_LIMIT:
                    gsdkCode = -390008;
                    break;

                case SHARK_BLOCK_CODE:
                case LOCAL_SHARK_BLOCK_CODE:
                    gsdkCode = -390005;
                    break;

                case ERROR_CODE_PAY_NEED_VERIFY:
                case NEW_ERROR_CODE_PAY_NEED_VERIFY:
                    gsdkCode = -390007;
                    break;

                default:
                    gsdkCode = -397000;
                    break;
            }
            error = new GSDKError(gsdkCode, msg, code, msg);
        }
        return error;
    }

    /**
     * Only ERROR_NO_PREREGISTER_AWARD (1001) has its own mapping, to -390011; every other non-zero
     * code becomes -397000.
     */
    public static GSDKError convertOtherError(int code, String msg) {
        GSDKError error;
        if (code == 0) {
            error = new GSDKError(0, msg);
        } else {
            int gsdkCode;
            switch (code) {
                case ERROR_NO_PREREGISTER_AWARD:
                    gsdkCode = -390011;
                    break;
                default:
                    gsdkCode = -397000;
                    break;
            }
            error = new GSDKError(gsdkCode, msg, code, msg);
        }
        return error;
    }

    /**
     * Unlisted non-zero codes map to -398000 here, unlike -397000 for order errors; for example
     * 104 and 206 both map to -390009.
     */
    public static GSDKError convertPayError(int code, String msg) {
        GSDKError error;
        if (code == 0) {
            error = new GSDKError(code, msg);
        } else {
            int gsdkCode;
            switch (code) {
                case LOCAL_SHARK_BLOCK_CODE:
                case SHARK_BLOCK_CODE:
                    gsdkCode = -390005;
                    break;

                case CN_PAY_PROCESS_ERROR:
                case I18N_PAY_PROCESS_ERROR:
                    gsdkCode = -390010;
                    break;

                case CN_PAY_CANCEL_ERROR:
                case I18N_PAY_CANCEL_ERROR:
                // -390009 maps to itself, so converting an already converted cancel code keeps it
                // as a cancel.
                case -390009:
                    gsdkCode = -390009;
                    break;

                case GOOGLE_PAY_ERROR:
                    gsdkCode = -399000;
                    break;

                case ERROR_ENCRYPT_FROM_CLIENT:
                case ERROR_DECRYPT_FROM_SERVER:
                    gsdkCode = -390013;
                    break;

                default:
                    gsdkCode = -398000;
                    break;
            }
            error = new GSDKError(gsdkCode, msg, code, msg);
        }
        return error;
    }

    /**
     * Wraps the converted payment error and the game order id in a new RocketPayResult.
     */
    public static RocketPayResult newPayResult(int code, String msg, String gameOrderId) {
        RocketPayResult result = new RocketPayResult();
        GSDKError gsdkError = convertPayError(code, msg);
        result.gsdkError = gsdkError;
        result.setGameOrderId(gameOrderId);
        return result;
    }

    /**
     * A null response gives -390001 with no goods; a non-zero server code gives -397000 "server
     * error." with the server's code and message as the secondary pair, and the goods from the
     * response are passed on even in that case.
     */
    public static RocketGoods convertToGoods(RocketGoodsResponse response) {
        if (response == null) {
            return new RocketGoods(new GSDKError(-390001, "RocketGoodsResponse is null"), null);
        }
        GSDKError error;
        if (response.getCode() == 0) {
            error = new GSDKError(response.getCode(), response.getMsg());
        } else {
            error = new GSDKError(-397000, "server error.",
                    response.getCode(), response.getMsg());
        }
        return new RocketGoods(error, response.getRocketGoods());
    }

    /**
     * Builds a RocketGoods with no goods and the given single-level error.
     */
    public static RocketGoods convertToGoods(int code, String msg) {
        return new RocketGoods(new GSDKError(code, msg), null);
    }

    /**
     * Builds a RocketGoods with no goods and the given primary and secondary error pairs.
     */
    public static RocketGoods convertToGoods(int topCode, String topMsg, int minorCode, String minorMsg) {
        return new RocketGoods(new GSDKError(topCode, topMsg, minorCode, minorMsg), null);
    }

    // pay sdk crypt error message.
    public static String getCryptErrorMessage() {
        // Falls back to a fixed English message when the resource lookup returns null.
        String msg = getString(R.string.gsdk_pay_crypt_error);
        if (msg == null) {
            return "Pay error, please try again.";
        }
        return msg;
    }

    // helper: get string from sdk inner resource.
    public static String getString(int id) {
        // Looks the string up through the application context held by IMainInternalService.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getResources().getString(id);
    }

    /**
     * Never returns null: a null input yields an empty list, otherwise one Goods per bean in the
     * same order.
     */
    public static List<Goods> convertToGoods(List<GoodsBean> beans) {
        List<Goods> goodsList = new ArrayList<>();
        if (beans == null) {
            return goodsList;
        }

        for (GoodsBean bean : beans) {
            Goods goods = new Goods();
            goods.setProductId(bean.getProductId());
            goods.setProductName(bean.getProductName());
            goods.setGoodsType(bean.getProductType());
            // The price goes through intValue before being widened to long, so only its int part
            // is kept.
            goods.setPrice((long) bean.getPrice().intValue());
            goods.setCoins(bean.getCoins());
            goods.setCurrencyType(bean.getCurrency());
            goods.setExtra(bean.getExtra());
            goods.setPriceDesc(bean.getPriceDesc());
            goodsList.add(goods);
        }
        return goodsList;
    }
}
