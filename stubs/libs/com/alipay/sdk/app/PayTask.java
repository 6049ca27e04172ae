package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (only what the app calls). Here there is no Alipay app and
 * no Alipay server: the served SDK (alipaysdk-android 15.8.40) answered by the host's clock ("5000"
 * repeated request) or after seconds of lookups of Alipay's hosts ("4000"). This one answers at
 * once, always unpaid: resultStatus "4000" (order payment failed). It never answers "9000".
 */
public class PayTask {

    /** Stand-in state, not in the Alipay API: the order info last passed to payV2 (null before any). */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "订单支付失败");
        return result;
    }
}
